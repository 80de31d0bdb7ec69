/*
 * Static lock and counters shared by all callers, plus prepare, which puts four chars cut from a
 * 64-bit key in front of a char array.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The lock and counters of AdBridge's string decoding. It holds no hidden text.
 */
final class StringCipher {

    static final Object lock = new Object();
    static int index;
    static int offset;

    private StringCipher() {
    }

    /** Four header chars taken from the key, followed by the given chars. */
    static char[] prepare(long key, char[] chars, int groupNum) {
        char[] framed = new char[chars.length + 4];
        for (int i = 0; i < 4; i++) {
            // Each header char takes 16 bits, lowest first: key 0x0004000300020001L gives chars 1,
            // 2, 3, 4.
            framed[i] = (char) (key >>> (i * 16));
        }
        System.arraycopy(chars, 0, framed, 4, chars.length);
        return framed;
    }
}
