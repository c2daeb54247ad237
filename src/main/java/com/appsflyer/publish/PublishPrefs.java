/*
 * Small helpers for this module: the debuggable flag, meta-data reads through MetaDataReader, the
 * package name used as the app key, and ints in the module's own private preferences file.
 */
package com.appsflyer.publish;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.util.MetaDataReader;

public class PublishPrefs {
    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getMetaString(Context context, String key) {
        return MetaDataReader.getMetaData(context, key);
    }

    public static String getAppKey(Context context) {
        // The app key is the package name, so it is the same on every install of the app.
        return context.getPackageName();
    }

    public static int getInt(Context context, String key, int defValue) {
        // A missing key returns defValue.
        return context.getSharedPreferences("appsflyer_publish", Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply writes asynchronously, so the new value is readable at once but reaches disk
        // later.
        context.getSharedPreferences("appsflyer_publish", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
