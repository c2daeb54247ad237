// Stand-in for the attribution SDK's entry point (the real SDK can't be had here).
package com.adjust.sdk;

public class Adjust {
    private static AdjustConfig config;
    private static AdjustAttribution lastAttribution;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static AdjustAttribution getAttribution() {
        return lastAttribution;
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    // Test hook: plays the attribution server's answer.
    public static void deliverAttribution(AdjustAttribution attribution) {
        lastAttribution = attribution;
        if (config != null && config.listener != null) {
            config.listener.onAttributionChanged(attribution);
        }
    }
}
