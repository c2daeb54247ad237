package com.appsflyer.plugin;

import android.app.Activity;

/**
 * The plugin as the game's activity starts it: its activity, its bridge to the engine, and whether it is ready.
 */
public class d_2 {
    private static final d_2 instance = new d_2();
    public Activity A;
    public boolean hU;
    private e_2 bridge;

    public static d_2 bo() {
        return instance;
    }

    public void init(Activity activity, e_2 bridge) {
        this.A = activity;
        this.bridge = bridge;
        this.hU = true;
    }

    void d(String function, String json) {
        if (bridge != null) {
            bridge.d(function, json);
        }
    }
}
