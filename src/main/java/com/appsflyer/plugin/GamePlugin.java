package com.appsflyer.plugin;

import android.app.Activity;

/**
 * The plugin as the game's activity starts it: its activity, its bridge to the engine, and whether it is ready.
 */
public class GamePlugin {
    private static final GamePlugin instance = new GamePlugin();
    public Activity activity;
    public boolean ready;
    private EngineBridge bridge;

    public static GamePlugin getInstance() {
        return instance;
    }

    /**
     * Until this runs there is no bridge, and send drops every result silently.
     */
    public void init(Activity activity, EngineBridge bridge) {
        this.activity = activity;
        this.bridge = bridge;
        this.ready = true;
    }

    /**
     * Results are dropped, not queued, while no bridge is set.
     */
    void send(String function, String json) {
        if (bridge != null) {
            bridge.send(function, json);
        }
    }
}
