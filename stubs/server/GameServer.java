// Stands in for the game's server (a WebSocket server that can't be had here),
// so tests can log in, buy, consume and get heartbeats on loopback.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import protocol.S2cProtocol;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class GameServer extends WebSocketServer {

    private static final long THIRTY_DAYS = 30L * 24 * 60 * 60;

    private final String uid;
    private final List<String> inAppProducts;
    private final List<String> subscriptionProducts;
    private final float interval;
    private volatile float samplingRate;
    private volatile long clockOffset;

    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> items = Collections.synchronizedList(new ArrayList<>());
    // Orders already consumed: verifying one of them again credits nothing.
    private final List<String> consumed = new ArrayList<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;

    public GameServer(int port, String uid, List<String> inAppProducts, List<String> subscriptionProducts,
                      float samplingRate, float interval) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.uid = uid;
        this.inAppProducts = new ArrayList<>(inAppProducts);
        this.subscriptionProducts = new ArrayList<>(subscriptionProducts);
        this.samplingRate = samplingRate;
        this.interval = interval;
        setReuseAddr(true);
    }

    public void startAndWait() {
        start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("game server did not start in time");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("interrupted while starting the game server", e);
        }
        if (startError != null) {
            throw new IllegalStateException("game server could not start", startError);
        }
    }

    public String getUrl() {
        return "ws://127.0.0.1:" + getPort();
    }

    public void setClockOffset(long seconds) {
        clockOffset = seconds;
        for (WebSocket conn : getConnections()) {
            send(conn, S2cProtocol.S2C_HEARTBEAT, heartbeatData());
        }
    }

    public void setSamplingRate(float rate) {
        samplingRate = rate;
        for (WebSocket conn : getConnections()) {
            send(conn, S2cProtocol.S2C_INFO, infoData());
        }
    }

    public List<String> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public List<JsonObject> getItems() {
        synchronized (items) {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject item : items) {
                copy.add(item.deepCopy());
            }
            return copy;
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        JsonObject productLists = new JsonObject();
        productLists.add("inAppProducts", products(inAppProducts));
        productLists.add("subscriptionProducts", products(subscriptionProducts));

        JsonObject promotion = new JsonObject();
        promotion.addProperty("discount", interval);

        JsonObject detail = new JsonObject();
        detail.add("productLists", productLists);
        detail.add("promotion", promotion);

        JsonObject holder = new JsonObject();
        holder.add("items", itemsArray());
        holder.addProperty("priority", samplingRate);

        JsonObject data = new JsonObject();
        data.addProperty("uid", uid);
        data.add("detail", detail);
        data.add("holder", holder);

        send(conn, S2cProtocol.S2C_REG_LOGIN, data);
        send(conn, S2cProtocol.S2C_HEARTBEAT, heartbeatData());
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        received.add(message);

        JsonObject data;
        try {
            JsonElement parsed = JsonParser.parseString(message);
            if (!parsed.isJsonObject() || !parsed.getAsJsonObject().has("data")
                    || !parsed.getAsJsonObject().get("data").isJsonObject()) {
                return;
            }
            data = parsed.getAsJsonObject().getAsJsonObject("data");
        } catch (RuntimeException e) {
            return;
        }

        boolean changed;
        if (data.has("key") && data.has("value")) {
            JsonObject item = new JsonObject();
            item.addProperty("id", data.get("key").getAsString());
            item.addProperty("orderId", data.get("value").getAsString());
            item.addProperty("count", 1);
            changed = addItem(item);
        } else if (data.has("orderId") && data.has("packageName") && data.has("productName") && data.has("currency")) {
            JsonObject item = new JsonObject();
            item.addProperty("id", data.get("productName").getAsString());
            item.addProperty("orderId", data.get("orderId").getAsString());
            item.addProperty("count", 1);
            item.addProperty("expiryTime", now() + THIRTY_DAYS);
            changed = addItem(item);
        } else if (data.has("label")) {
            changed = removeItem(data.get("label").getAsString());
        } else {
            changed = false;
        }

        if (changed) {
            send(conn, S2cProtocol.S2C_INFO, infoData());
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            // The server itself failed (for example it could not bind).
            startError = ex;
            started.countDown();
        }
    }

    private boolean addItem(JsonObject item) {
        String orderId = item.get("orderId").getAsString();
        synchronized (items) {
            if (findItem(orderId) != null || consumed.contains(orderId)) {
                return false;
            }
            items.add(item);
            return true;
        }
    }

    private boolean removeItem(String orderId) {
        synchronized (items) {
            JsonObject item = findItem(orderId);
            if (item == null) {
                return false;
            }
            items.remove(item);
            consumed.add(orderId);
            return true;
        }
    }

    private JsonObject findItem(String orderId) {
        for (JsonObject item : items) {
            if (orderId.equals(item.get("orderId").getAsString())) {
                return item;
            }
        }
        return null;
    }

    private JsonArray itemsArray() {
        JsonArray array = new JsonArray();
        for (JsonObject item : getItems()) {
            array.add(item);
        }
        return array;
    }

    private static JsonArray products(List<String> ids) {
        JsonArray array = new JsonArray();
        for (String id : ids) {
            JsonObject product = new JsonObject();
            product.addProperty("name", id);
            product.addProperty("product_id", id);
            array.add(product);
        }
        return array;
    }

    private JsonObject heartbeatData() {
        JsonObject data = new JsonObject();
        data.addProperty("time", now());
        return data;
    }

    private JsonObject infoData() {
        JsonObject state = new JsonObject();
        state.add("items", itemsArray());
        state.addProperty("priority", samplingRate);
        JsonObject data = new JsonObject();
        data.add("state", state);
        return data;
    }

    // The server's clock, in whole seconds.
    private long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    private static void send(WebSocket conn, String type, JsonObject data) {
        if (!conn.isOpen()) {
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.add("data", data);
        conn.send(message.toString());
    }
}
