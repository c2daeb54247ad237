/*
 * A named event with one integer value, rendered as a two-key JSON object; a null name leaves out
 * the name key.
 */
package com.appsflyer.events.data;

import org.json.JSONException;
import org.json.JSONObject;

public class UserEvent extends EventData {
    private final String name;
    private final int value;

    public UserEvent(String name, int value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("value", value);
        return json;
    }
}
