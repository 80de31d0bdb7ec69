/*
 * Static JSON utilities for dropping nulls from objects, merging, building the config object,
 * testing array membership and reading a string along a key path. All writes go through put, which
 * turns JSONException into an unchecked IllegalArgumentException, so callers need no try block.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers of the bridge.
 */
final class JsonHelper {

    private JsonHelper() {
    }

    /** A copy of the object without its null values; deep also cleans the objects nested in it. */
    static JSONObject normalize(JSONObject json, boolean deep) {
        JSONObject result = new JSONObject();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.opt(key);
            // Only JSONObject.NULL needs this check; putOpt would skip a plain Java null anyway.
            if (value != JSONObject.NULL) {
                // Nested arrays, and nested objects when deep is false, are shared with the source
                // rather than copied. E.g. normalize({a:null,b:{c:null}}, false) gives
                // {b:{c:null}}, and with deep it gives {b:{}}.
                put(result, key, deep && value instanceof JSONObject ? normalize((JSONObject) value, true) : value);
            }
        }
        return result;
    }

    /** Puts the source's entries into the target; strict keeps the entries that the target already holds. */
    static void merge(JSONObject target, JSONObject source, boolean strict) {
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Strict keeps the target's own value on a clash, e.g. target {a:1} and source
            // {a:2,b:3} give {a:1,b:3}, and otherwise {a:2,b:3}. The source's JSONObject.NULL
            // values are copied as they are.
            if (!strict || !target.has(key)) {
                put(target, key, source.opt(key));
            }
        }
    }

    /** The config as JSON: id, type, state and extras, each where it is set. */
    static JSONObject buildConfigJson(String id, String type, String state, JSONObject extras) {
        JSONObject json = new JSONObject();
        // Null arguments are skipped by putOpt, so a config without extras has no extras key.
        put(json, "id", id);
        put(json, "type", type);
        put(json, "state", state);
        put(json, "extras", extras);
        return json;
    }

    /** True where an element of the array is the value. */
    static boolean contains(String value, JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            // Compares through optString, so a number element 5 matches the value "5".
            if (array.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The string at the path of keys through nested objects, or null. */
    static String extractString(JSONObject json, JSONArray keys) {
        Object current = json;
        // The walk stops as soon as a step lands on something that is not an object.
        for (int i = 0; i < keys.length() && current instanceof JSONObject; i++) {
            current = ((JSONObject) current).opt(keys.optString(i));
        }
        // Path ["a","b"] on {a:{b:"x"}} gives "x". On {a:"x"} the walk stops at "x" after one key
        // and still returns it, because the leftover key is not checked. An empty path returns
        // null.
        return current instanceof String ? (String) current : null;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.putOpt(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
