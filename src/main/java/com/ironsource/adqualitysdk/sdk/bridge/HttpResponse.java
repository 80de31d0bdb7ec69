/*
 * Holds one response's body, status code, message and duration, each set once by package code.
 * Only the body has a getter.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A response that HttpRequester read: its body, status code and message, and how long the request took.
 */
public final class HttpResponse {

    private final String body;
    private final int code;
    private final String message;
    private final long durationMillis;

    HttpResponse(String body, int code, String message, long durationMillis) {
        this.body = body;
        this.code = code;
        this.message = message;
        this.durationMillis = durationMillis;
    }

    String getBody() {
        return body;
    }
}
