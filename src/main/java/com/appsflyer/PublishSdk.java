/*
 * Starts the Umeng analytics, AnyThink ads and Facebook app-events libraries, and filters repeated
 * error reports. init reads the debug flag from PublishPrefs and configures Umeng only when an app
 * key is given. It resets the stored error hash to 0 and initialises ATSDK, adding integration
 * checks when debugging. It creates an AppEventsLogger only when the manifest holds a real
 * Facebook app id. reportError sends an error to Umeng unless it matches the last one sent, going
 * by the hash stored under KEY_REPORT_ERROR.
 */
package com.appsflyer;

import android.app.Application;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATSDK;
import com.appsflyer.events.Events;
import com.appsflyer.publish.PublishContextProvider;
import com.appsflyer.publish.PublishPrefs;
import com.facebook.appevents.AppEventsLogger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Locale;

public class PublishSdk {
    private static final String TAG = "appsflyer_PublishSdk";

    public static void init(Application application, String umengAppKey, String at_appId, String at_appKey) {
        boolean logDebug = PublishPrefs.isDebug(application);
        PublishContextProvider.init(application);
        if (umengAppKey != null) {
            // The device locale string, e.g. "en_US", becomes the Umeng channel; a missing
            // resource, configuration or locale leaves it null.
            String channel = null;
            if (null != application.getResources()) {
                Configuration configuration = application.getResources().getConfiguration();
                if (null != configuration) {
                    Locale locale = configuration.locale;
                    if (null != locale) {
                        channel = locale.toString();
                    }
                }
            }
            UMConfigure.init(application, umengAppKey, TextUtils.isEmpty(channel) ? null : channel, UMConfigure.DEVICE_TYPE_PHONE, null);
            UMConfigure.setEncryptEnabled(true);
            UMConfigure.setLogEnabled(logDebug);
            MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_NORMAL);
        }
        Events.init(application);
        // reset to zero value
        PublishPrefs.putInt(application, "KEY_REPORT_ERROR", 0);

        ATSDK.init(application, at_appId, at_appKey);
        if (logDebug) {
            ATSDK.setNetworkLogDebug(true);
            ATSDK.integrationChecking(application);
        }
        Log.v(TAG, "adjust_version: 1.0.41");

        String FACEBOOK_APP_ID_KEY = "com.facebook.sdk.ApplicationId";
        String facebookAppId = PublishPrefs.getMetaString(application, FACEBOOK_APP_ID_KEY);

        LogTools.v(TAG, "facebook_app_id: " + facebookAppId);
        // The manifest placeholder "[APP_ID]" counts as unset, so no logger is created for it.
        if (!TextUtils.isEmpty(facebookAppId) && !TextUtils.equals(facebookAppId, "[APP_ID]")) {
            PublishContextProvider.setAppEventsLogger(AppEventsLogger.newLogger(application));
        }
    }

    public static void reportError(String error) {
        // skip reporting the same error twice in a row
        int newHashCode = (PublishPrefs.getAppKey(PublishContextProvider.getContext()) + error).hashCode();
        // The hash combines the app key with the error text, and init resets the stored value to
        // 0, so the first error of each launch is sent unless its hash happens to be 0.
        int oldHashCode = PublishPrefs.getInt(PublishContextProvider.getContext(), "KEY_REPORT_ERROR", 0);
        if (newHashCode != oldHashCode) {
            MobclickAgent.reportError(PublishContextProvider.getContext(), error);
            // Only the latest hash is kept, so errors A, B, A are all three sent; only
            // back-to-back repeats are dropped.
            PublishPrefs.putInt(PublishContextProvider.getContext(), "KEY_REPORT_ERROR", newHashCode);
        }
    }
}
