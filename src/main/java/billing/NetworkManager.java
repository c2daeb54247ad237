/*
 * Tracks the offset between the game server's clock and the device's clock. Once init registers it
 * on the EventBus, each heartbeat message resets the offset, and getServerTimeMillis adds that
 * offset to the local time.
 */
package billing;

import com.appsflyer.GameSdk;

import events.EventBus;
import events.EventListener;
import events.EventType;
import model.TimeResponse;
import protocol.ObjectMessage;
import protocol.S2cProtocol;

/**
 * Keeps the game server's clock from its heartbeats.
 */
public class NetworkManager implements EventListener {
    private static NetworkManager instance;
    private long offsetMillis = 0;

    public static NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public void init() {
        EventBus.getInstance().register(this, EventType.MESSAGE);
    }

    @Override
    public void onEvent(EventType type, Object param) {
        ObjectMessage message = (ObjectMessage) param;
        if (!S2cProtocol.S2C_HEARTBEAT.equals(message.type)) {
            return;
        }
        // The payload holds the whole message text, so the heartbeat is parsed from the full JSON.
        TimeResponse heartbeat = GameSdk.getGson().fromJson(message.payload, TimeResponse.class);
        // A heartbeat without data or with a zero time keeps the last offset.
        if (heartbeat.data == null || heartbeat.data.time == 0) {
            return;
        }
        // The server time is treated as seconds; for example, time 1000 with a local clock at
        // 1,000,400 ms gives an offset of -400.
        offsetMillis = heartbeat.data.time * 1000L - System.currentTimeMillis();
    }

    /**
     * The offset is zero until the first heartbeat, so until then this returns the device clock.
     */
    public long getServerTimeMillis() {
        return System.currentTimeMillis() + offsetMillis;
    }
}
