/*
 * Holds the Application given to init so later code can get a Context; getContext returns null
 * until init runs.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;

public class SdkInitializer {
    private static Application application;

    public static void init(Application application) {
        SdkInitializer.application = application;
    }

    public static Context getContext() {
        return application;
    }
}
