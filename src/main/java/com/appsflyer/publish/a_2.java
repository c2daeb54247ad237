package com.appsflyer.publish;

import com.facebook.appevents.AppEventsLogger;

public class a_2 {
    // the app events logger PublishSdk set, null when none
    public static AppEventsLogger b() {
        return PublishContextProvider.getAppEventsLogger();
    }
}
