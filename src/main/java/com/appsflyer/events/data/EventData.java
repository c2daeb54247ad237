/*
 * Base for event payloads; each subclass renders itself as a JSONObject for reporting.
 */
package com.appsflyer.events.data;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EventData {
    public abstract JSONObject toJson() throws JSONException;
}
