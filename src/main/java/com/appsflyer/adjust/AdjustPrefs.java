/*
 * Reads the app's debuggable flag, and stores strings in this module's own private preferences
 * file, which is separate from the other modules' files.
 */
package com.appsflyer.adjust;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AdjustPrefs {
    // a debuggable app reports to the attribution sandbox
    public static boolean isSandbox(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getString(Context context, String key, String defValue) {
        // A missing key yields defValue.
        return context.getSharedPreferences("appsflyer_adjust", Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes asynchronously, so this returns before the value reaches disk.
        context.getSharedPreferences("appsflyer_adjust", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
