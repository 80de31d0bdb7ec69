/*
 * Holds a process-wide lock and counter. index is a plain static field, so reads and writes stay
 * consistent across threads only under LOCK.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The lock and counter of EventReporter's block decoding. It holds no hidden text.
 */
final class DecryptState {

    static final Object LOCK = new Object();
    static int index;

    private DecryptState() {
    }
}
