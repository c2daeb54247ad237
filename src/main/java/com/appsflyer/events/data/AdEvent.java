/*
 * Event data for one ad occurrence: ad type, slot, mediation and eCPM details, rendered as a flat
 * JSON object keyed by field name.
 */
package com.appsflyer.events.data;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEvent extends EventData {
    private final String adType;
    private final String adSlot;
    private final String mediation;
    private final String ecpmType;
    private final String ecpmKey;
    private final double ecpmValue;

    public AdEvent(String adType, String adSlot, String mediation, String ecpmType, String ecpmKey, double ecpmValue) {
        this.adType = adType;
        this.adSlot = adSlot;
        this.mediation = mediation;
        this.ecpmType = ecpmType;
        this.ecpmKey = ecpmKey;
        this.ecpmValue = ecpmValue;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // A null string drops its key, because JSONObject.put with null removes the key.
        json.put("adType", adType);
        json.put("adSlot", adSlot);
        json.put("mediation", mediation);
        json.put("ecpmType", ecpmType);
        json.put("ecpmKey", ecpmKey);
        // put throws JSONException for a NaN or infinite double, and toJson passes that on to its
        // caller.
        json.put("ecpmValue", ecpmValue);
        return json;
    }
}
