package com.appsflyer.plugin;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.GameSdk;

import java.util.List;

/**
 * Hands billing results to the game, each under its method's name.
 */
public class Outlet {
    private static final Outlet instance = new Outlet();

    public static Outlet getInstance() {
        return instance;
    }

    public void setSubscriptionDetails(List<BillingItemDetails> details) {
        // A null list is sent as the JSON text null; if no bridge is set, GamePlugin drops the
        // call.
        GamePlugin.getInstance().send("setSubscriptionDetails", GameSdk.getGson().toJson(details));
    }

    public void setIapDetails(List<BillingItemDetails> details) {
        // Uses the same Gson and bridge path as the other methods; only the function name differs.
        GamePlugin.getInstance().send("setIapDetails", GameSdk.getGson().toJson(details));
    }

    public void setUnconsumedIaps(List<BillingIapUnconsumedItem> iaps) {
        GamePlugin.getInstance().send("setUnconsumedIaps", GameSdk.getGson().toJson(iaps));
    }

    public void setSubscriptions(List<BillingSubscriptionItem> subscriptions) {
        GamePlugin.getInstance().send("setSubscriptions", GameSdk.getGson().toJson(subscriptions));
    }
}
