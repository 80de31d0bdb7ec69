/*
 * Immutable pair of a found flag and a value; when the flag is false the value is whatever was
 * passed in, so check isFound first.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * What {@link SdkBridge#resolve} found: the accepted value, or nothing.
 */
public final class Resolution<T> {

    private final boolean found;
    private final T value;

    Resolution(boolean found, T value) {
        this.found = found;
        this.value = value;
    }

    public boolean isFound() {
        return found;
    }

    public T getValue() {
        return value;
    }
}
