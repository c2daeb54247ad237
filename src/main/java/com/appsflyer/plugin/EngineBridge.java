package com.appsflyer.plugin;

/**
 * The bridge that hands the plugin's results to the game engine.
 */
public abstract class EngineBridge {
    /**
     * Receives the result's name and its JSON text. GamePlugin's send is its only caller.
     */
    protected abstract void send(String function, String json);
}
