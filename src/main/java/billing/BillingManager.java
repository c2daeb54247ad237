package billing;

import android.app.Activity;
import android.text.TextUtils;

import app.codec.XorCodec;
import app.payload.CredentialRequest;
import app.payload.OrderRequest;
import app.payload.QueryRequest;
import app.util.MetaDataReader;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.GameSdk;
import com.appsflyer.LogTools;
import com.appsflyer.SdkInitializer;
import com.appsflyer.billing.BillingListener;
import com.appsflyer.billing.BillingSdk;
import com.appsflyer.plugin.Outlet;
import com.appsflyer.socket.SocketDispatcher;
import com.appsflyer.socket.SocketSessionManager;
import com.google.gson.reflect.TypeToken;

import events.EventBus;
import events.EventListener;
import events.EventType;

import model.Inventory;
import model.ProductInfo;

import protocol.ObjectMessage;

import settings.RemoteConfig;
import settings.TrackingState;
import settings.UserSession;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingManager implements BillingListener, EventListener{
    private static BillingManager instance;
    private static String TAG = XorCodec.xorToString(new byte[]{}, "");

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    private final List<Inventory.InventoryItem> pendingItems = new LinkedList<>();

    public void consumeBillingIapPurchase(String token) {
        HashSet<String> orders = loadConsumedOrders();
        if(orders.contains(token)){
            return;
        }
        final QueryRequest request = new QueryRequest();
        request.data.label = token;
        if(SocketDispatcher.getInstance().send(request)){
            orders.add(token);
            saveConsumedOrders(orders);
        }

    }
    private HashSet<String> loadConsumedOrders() {
        try {
            String json = MetaDataReader.readFile(SdkInitializer.getContext(), XorCodec.xorToString(new byte[]{}, ""),true);
            HashSet<String> list = GameSdk.getGson().fromJson(json, new TypeToken<Set<String>>() {
            }.getType());
            if (list == null) {
                return new HashSet<>();
            }
            return list;
        } catch (Exception e) {
            return new HashSet<>();
        }
    }
    private boolean saveConsumedOrders(HashSet<String> orders) {
        try {
            String json = GameSdk.getGson().toJson(orders);
            MetaDataReader.writeFile(SdkInitializer.getContext(), XorCodec.xorToString(new byte[]{}, ""), json,true);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    public void initBilling(Activity activity) {
        BillingSdk.init(activity, this);
        EventBus.getInstance().register(this, EventType.MESSAGE);
        EventBus.getInstance().register(this, EventType.SOCKET_STATE);
        EventBus.getInstance().register(this, EventType.INVENTORY_UPDATED);
    }

    private void trackSubscription(Inventory.InventoryItem item) {
        if ((item.expiryTime * 1000L) >= NetworkManager.getInstance().getServerTimeMillis()) {
            pendingItems.remove(item);
            pendingItems.add(item);
            LogTools.d(TAG, XorCodec.xorToString(new byte[]{}, "") + item.id);
        } else {
            LogTools.d(TAG, XorCodec.xorToString(new byte[]{}, "") + item.id);

        }
    }


    @Override
    public void onBillingSubscribePurchased(String item) {
        try {
            JSONObject jsonItem = new JSONObject(item);
            String subscriptionId = jsonItem.getString(XorCodec.xorToString(new byte[]{'A','\u0016','\n','R','F','W','E','-','\u0001'}, ""));
            List<Inventory.InventoryItem> orders = TrackingState.getInstance().config.items;
            if (orders == null || orders.size() == 0) {
                sendVerification(jsonItem);
            } else {
                Inventory.InventoryItem subscription = findSubscription(subscriptionId);
                if (subscription == null) {
                    sendVerification(jsonItem);
                } else {
                    if ((subscription.expiryTime * 1000L) >= NetworkManager.getInstance().getServerTimeMillis()) {
                        trackSubscription(subscription);
                    } else {
                        sendVerification(jsonItem);
                    }
                }
            }

            LogTools.d(TAG, XorCodec.xorToString(new byte[]{}, "") + (orders == null || orders.size() == 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBillingIapPurchased(String iapPromotion, String item) {
        final CredentialRequest request = new CredentialRequest();
        request.data.key = iapPromotion;
        request.data.value = item;
        SocketDispatcher.getInstance().send(request);
    }


    public ProductInfo.ProductLists productCatalog;

    @Override
    public void onBillingQueryItemDetailsFinished() {
        final ProductInfo.ProductLists items = productCatalog;
        if (items == null) {
            return;
        }
        if (items.subscriptionProducts != null) {
            List<BillingItemDetails> details = new LinkedList<>();
            for (ProductInfo.ProductItem subscriptionInfo : items.subscriptionProducts) {
                BillingItemDetails detail = new BillingItemDetails();
                detail.id = subscriptionInfo.product_id;
                detail.price = BillingSdk.getProductPrice(subscriptionInfo.product_id);
                detail.originalPrice = BillingSdk.getProductOriginalPrice(subscriptionInfo.product_id);
                detail.type = XorCodec.xorToString(new byte[]{}, "");
                details.add(detail);
            }
            Outlet.getInstance().setSubscriptionDetails(details);
        }
        if (items.inAppProducts != null) {
            List<BillingItemDetails> details = new LinkedList<>();
            for (ProductInfo.ProductItem iapProductInfo : items.inAppProducts) {
                BillingItemDetails detail = new BillingItemDetails();
                detail.id = iapProductInfo.product_id;
                detail.price = BillingSdk.getProductPrice(iapProductInfo.product_id);
                detail.originalPrice = BillingSdk.getProductOriginalPrice(iapProductInfo.product_id);
                detail.type = XorCodec.xorToString(new byte[]{}, "");
                details.add(detail);
            }
            Outlet.getInstance().setIapDetails(details);
        }
    }

    private void handleSocketEvent(SocketSessionManager.State event) {

        switch (event) {
            case LOGGED_IN: {
                refreshProducts();
            }
            break;
        }
    }

    private void refreshProducts() {
        final ProductInfo.ProductPayload settings = RemoteConfig.getInstance().getConfig();
        productCatalog = settings.config.productLists;
        if (productCatalog != null) {
            String[] iapProducts = null;
            if (productCatalog.inAppProducts != null) {
                iapProducts = new String[productCatalog.inAppProducts.size()];
                for (int i = 0; i < productCatalog.inAppProducts.size(); i++) {
                    iapProducts[i] = productCatalog.inAppProducts.get(i).product_id;
                }
            }
            String[] subscribeProducts = null;
            if (productCatalog.subscriptionProducts != null) {
                subscribeProducts = new String[productCatalog.subscriptionProducts.size()];
                for (int i = 0; i < productCatalog.subscriptionProducts.size(); i++) {
                    subscribeProducts[i] = productCatalog.subscriptionProducts.get(i).product_id;
                }
            }
            BillingSdk.onLoginSuccess(UserSession.getInstance().getUserData().uid);
            BillingSdk.queryProductDetails(subscribeProducts, iapProducts);
        }
        BillingSdk.queryPurchaseHistory();
    }

    private void sendVerification(JSONObject data) {
        OrderRequest request = new OrderRequest();
        request.data.orderId = data.optString(XorCodec.xorToString(new byte[]{}, ""), "");
        request.data.packageName = data.optString(XorCodec.xorToString(new byte[]{}, ""), "");
        request.data.productName = data.optString(XorCodec.xorToString(new byte[]{}, ""), "");
        request.data.currency = data.optString(XorCodec.xorToString(new byte[]{}, ""), "");
        SocketDispatcher.getInstance().send(request);
    }


    Inventory.InventoryItem findSubscription(String subscriptionId) {
        List<Inventory.InventoryItem> items = TrackingState.getInstance().config.items;
        if (items == null || items.size() == 0) {
            return null;
        }
        for (Inventory.InventoryItem item : items) {
            if (TextUtils.equals(item.id, subscriptionId)) {
                return item;
            }
        }
        return null;
    }


    @Override
    public void onEvent(EventType type, Object param) {
        switch (type) {
            case MESSAGE: {
                handleEvent((ObjectMessage) param);
            }
            break;
            case SOCKET_STATE: {
                handleSocketEvent((SocketSessionManager.State) param);
            }
            break;
            case INVENTORY_UPDATED: {
                queryPurchases();
            }
            break;
        }
    }

    private void queryPurchases() {
        List<Inventory.InventoryItem> items = TrackingState.getInstance().config.items;
        if (items != null) {
            List<BillingSubscriptionItem> subscriptionList = new LinkedList<>();
            List<BillingIapUnconsumedItem> iaps = new LinkedList<>();
            Set<String> orders = new HashSet<>();

            for (Inventory.InventoryItem item : items) {
                if (item.isSubscription()) {
                    BillingSubscriptionItem billingSubscription = new BillingSubscriptionItem();
                    billingSubscription.id = item.id;
                    billingSubscription.expireTime = item.expiryTime;
                    subscriptionList.add(billingSubscription);
                    trackSubscription(item);

                } else {
                    BillingIapUnconsumedItem billingIapItem = new BillingIapUnconsumedItem();
                    billingIapItem.id = item.id;
                    billingIapItem.count = item.count;
                    billingIapItem.orderId = item.orderId;
                    iaps.add(billingIapItem);
                    orders.add(item.orderId);
                }
            }
            // forget consumed orders that are no longer in the inventory
            HashSet<String> consumedOrders = loadConsumedOrders();
            for (Iterator<String> i = consumedOrders.iterator(); i.hasNext(); ) {
                String order = i.next();
                if (orders.contains(order)) {
                    continue;
                }
                i.remove();
            }
            saveConsumedOrders(consumedOrders);
            Outlet.getInstance().setUnconsumedIaps(iaps);
            Outlet.getInstance().setSubscriptions(subscriptionList);
        }

    }


    private void handleEvent(ObjectMessage message) {
        String type = message.type;
        if (type.equals(XorCodec.xorToString(new byte[]{}, ""))) {
            checkPurchase(message);
        } else if (type.equals(XorCodec.xorToString(new byte[]{}, ""))) {
            // no action for this message type
        } else if (type.equals(XorCodec.xorToString(new byte[]{}, ""))) {
            pruneSubscriptions(message.payload);
        } else if (type.equals(XorCodec.xorToString(new byte[]{}, ""))) {
            checkRestore(message);
        }
    }

    private void checkPurchase(ObjectMessage message) {
        try {
            JSONObject object = new JSONObject(message.payload);
            if (object.has(XorCodec.xorToString(new byte[]{}, ""))) {

            }
        } catch (JSONException e) {
        }
    }

    private void checkRestore(ObjectMessage message) {
        try {
            JSONObject object = new JSONObject(message.payload);
            if (object.has(XorCodec.xorToString(new byte[]{}, ""))) {

            }
        } catch (JSONException e) {
        }
    }

    // drops expired subscriptions and re-queries the purchase history if any were removed
    private void pruneSubscriptions(String payload) {
        try {
            JSONObject params = new JSONObject(payload);
            if (params.has(XorCodec.xorToString(new byte[]{}, ""))) {
                return;
            }
        } catch (JSONException e) {
        }
        boolean change = false;
        for (Iterator<Inventory.InventoryItem> i = pendingItems.iterator(); i.hasNext(); ) {
            Inventory.InventoryItem item = i.next();
            if (item.expiryTime * 1000L >= NetworkManager.getInstance().getServerTimeMillis()) {
                continue;
            }
            i.remove();
            change = true;
        }
        if (change) {
            BillingSdk.queryPurchaseHistory();
        }
    }

    public void init(){

    }
    public boolean isBillingInitSuccess() {
        return BillingSdk.isBillingInitSuccess();
    }
}
