/*
 * The constructor registers the receiver on the application for connectivity broadcasts, so
 * creating one instance is enough to start listening.
 */
package com.appsflyer.socket;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.appsflyer.events.NetworkChecker;

/**
 * Connects the game server's socket again when the network comes back.
 */
public class NetworkChangedReceiver extends BroadcastReceiver {
    public NetworkChangedReceiver(Application application) {
        application.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a connected network triggers reconnect, and reconnect itself skips a socket that
        // was never configured or is not closed.
        if (NetworkChecker.isNetworkAvailable(context)) {
            SocketConnectionManager.getInstance().reconnect();
        }
    }
}
