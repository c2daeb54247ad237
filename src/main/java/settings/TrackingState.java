package settings;

import model.Inventory;

/**
 * The player's inventory and ad sampling rate as the game server last sent them.
 */
public class TrackingState {
    private static TrackingState instance;
    /**
     * Built through the same constructor Gson uses, so it starts with the same unset values a
     * parsed state has.
     */
    public Inventory.InventoryState config = new Inventory().new InventoryState();

    public static TrackingState getInstance() {
        if (instance == null) {
            instance = new TrackingState();
        }
        return instance;
    }

    // percent chance that an interstitial shows; -1 until the server sends one
    public float getSamplingRate() {
        return config.priority;
    }
}
