package com.appsflyer.events;

import android.content.Context;

/**
 * Counts this start of the app as a new session.
 */
class ReportBootstrap {
    /**
     * Each construction adds one, for example 3 becomes 4, so building it twice in one start
     * counts twice.
     */
    ReportBootstrap(Context context) {
        PrefsStore.putLong(context, PrefsStore.KEY_SESSION_TIME, PrefsStore.getLong(context, PrefsStore.KEY_SESSION_TIME, 0) + 1);
    }
}
