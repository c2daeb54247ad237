/*
 * Owns one WebSocket client to the game server. init reads the address from meta-data through
 * SdkInitializer's context and connects, incoming text goes to SocketDispatcher, and send writes
 * only while the socket is open. reconnect builds a new client from the same address once the old
 * one has closed. SdkInitializer.init must run before init.
 */
package com.appsflyer.socket;

import android.text.TextUtils;

import app.util.MetaDataReader;

import com.appsflyer.LogTools;
import com.appsflyer.SdkInitializer;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * The WebSocket to the game server, whose ws:// address is the application's meta-data socket_url.
 */
public class SocketConnectionManager {
    private static final String TAG = "SocketConnectionManager";
    private static SocketConnectionManager instance;
    private URI uri;
    private WebSocketClient client;

    public static SocketConnectionManager getInstance() {
        if (instance == null) {
            instance = new SocketConnectionManager();
        }
        return instance;
    }

    public void init() {
        String url = MetaDataReader.getMetaData(SdkInitializer.getContext(), "socket_url");
        // With no address, uri stays null, so reconnect later does nothing and isOpen stays false.
        if (TextUtils.isEmpty(url)) {
            LogTools.e(TAG, "no socket_url meta-data, the game server is not connected");
            return;
        }
        uri = URI.create(url);
        connect();
    }

    private void connect() {
        // A new client is built for each attempt, and it replaces the old one in the client field.
        client = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                LogTools.v(TAG, "connected to " + uri);
            }

            @Override
            public void onMessage(String message) {
                // Runs on the client's own thread; SocketDispatcher moves the message to the main
                // thread.
                SocketDispatcher.getInstance().onMessage(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                LogTools.v(TAG, "closed: " + code + " " + reason);
            }

            @Override
            public void onError(Exception ex) {
                LogTools.e(TAG, "socket error: " + ex);
            }
        };
        // connect returns without waiting for the handshake, so isOpen is false until onOpen
        // fires.
        client.connect();
    }

    public boolean isOpen() {
        return client != null && client.isOpen();
    }

    public boolean send(String text) {
        // Text sent while the socket is closed or still connecting is dropped, not queued; the
        // false return is the only signal of this.
        if (!isOpen()) {
            return false;
        }
        client.send(text);
        return true;
    }

    public void reconnect() {
        // A client that is still connecting is not closed, so this starts no second connection.
        if (uri != null && client.isClosed()) {
            connect();
        }
    }
}
