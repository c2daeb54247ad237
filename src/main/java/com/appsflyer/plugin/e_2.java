package com.appsflyer.plugin;

/**
 * The bridge that hands the plugin's results to the game engine.
 */
public abstract class e_2 {
    protected abstract void d(String function, String json);
}
