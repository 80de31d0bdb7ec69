/*
 * Six final key fields, each null, so every reader of them always gets null and nothing can assign
 * another value.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The keys of a reported event. Their texts are among the hidden strings that this code does not hold: they stay unset.
 */
final class EventKeys {

    static final String ID_KEY = null;
    static final String EXTRA_KEY_A = null;
    static final String EXTRA_KEY_B = null;
    static final String EVENT_ID_KEY = null;
    static final String ALT_ID_KEY = null;
    static final String TIMING_OFFSET = null;

    private EventKeys() {
    }
}
