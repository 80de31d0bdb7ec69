/*
 * The key sits in a volatile field, so a key set on one thread is seen by the next transform on
 * any thread; until set, each process has its own random key.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.UUID;

/**
 * The SDK's settings: the key of its one-way string transform, random until the SDK sets one.
 */
public final class SdkSettings {

    private volatile String transformKey = UUID.randomUUID().toString();

    String getTransformKey() {
        return transformKey;
    }

    public void setTransformKey(String transformKey) {
        this.transformKey = transformKey;
    }
}
