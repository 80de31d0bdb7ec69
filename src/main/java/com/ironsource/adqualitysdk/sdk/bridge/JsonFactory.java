/*
 * Builds device JSON for the reporters and copies objects by delegating to Clock.copy.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON that the reporters send.
 */
final class JsonFactory {

    private JsonFactory() {
    }

    static JSONObject copy(JSONObject json) {
        return Clock.copy(json);
    }

    static JSONObject buildDeviceJson(String osVersion, String deviceId, String locale, String appId) {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so an unknown locale or app id leaves its key out rather
            // than writing JSON null.
            json.putOpt("osVersion", osVersion).putOpt("deviceId", deviceId).putOpt("locale", locale).putOpt("appId", appId);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
