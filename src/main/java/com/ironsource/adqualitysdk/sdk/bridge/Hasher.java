/*
 * Computes SHA-256 digests of UTF-8 text and formats byte arrays as lower-case hex.
 * Clock.transform reuses hex for its HMAC output.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs request bodies with their SHA-256 digest.
 */
final class Hasher {

    private Hasher() {
    }

    /** The text's SHA-256 digest in lower-case hex. */
    static String hash(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // %02x on a signed byte still gives two digits, e.g. (byte) -1 becomes "ff" and 10
            // becomes "0a". So a 32-byte digest yields 64 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
