/*
 * Wraps the events module's preferences file for strings and longs, and exposes a session counter
 * under KEY_SESSION_TIME that ReportBootstrap increments. httpPost blocks while it connects and
 * reads, so it belongs off the main thread.
 */
package com.appsflyer.events;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The events module's own preferences, and its HTTP posts to the report server.
 */
public class PrefsStore {
    /**
     * Package-private so that ReportBootstrap bumps the same key this class reads.
     */
    static final String KEY_SESSION_TIME = "KEY_SESSION_TIME";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("appsflyer_events", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    // how many times the app has started, counted by ReportBootstrap
    public static int getSessionTime() {
        // Reads through SdkContext, so SdkContext.setContext must have run first; the stored long
        // is narrowed to int.
        return (int) getLong(SdkContext.getContext(), KEY_SESSION_TIME, 0);
    }

    // the response body on HTTP 200, else null
    public static String httpPost(String url, String body) {
        // Every IOException, including timeouts and malformed URLs, becomes null, so callers
        // cannot tell one failure from another.
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            // Connecting and each read are each limited to five seconds.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, even another 2xx code, counts as failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream is = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Appends the response in chunks of up to 4096 bytes until the stream ends.
                for (int n; (n = is.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the response declares.
                return out.toString("UTF-8");
            }
        } catch (IOException e) {
            return null;
        }
    }
}
