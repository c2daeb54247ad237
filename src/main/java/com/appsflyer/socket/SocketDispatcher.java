/*
 * Moves messages between Gson and socket text. send serializes an envelope and writes it through
 * SocketConnectionManager. onMessage parses the message type, keeps the raw text as the payload,
 * and posts the dispatch to the main looper, so EventBus listeners run on the main thread. init
 * must run before any message arrives.
 */
package com.appsflyer.socket;

import android.os.Handler;
import android.os.Looper;

import com.appsflyer.GameSdk;

import events.EventBus;
import events.EventType;
import protocol.Envelope;
import protocol.ObjectMessage;

/**
 * Writes requests to the game server and hands its messages to the EventBus on the main thread.
 */
public class SocketDispatcher {
    private static SocketDispatcher instance;
    private Handler handler;

    public static SocketDispatcher getInstance() {
        if (instance == null) {
            instance = new SocketDispatcher();
        }
        return instance;
    }

    public void init() {
        handler = new Handler(Looper.getMainLooper());
    }

    public boolean send(Envelope<?> request) {
        return SocketConnectionManager.getInstance().send(GameSdk.getGson().toJson(request));
    }

    void onMessage(String text) {
        final ObjectMessage message = GameSdk.getGson().fromJson(text, ObjectMessage.class);
        // Listeners parse the full text again into their own message classes, so the whole message
        // is kept.
        message.payload = text;
        handler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getInstance().dispatch(EventType.MESSAGE, message);
            }
        });
    }
}
