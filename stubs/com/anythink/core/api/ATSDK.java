// Stand-in for the ad network's SDK entry point (the real SDK can't be had here).
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    private static final String TAG = "ATSDK";

    public static void init(Context context, String appId, String appKey) {
        Log.i(TAG, "init " + appId + " " + appKey);
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "setNetworkLogDebug " + debug);
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integrationChecking");
    }
}
