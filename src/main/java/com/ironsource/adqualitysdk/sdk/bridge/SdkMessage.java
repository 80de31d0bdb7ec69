/*
 * Immutable holder of a message name and its JSON data, passed as is from submit or forward to the
 * engine callback; data may be null.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/**
 * A message that the bridge hands on to the engine's callback: a name and its data.
 */
public final class SdkMessage {

    private final String name;
    private final JSONObject data;

    public SdkMessage(String name, JSONObject data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public JSONObject getData() {
        return data;
    }
}
