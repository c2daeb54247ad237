/*
 * Single entry point that starts every SDK part in a fixed order, and repeated calls do nothing.
 * It sets event debug logging, starts the event bus and events, then the Adjust and publishing
 * SDKs. After those come the socket dispatcher, the network, session and connection managers and
 * billing, and last a network-change receiver. The shared JsonHelper is created once with the
 * class and handed out through getGson.
 */
package com.appsflyer;

import android.app.Application;
import android.util.Log;

import billing.BillingManager;
import billing.NetworkManager;
import app.codec.XorCodec;
import com.appsflyer.events.Events;
import com.appsflyer.socket.NetworkChangedReceiver;
import com.appsflyer.socket.SocketConnectionManager;
import com.appsflyer.socket.SocketDispatcher;
import com.appsflyer.socket.SocketSessionManager;
import events.EventBus;
import json.JsonHelper;
import app.util.MetaDataReader;

public class GameSdk {
    private static String TAG = XorCodec.xorToString(new byte[] {}, "");
    private static final JsonHelper GSON = new JsonHelper();

    public static JsonHelper getGson() {
        return GSON;
    }

    public static void init(Application application, boolean logDebug) {
        // The short form passes XorCodec-produced values as both the Umeng app key and the Adjust
        // token.
        init(application, logDebug, XorCodec.xorToString(new byte[] {}, ""), XorCodec.xorToString(new byte[] {}, ""));
    }

    /**
     * The flag is set before any step runs, so if a step throws, later calls still return early
     * and init is never retried.
     */
    private static boolean INITED = false;
    public static void init(Application application, boolean logDebug, String umengAppKey, String adjustToken) {
        if (INITED) {
            return;
        }
        INITED = true;
        SdkInitializer.init(application);

        Events.setLogDebug(logDebug);
        Log.d(TAG, XorCodec.xorToString(new byte[] {}, ""));
        JsonHelper.setTag(XorCodec.xorToString(new byte[] {}, ""), false);

        EventBus.getInstance().init();
        // Events.init is also called inside AdjustSdk.init and PublishSdk.init, so it runs three
        // times per startup.
        Events.init(application);
        AdjustSdk.init(application, adjustToken);
        PublishSdk.init(application, umengAppKey, XorCodec.xorToString(new byte[] {}, ""), XorCodec.xorToString(new byte[] {}, ""));

        // Socket, network and billing managers start only after attribution and analytics are set
        // up.
        SocketDispatcher.getInstance().init();
        NetworkManager.getInstance().init();
        SocketSessionManager.getInstance().init();
        SocketConnectionManager.getInstance().init();
        BillingManager.getInstance().init();
        new NetworkChangedReceiver(application);

        LogTools.v(TAG, XorCodec.xorToString(new byte[] {}, "") + MetaDataReader.getMetaData(application, XorCodec.xorToString(new byte[] {}, "")));
    }
}
