/*
 * Eagerly created singleton owning one SdkSettings, so every caller of getInstance reads and
 * changes the same settings.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The SDK's core, holding its settings.
 */
public final class SdkCore {

    private static final SdkCore INSTANCE = new SdkCore();

    private final SdkSettings settings = new SdkSettings();

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    public SdkSettings getSettings() {
        return settings;
    }
}
