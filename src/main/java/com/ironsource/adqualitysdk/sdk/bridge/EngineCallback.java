/*
 * The engine calls onMessage from deliver and onError from reportError, with the stack trace
 * already converted to text.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/**
 * The caller's listener: the engine hands it the bridge's messages and error reports.
 */
public interface EngineCallback {

    void onMessage(SdkMessage message);

    void onError(String tag, String hint, String message, String stackTrace, JSONObject metadata);
}
