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
        d_2.bo().d("setSubscriptionDetails", GameSdk.getGson().toJson(details));
    }

    public void setIapDetails(List<BillingItemDetails> details) {
        d_2.bo().d("setIapDetails", GameSdk.getGson().toJson(details));
    }

    public void setUnconsumedIaps(List<BillingIapUnconsumedItem> iaps) {
        d_2.bo().d("setUnconsumedIaps", GameSdk.getGson().toJson(iaps));
    }

    public void setSubscriptions(List<BillingSubscriptionItem> subscriptions) {
        d_2.bo().d("setSubscriptions", GameSdk.getGson().toJson(subscriptions));
    }
}
