/*
 * Static entry point that validates calls, wraps each logging call's arguments in an event data
 * object tagged with a type string, and hands it to a single EventReport for batched upload.
 * init(Application) must run first: it stores the context and creates and starts the reporter
 * once, and every other public call does nothing but log an error (or silently return) while the
 * reporter is null. onLoginSuccess stores the uid and server prefix that the reporter needs before
 * it can send anything.
 */
package com.appsflyer.events;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.LogTools;
import com.appsflyer.events.data.AdEvent;
import com.appsflyer.events.data.EventData;
import com.appsflyer.events.data.LogEvent;
import com.appsflyer.events.data.UserEvent;
import com.appsflyer.events.data.UserStatusEvent;

import java.util.Map;

public class Events {
    private static String TAG = "appsflyer_events";
    /**
     * Created once by init(Application); its null state is the check each public method uses for
     * initialization.
     */
    private static EventReport eventReport;

    private static void close() {
        eventReport.stop();
    }

    public static void init() {

    }

    /**
     * Repeated calls replace the stored context but never create a second reporter or worker
     * thread.
     */
    public static void init(Application application) {
        SdkContext.setContext(application);
        if (eventReport == null) {
            eventReport = new EventReport();
            eventReport.start();
            Log.v(TAG, "init core_version: 1.0.16");
        }
    }

    public static void setLogDebug(boolean logDebug) {

    }

    public static void log(String eventName, Map<String, Object> eventValues) {
        if (eventReport == null) {
            Log.e(TAG, "Please call init first!");
            return;
        }
        Log.v(TAG, "called log...");
        // Events with a null or empty name are dropped without being queued.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        EventData data = new LogEvent(eventName, eventValues);
        reportEvent("NORMAL", data);
    }

    public static void logAd(String adType, String adSlot, String mediation, String ecpmType, String ecpmKey, double ecpmValue) {
        if (eventReport == null) {
            Log.e(TAG, "Please call init first!");
            return;
        }
        Log.v(TAG, "called logAd...sdk: " + adType + " type: " + adSlot + " event: " + ecpmKey + " revenue: " + ecpmValue);
        EventData data = new AdEvent(adType, adSlot, mediation, ecpmType, ecpmKey, ecpmValue);
        reportEvent("AD_EVENT", data);
    }

    /**
     * Float overload matching the double version; both produce an AD_EVENT.
     */
    public static void logAd(String adType, String adSlot, String mediation, String ecpmType, String ecpmKey, float ecpmValue) {
        if (eventReport == null) {
            Log.e(TAG, "Please call init first!");
            return;
        }
        Log.v(TAG, "called logAd...sdk: " + adType + " type: " + adSlot + " event: " + ecpmKey + " revenue: " + ecpmValue);
        EventData data = new AdEvent(adType, adSlot, mediation, ecpmType, ecpmKey, ecpmValue);
        reportEvent("AD_EVENT", data);
    }

    public static void logUserEvent(String eventName, int eventValue) {
        if (eventReport == null) {
            Log.e(TAG, "Please call init first!");
            return;
        }
        Log.v(TAG, "called logUserEvent...name: " + eventName);
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        EventData data = new UserEvent(eventName, eventValue);
        reportEvent("USER_EVENT", data);
    }

    public static void logUserStatus(String statusName, String statusStage) {
        if (eventReport == null) {
            Log.e(TAG, "Please call init first!");
            return;
        }
        Log.v(TAG, "called logUserStatus...name: " + statusName);
        if (TextUtils.isEmpty(statusName)) {
            return;
        }
        EventData data = new UserStatusEvent(statusName, statusStage);
        reportEvent("USER_STATUS", data);
    }

    /**
     * Every logging method funnels here; adding the event also posts message 1, so each call
     * triggers a flush attempt.
     */
    private static void reportEvent(String type, EventData data) {
        if (eventReport == null) {
            Log.e(TAG, "Please call init first!");
            return;
        }
        eventReport.addEvent(type, data);
    }

    /**
     * Both values must be non-empty. The preference writes run later on the SdkContext handler,
     * not on the calling thread.
     */
    public static void onLoginSuccess(final String uid, final String urlPrefix) {
        if (eventReport == null) {
            Log.e(TAG, "Please call init first!");
            return;
        }
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(urlPrefix)) {
            Log.e(TAG, "uid or urlPrefix is empty");
            return;
        }
        Log.v(TAG, "called onLoginSuccess...");
        SdkContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                LogTools.v(TAG, "onLoginSuccess called url: " + urlPrefix);
                // Turns a websocket prefix into an HTTPS one; replace affects every occurrence of
                // "wss:", not just the scheme.
                String url = urlPrefix.replace("wss:", "https:");
                if (url.charAt(url.length() - 1) == '/') {
                    url = url.substring(0, url.length() - 1);
                }
                LogTools.v(TAG, "onLoginSuccess called buildUrl: " + url);
                PrefsStore.putString(SdkContext.getContext(), "KEY_UID", uid);
                PrefsStore.putString(SdkContext.getContext(), "KEY_URL_PREFIX", url);
            }
        });
    }

    /**
     * Calls made before init are ignored; event 1 asks the reporter to flush its queue.
     */
    public static void sendToHandler(int event) {
        if (eventReport == null) {
            return;
        }
        eventReport.sendMessage(event);
    }
}
