/*
 * Turns ad callbacks into analytics reports. logAdEvent resolves a network name from the ad info's
 * firm id and sends the ad event, with placement id and publisher revenue, through Events.logAd.
 * It then calls logAppEvent, which also records impressions as an AdImpression event when an app
 * events logger is available.
 */
package com.anythink;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.appsflyer.events.Events;
import com.appsflyer.publish.PublishContextProvider;

public class AdNetworkUtil {
    private static String TAG = "appsflyer_AdNetworkUtil";


    // Maps a TopOn network firm id to the network name reported with ad events
    public static String getNetworkName(int networkId) {
        // Unlisted ids fall to the default, which logs the id as an error under the tag topon and
        // returns a built name; for example, 20 gives topon_20. Ids 8, 10 and 39 return an empty
        // name instead.
        switch (networkId) {
            case 1:
                return "facebook";
            case 2:
                return "admob";
            case 3:
                return "inmobi";
            case 4:
                return "flurry";
            case 5:
                return "applovin";
            case 6:
                return "mintegral";
            case 7:
                return "mopub";
            case 8:
                return "";
            case 9:
                return "chartboost";
            case 10:
                return "";
            case 11:
                return "iron_source";
            case 12:
                return "unity";
            case 13:
                return "vungle";
            case 14:
                return "adcolony";
            case 15:
                return "toutiao";
            case 16:
                return "juliangchuanmei";
            case 17:
                return "oneway";
            case 18:
                return "mobpower";
            case 19:
                return "jinshanyun";
            case 21:
                return "appnext";
            case 22:
                return "baidu";
            case 23:
                return "nend";
            case 24:
                return "maio";
            case 25:
                return "startapp";
            case 26:
                return "superawesome";
            case 28:
                return "kuaishou";
            case 29:
                return "sigmob";
            case 36:
                return "ogury";
            case 37:
                return "fyber";
            case 39:
                return "";
            default:
                Log.e("topon", networkId + "");
                return "topon_" + networkId;
        }
    }

    public static void logAdEvent(String type, String adType, ATAdInfo adInfo) {
        // Arguments are the network name, the ad type, the network placement id, an empty fourth
        // value, the operation type (impression or click from the wrapper) and the publisher
        // revenue converted to double.
        Events.logAd(
                getNetworkName(adInfo.getNetworkFirmId()),
                adType,
                adInfo.getNetworkPlacementId(),
                "",
                type,
                adInfo.getPublisherRevenue().doubleValue());
        Log.d("上报广告事件:", adType);
        logAppEvent(type, adType);
    }

    private static void logAppEvent(String adOperation, String adType) {
        // With no app events logger nothing more is recorded; the Events.logAd report has already
        // been sent by logAdEvent.
        if (PublishContextProvider.getAppEventsLogger() == null) {
            return;
        }

        Bundle bundle;

        String finalAdType = adType;
        // Only impressions reach the app events logger, so a click produces no AdImpression event.
        // Ad type video is renamed rewarded_video, and other types pass through unchanged.
        if (TextUtils.equals(adOperation, "impression")) {
            if (TextUtils.equals("video", adType)) {
                finalAdType = "rewarded_video";
            }
            bundle = new Bundle();
            bundle.putString("ad_type", finalAdType);

            PublishContextProvider.getAppEventsLogger().logEvent("AdImpression", bundle);
        }
    }
}
