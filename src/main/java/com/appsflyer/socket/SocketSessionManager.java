/*
 * Reacts to the game server's login and info messages on the EventBus. A login stores the user,
 * passes its detail on as remote config and merges its holder into the tracking config, then
 * announces LOGGED_IN and an inventory update. An info message merges its state into the tracking
 * config and announces an inventory update. init registers it for MESSAGE events.
 */
package com.appsflyer.socket;

import com.appsflyer.GameSdk;

import events.EventBus;
import events.EventListener;
import events.EventType;
import model.Inventory;
import model.ProductInfo;
import model.ResourceManifest;
import protocol.ObjectMessage;
import protocol.S2cProtocol;
import settings.RemoteConfig;
import settings.TrackingState;
import settings.UserSession;

/**
 * Follows the game server's login and inventory messages into the settings.
 */
public class SocketSessionManager implements EventListener {
    private static SocketSessionManager instance;

    public enum State {
        LOGGED_IN
    }

    public static SocketSessionManager getInstance() {
        if (instance == null) {
            instance = new SocketSessionManager();
        }
        return instance;
    }

    public void init() {
        EventBus.getInstance().register(this, EventType.MESSAGE);
    }

    @Override
    public void onEvent(EventType type, Object param) {
        ObjectMessage message = (ObjectMessage) param;
        // the message types may coincide, so each handler also checks for its own data
        if (S2cProtocol.S2C_REG_LOGIN.equals(message.type)) {
            // The payload is the full message text, parsed here into the login shape.
            onLogin(GameSdk.getGson().<ResourceManifest>fromJson(message.payload, ResourceManifest.class));
        }
        if (S2cProtocol.S2C_INFO.equals(message.type)) {
            // The same full text is parsed into the inventory shape.
            onInfo(GameSdk.getGson().<Inventory>fromJson(message.payload, Inventory.class));
        }
    }

    private void onLogin(ResourceManifest login) {
        // A login without data or uid is ignored entirely, so nothing is stored and no event
        // fires.
        if (login.data == null || login.data.uid == null) {
            return;
        }
        UserSession.getInstance().setUserData(login.data);
        ProductInfo.ProductPayload payload = new ProductInfo.ProductPayload();
        // The login's detail is wrapped in a new payload before it is handed to RemoteConfig.
        payload.config = login.data.detail;
        RemoteConfig.getInstance().setConfig(payload);
        // holder is optional; without it the tracking config is left as it was.
        if (login.data.holder != null) {
            TrackingState.getInstance().config.merge(login.data.holder);
        }
        // Dispatched only after the user and config have been stored, with SOCKET_STATE sent
        // before INVENTORY_UPDATED.
        EventBus.getInstance().dispatch(EventType.SOCKET_STATE, State.LOGGED_IN);
        EventBus.getInstance().dispatch(EventType.INVENTORY_UPDATED, null);
    }

    private void onInfo(Inventory info) {
        // An info message without data or state is ignored and fires no update.
        if (info.data == null || info.data.state == null) {
            return;
        }
        TrackingState.getInstance().config.merge(info.data.state);
        EventBus.getInstance().dispatch(EventType.INVENTORY_UPDATED, null);
    }
}
