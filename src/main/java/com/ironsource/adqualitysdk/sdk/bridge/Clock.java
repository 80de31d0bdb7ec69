/*
 * Stateless static helpers for timestamps, HMAC signing, string splitting, JSON copying, and
 * matching a string against a JSONArray of patterns or substrings. The array helpers walk elements
 * in index order, reading each through optString, and the first hit decides the result.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.SystemClock;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Time, string and JSON helpers of the bridge.
 */
final class Clock {

    private Clock() {
    }

    /** Wall-clock time in milliseconds. */
    static long now() {
        return System.currentTimeMillis();
    }

    /** Milliseconds since boot, not counting deep sleep. */
    static long uptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    /** The value's HMAC-SHA256 under the key, in lower-case hex. */
    static String transform(String value, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Hasher.hex(mac.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            // Turns the checked exception into an unchecked one, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /** The two strings joined end to end. */
    static String combine(String str1, String str2) {
        return str1 + str2;
    }

    /** Every part of the text between delimiters, empty parts included. */
    static List<String> split(String delimiter, String text) {
        // Pattern.quote makes the delimiter literal, so "." or "|" split on that character rather
        // than acting as regex. The -1 limit keeps trailing empty parts, e.g. split(",", "a,,b,")
        // gives [a, , b, ]. Wrapping the result in an ArrayList makes it resizable.
        return new ArrayList<>(Arrays.asList(text.split(Pattern.quote(delimiter), -1)));
    }

    /** The non-empty parts of the text between delimiters. */
    static List<String> tokenize(String delimiter, String text) {
        List<String> tokens = split(delimiter, text);
        // This works only because split returns a resizable ArrayList; a bare Arrays.asList list
        // would throw on removal. E.g. tokenize(",", ",a,,b") gives [a, b].
        tokens.removeIf(String::isEmpty);
        return tokens;
    }

    static int indexOf(String haystack, String needle) {
        return haystack.indexOf(needle);
    }

    /** The text that the first matching pattern of the array finds in the value (its first group, where it has one). */
    static String extract(String value, JSONArray trackers) {
        for (int i = 0; i < trackers.length(); i++) {
            // Each element is compiled as a regex on every call, and an element that is not a
            // valid pattern throws PatternSyntaxException.
            Matcher matcher = Pattern.compile(trackers.optString(i)).matcher(value);
            if (matcher.find()) {
                // With a capture group the first group is returned, e.g. pattern id=(\d+) on
                // "x?id=42" yields "42". Without one, the whole match is returned. A first group
                // that took no part in the match gives null.
                return matcher.group(matcher.groupCount() > 0 ? 1 : 0);
            }
        }
        return null;
    }

    /** The array's elements that contain the watch id. */
    static List<String> listFrom(String watchId, JSONArray fields) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < fields.length(); i++) {
            // This is a substring test, not equality, so watch id "7" keeps both "a7" and "17b".
            if (fields.optString(i).contains(watchId)) {
                list.add(fields.optString(i));
            }
        }
        return list;
    }

    /** The first element of the array that the value contains, or null. */
    static String firstFrom(String value, JSONArray trackers) {
        for (int i = 0; i < trackers.length(); i++) {
            // When several elements occur in the value, array order decides which is returned.
            if (value.contains(trackers.optString(i))) {
                return trackers.optString(i);
            }
        }
        return null;
    }

    /** A deep copy of the object. */
    static JSONObject copy(JSONObject source) {
        try {
            // Round-trips through text, so nested objects and arrays in the copy are new
            // instances, independent of the source.
            return new JSONObject(source.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static boolean isEmpty(JSONObject json) {
        // Null counts as empty, so callers can pass an unset object.
        return json == null || json.length() == 0;
    }
}
