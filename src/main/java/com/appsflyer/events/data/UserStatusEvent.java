/*
 * A named event with a stage string, rendered as JSON with name and stage; either key is left out
 * when its value is null.
 */
package com.appsflyer.events.data;

import org.json.JSONException;
import org.json.JSONObject;

public class UserStatusEvent extends EventData {
    private final String name;
    private final String stage;

    public UserStatusEvent(String name, String stage) {
        this.name = name;
        this.stage = stage;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("stage", stage);
        return json;
    }
}
