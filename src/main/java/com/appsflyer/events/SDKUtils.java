package com.appsflyer.events;

public class SDKUtils {
    // the uid Events.onLoginSuccess stored, "" when none
    public static String getUid() {
        // Reads the events preferences, so SdkContext.setContext must have run first.
        return PrefsStore.getString(SdkContext.getContext(), "KEY_UID", "");
    }
}
