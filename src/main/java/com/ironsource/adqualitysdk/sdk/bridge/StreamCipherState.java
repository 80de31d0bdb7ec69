/*
 * Static fields shared by all threads, with a lock object to guard them.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The lock and state of GdtAdapter's stream decoding. It holds no hidden text.
 */
final class StreamCipherState {

    static final Object lock = new Object();
    static int index;
    static char value;

    private StreamCipherState() {
    }
}
