/*
 * Static lock and one index counter shared by every caller.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The lock and counter of HttpRequester's xor decoding. It holds no hidden text.
 */
final class XorState {

    static final Object lock = new Object();
    static int index;

    private XorState() {
    }
}
