/*
 * Holds one config state's id, type, state and extras in final fields, set by the public
 * constructor and read by package code. extras is kept as the given object, not copied, so later
 * changes to it show through getExtras.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/**
 * One state of the SDK's config.
 */
public final class ConfigSnapshot {

    private final String id;
    private final String type;
    private final String state;
    private final JSONObject extras;

    public ConfigSnapshot(String id, String type, String state, JSONObject extras) {
        this.id = id;
        this.type = type;
        this.state = state;
        this.extras = extras;
    }

    String getId() {
        return id;
    }

    String getType() {
        return type;
    }

    String getState() {
        return state;
    }

    JSONObject getExtras() {
        return extras;
    }
}
