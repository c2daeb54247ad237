/*
 * Static holder for this module's Application and its AppEventsLogger; both start as null and stay
 * null until init and setAppEventsLogger run.
 */
package com.appsflyer.publish;

import android.app.Application;
import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

public class PublishContextProvider {
    private static Application application;
    private static AppEventsLogger appEventsLogger;

    public static void init(Application application) {
        PublishContextProvider.application = application;
    }

    public static Context getContext() {
        return application;
    }

    /**
     * Replaces any earlier logger; passing null clears it.
     */
    public static void setAppEventsLogger(AppEventsLogger logger) {
        appEventsLogger = logger;
    }

    // the app events logger PublishSdk set, null when none
    public static AppEventsLogger getAppEventsLogger() {
        return appEventsLogger;
    }
}
