/*
 * Holds only the Key type, a named handle whose name Configuration joins with a severity to store
 * and find texts.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The names under which a {@link Configuration} keeps its message texts.
 */
public final class MessageCatalog {

    private MessageCatalog() {
    }

    /** A message's name. */
    public static final class Key {

        private final String name;

        public Key(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
