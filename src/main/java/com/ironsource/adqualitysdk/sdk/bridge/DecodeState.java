/*
 * Holds a process-wide lock and counter. index is a plain static field, so reads and writes stay
 * consistent across threads only under lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The lock and counter of HttpRequester's string decoding. It holds no hidden text.
 */
final class DecodeState {

    static final Object lock = new Object();
    static int index;

    private DecodeState() {
    }
}
