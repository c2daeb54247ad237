/*
 * Callbacks for billing results: item details loaded, a subscription bought, and an in-app
 * purchase with its order id.
 */
package com.appsflyer.billing;

public interface BillingListener {
    void onBillingQueryItemDetailsFinished();
    void onBillingSubscribePurchased(String purchasedProductId);
    void onBillingIapPurchased(String purchasedProductId, String purchasedOrderId);
}
