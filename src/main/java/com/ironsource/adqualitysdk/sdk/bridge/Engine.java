/*
 * Wires the bridge to its host. Building one registers ActivityTracker for lifecycle callbacks and
 * makes this engine MessageDispatcher's target, so a later Engine replaces an earlier one as
 * target. deliver and reportError hand straight to the caller's EngineCallback on the calling
 * thread. MessageDispatcher.submit uses getHandler to move delivery onto the handler's thread
 * first.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

/**
 * Holds the bridge's context, worker handler and the caller's callback, and delivers to that callback.
 */
public final class Engine {

    private final Context context;
    private final Handler handler;
    private final EngineCallback callback;

    public Engine(Context context, Handler handler, EngineCallback callback) {
        this.context = context;
        this.handler = handler;
        this.callback = callback;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        // Attaching comes last, so the dispatcher only ever sees an engine whose fields are
        // already set.
        MessageDispatcher.getInstance().attachEngine(this);
    }

    Handler getHandler() {
        return handler;
    }

    void deliver(SdkMessage message) {
        callback.onMessage(message);
    }

    void reportError(String tag, String hint, String message, String stackTrace, JSONObject metadata) {
        callback.onError(tag, hint, message, stackTrace, metadata);
    }
}
