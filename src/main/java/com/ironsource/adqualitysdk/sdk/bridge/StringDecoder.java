/*
 * Static lock and the position, mask, char and count fields it guards, shared by every caller.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The lock and state of EventReporter's table decoding. It holds no hidden text.
 */
final class StringDecoder {

    static final Object LOCK = new Object();
    static int position;
    static int mask;
    static char current;
    static char previous;
    static int count;

    private StringDecoder() {
    }
}
