/*
 * Wires the Adjust attribution SDK into the app and keeps the reported network in shared
 * preferences. init must run first. It sets up the context provider and event logging, then starts
 * Adjust with a listener that saves every non-empty network and, once only, the first non-organic
 * one. It then logs a "SdkChannel" user status from the stored or current attribution. The two
 * getters read the saved values back and return "" until one is written, while onPause and
 * onResume forward lifecycle calls to Adjust.
 */
package com.appsflyer;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.appsflyer.adjust.AdjustContextProvider;
import com.appsflyer.adjust.AdjustPrefs;
import com.appsflyer.events.Events;

public class AdjustSdk {
    private static final String TAG = "appsflyer_AdjustSdk";

    public static String getAdjustNetwork() {
        return AdjustPrefs.getString(AdjustContextProvider.getContext(), "KEY_ADJUST_NETWORK", "");
    }

    public static String getAdjustNoOrganicNetwork() {
        return AdjustPrefs.getString(AdjustContextProvider.getContext(), "KEY_ADJUST_NO_ORGANIC_NETWORK", "");
    }

    public static void init(Application application, String adjustToken) {
        AdjustContextProvider.init(application);
        Events.init(application);
        // A null token skips configuring and starting Adjust, but the channel logging after this
        // block still runs.
        if (adjustToken != null) {
            // One stored flag chooses both the sandbox environment and verbose SDK logging.
            boolean sandboxMode = AdjustPrefs.isSandbox(application);

            String environment = sandboxMode ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
            AdjustConfig config = new AdjustConfig(application, adjustToken, environment);
            if (sandboxMode) {
                config.setLogLevel(LogLevel.VERBOSE);
            }
            config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                @Override
                public void onAttributionChanged(AdjustAttribution attribution) {
                    if (!TextUtils.isEmpty(attribution.network)) {
                        Log.v(TAG, "adjust_onAttributionChanged: " + attribution.network);
                        AdjustPrefs.putString(AdjustContextProvider.getContext(), "KEY_ADJUST_NETWORK", attribution.network);
                        // Lowercasing makes the organic check case-insensitive, so "Organic" or
                        // "ORGANIC" is never saved as the non-organic network.
                        String network = attribution.network.toLowerCase();
                        if (!TextUtils.isEmpty(network) && !TextUtils.equals(network, "organic")) {
                            // The non-organic network is written only while the stored value is
                            // empty, so the first paid attribution wins and later changes never
                            // overwrite it or log SdkChannel again.
                            if (TextUtils.isEmpty(AdjustPrefs.getString(AdjustContextProvider.getContext(), "KEY_ADJUST_NO_ORGANIC_NETWORK", ""))) {
                                AdjustPrefs.putString(AdjustContextProvider.getContext(), "KEY_ADJUST_NO_ORGANIC_NETWORK", attribution.network);
                                Events.logUserStatus("SdkChannel", attribution.network);
                            }
                        }
                    }
                }
            });
            Adjust.onCreate(config);
        }
        Log.v(TAG, "adjust_version: 1.0.10");

        // On every init a saved non-organic network is logged again; otherwise the current
        // attribution is queried and logged only if it is non-empty and not organic, without being
        // saved.
        String adjustNoOrganicNetwork = getAdjustNoOrganicNetwork();
        if (!TextUtils.isEmpty(adjustNoOrganicNetwork)) {
            Events.logUserStatus("SdkChannel", adjustNoOrganicNetwork);
        } else {
            // Any exception from the attribution query is printed and swallowed, so init still
            // returns normally.
            try {
                AdjustAttribution attribution = Adjust.getAttribution();
                String adjustNetwork = "";
                if (null != attribution) {
                    adjustNetwork = attribution.network;
                }
                Log.v(TAG, "adjust_onAttribution: " + adjustNetwork);
                if (!TextUtils.isEmpty(adjustNetwork) && !TextUtils.equals(adjustNetwork.toLowerCase(), "organic")) {
                    Events.logUserStatus("SdkChannel", adjustNetwork);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void onPause() {
        Adjust.onPause();
    }

    public static void onResume() {
        Adjust.onResume();
    }
}
