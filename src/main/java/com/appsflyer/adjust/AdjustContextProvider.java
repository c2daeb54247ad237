/*
 * Keeps the Application passed to init as a static Context for this module; getContext returns
 * null until init runs.
 */
package com.appsflyer.adjust;

import android.app.Application;
import android.content.Context;

public class AdjustContextProvider {
    private static Application application;

    public static void init(Application application) {
        AdjustContextProvider.application = application;
    }

    public static Context getContext() {
        return application;
    }
}
