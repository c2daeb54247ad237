/*
 * Holds the Application for the events module and lazily creates one shared Handler on the main
 * looper; getContext returns null until setContext runs.
 */
package com.appsflyer.events;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SdkContext {
    private static Application application;
    private static Handler handler;

    public static void setContext(Application application) {
        SdkContext.application = application;
    }

    public static Context getContext() {
        return application;
    }

    // a Handler on the main looper
    public static synchronized Handler getHandler() {
        // synchronized ensures the Handler is created only once, even if threads race on the first
        // call.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
