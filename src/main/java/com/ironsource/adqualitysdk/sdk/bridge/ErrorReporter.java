/*
 * Turns a Throwable into stack-trace text, optionally cut to its first lines. It passes that text,
 * with the other report fields, to the engine set by attachEngine.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Sends error reports to the attached engine's callback.
 */
final class ErrorReporter {

    /** How many lines of a stack trace a trimmed report keeps. */
    private static final int TRIMMED_LINES = 5;

    /**
     * Static and volatile, so any thread sees the engine attached last.
     */
    private static volatile Engine engine;

    private ErrorReporter() {
    }

    static void attachEngine(Engine engine) {
        ErrorReporter.engine = engine;
    }

    static void report(String tag, String hint, String message, Throwable error, JSONObject metadata, boolean trimmed) {
        String stackTrace = Log.getStackTraceString(error);
        if (trimmed) {
            String[] lines = stackTrace.split("\n");
            // Keeps at most TRIMMED_LINES lines, e.g. a 40-line trace becomes its first 5, while a
            // 3-line trace stays whole.
            stackTrace = String.join("\n", Arrays.copyOf(lines, Math.min(lines.length, TRIMMED_LINES)));
        }
        engine.reportError(tag, hint, message, stackTrace, metadata);
    }
}
