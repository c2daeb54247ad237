// Stands in for the analytics report server (an HTTP server that can't be had here),
// so tests can fetch the last message id and post event packs on loopback.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportServer {

    private final HttpServer server;
    private final List<JsonObject> packs = new ArrayList<>();
    private final Map<String, Long> highestEvid = new HashMap<>();

    public ReportServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/get_report_msgid", this::getReportMsgid);
        server.createContext("/report_client_events", this::reportClientEvents);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public List<JsonObject> getPacks() {
        synchronized (this) {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject pack : packs) {
                copy.add(pack.deepCopy());
            }
            return copy;
        }
    }

    private void getReportMsgid(HttpExchange exchange) throws IOException {
        JsonObject request = readBody(exchange);
        JsonObject answer = new JsonObject();
        if (request == null || !request.has("uid")) {
            answer.addProperty("code", -1);
        } else {
            answer.addProperty("code", 0);
            answer.addProperty("msgid", highest(request.get("uid").getAsString()));
        }
        reply(exchange, answer);
    }

    private void reportClientEvents(HttpExchange exchange) throws IOException {
        JsonObject pack = readBody(exchange);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", pack != null && accept(pack) ? 0 : -1);
        reply(exchange, answer);
    }

    // Stores the pack if its msgid is above the highest evid held for its uid.
    private synchronized boolean accept(JsonObject pack) {
        try {
            String uid = pack.get("uid").getAsString();
            long msgid = pack.get("msgid").getAsLong();
            long highest = highest(uid);
            if (msgid <= highest) {
                return false;
            }
            if (pack.has("events")) {
                for (JsonElement event : pack.getAsJsonArray("events")) {
                    highest = Math.max(highest, event.getAsJsonObject().get("evid").getAsLong());
                }
            }
            highestEvid.put(uid, highest);
            packs.add(pack);
            return true;
        } catch (RuntimeException e) {
            // Missing or malformed fields.
            return false;
        }
    }

    private synchronized long highest(String uid) {
        return highestEvid.getOrDefault(uid, 0L);
    }

    // Returns the request body as a JSON object, or null if it is not one.
    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonElement parsed = JsonParser.parseString(body);
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void reply(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
