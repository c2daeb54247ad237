/*
 * A named event with free-form values, rendered as a name plus a nested JSON object built from the
 * map.
 */
package com.appsflyer.events.data;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogEvent extends EventData {
    private final String name;
    private final Map<String, Object> values;

    public LogEvent(String name, Map<String, Object> values) {
        this.name = name;
        this.values = values;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", name);
        // A null map leaves out the values key, because put with null removes it.
        json.put("values", values == null ? null : new JSONObject(values));
        return json;
    }
}
