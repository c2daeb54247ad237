// Stand-in for the store billing SDK (the real SDK can't be had here).
package com.appsflyer.billing;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BillingSdk {
    private static final String TAG = "BillingSdk";

    private static BillingListener listener;
    private static boolean initSuccess;
    private static final Map<String, String> prices = new HashMap<String, String>();
    private static final Map<String, String> originalPrices = new HashMap<String, String>();
    // orderId -> productId, in purchase order
    private static final Map<String, String> purchases = new LinkedHashMap<String, String>();

    public static void init(Activity activity, BillingListener billingListener) {
        listener = billingListener;
        initSuccess = true;
        Log.i(TAG, "init");
    }

    public static boolean isBillingInitSuccess() {
        return initSuccess;
    }

    public static void onLoginSuccess(String uid) {
        Log.i(TAG, "onLoginSuccess " + uid);
    }

    public static void queryProductDetails(String[] subscriptionIds, String[] iapIds) {
        Log.i(TAG, "queryProductDetails " + Arrays.toString(subscriptionIds) + " " + Arrays.toString(iapIds));
        if (listener != null) {
            listener.onBillingQueryItemDetailsFinished();
        }
    }

    public static String getProductPrice(String id) {
        String price = prices.get(id);
        return price == null ? "" : price;
    }

    public static String getProductOriginalPrice(String id) {
        String price = originalPrices.get(id);
        return price == null ? "" : price;
    }

    public static void queryPurchaseHistory() {
        Log.i(TAG, "queryPurchaseHistory");
        if (listener == null) {
            return;
        }
        Map<String, String> held = new LinkedHashMap<String, String>(purchases);
        for (Map.Entry<String, String> e : held.entrySet()) {
            listener.onBillingIapPurchased(e.getValue(), e.getKey());
        }
    }

    // Test hook: puts a price in the store.
    public static void setProductPrice(String id, String price, String originalPrice) {
        prices.put(id, price);
        originalPrices.put(id, originalPrice);
    }

    // Test hook: completes an in-app purchase.
    public static void purchaseIap(String productId, String orderId) {
        purchases.put(orderId, productId);
        if (listener != null) {
            listener.onBillingIapPurchased(productId, orderId);
        }
    }
}
