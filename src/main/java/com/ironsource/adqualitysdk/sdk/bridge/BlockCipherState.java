/*
 * Holds a process-wide lock and counter. index is a plain static field, so it stays consistent
 * across threads only when it is read and written under lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The lock and counter of GdtAdapter's block decoding. It holds no hidden text.
 */
final class BlockCipherState {

    static final Object lock = new Object();
    static int index;

    private BlockCipherState() {
    }
}
