/*
 * Process-wide singleton holding the latest ConfigSnapshot. setSnapshot replaces it wholesale, and
 * getSnapshot returns null until the first set.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Holds the SDK's current config, which the SDK's side sets.
 */
public final class ConfigStore {

    private static final ConfigStore INSTANCE = new ConfigStore();

    /**
     * Volatile, so a snapshot set on one thread is seen by readers on others.
     */
    private volatile ConfigSnapshot snapshot;

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    ConfigSnapshot getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(ConfigSnapshot snapshot) {
        this.snapshot = snapshot;
    }
}
