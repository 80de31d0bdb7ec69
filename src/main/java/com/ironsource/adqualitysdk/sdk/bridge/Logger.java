/*
 * Thin wrappers over android.util.Log: log writes at debug level and error at error level, each
 * with the throwable's stack trace.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

/**
 * The SDK's log.
 */
final class Logger {

    private Logger() {
    }

    static void log(String tag, String message, Throwable error) {
        Log.d(tag, message, error);
    }

    static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
