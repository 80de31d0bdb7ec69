/*
 * Stores message texts under a MessageCatalog.Key name combined with a Severity, for lookup
 * through resolveString. formatMessage fills a template's placeholders separately from that store.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * The caller's configuration: the message texts it keeps, per key and severity.
 */
public final class Configuration {

    private final Map<String, String> messages = new HashMap<>();

    /** Keeps {@code text} for the key at the severity; returns this configuration. */
    public Configuration setMessage(MessageCatalog.Key key, Severity severity, String text) {
        // The map key joins name and severity with a slash, e.g. name "timeout" with a severity
        // printing as ERROR gives "timeout/ERROR". Setting the same pair again replaces the text.
        messages.put(key.getName() + '/' + severity, text);
        return this;
    }

    /** Fills {reason} and {severity} of the template. */
    String formatMessage(String template, String reason, Severity severity) {
        // String.valueOf turns a null reason or severity into "null" instead of throwing. Every
        // occurrence of each placeholder is replaced.
        return template.replace("{reason}", String.valueOf(reason)).replace("{severity}", String.valueOf(severity));
    }

    /** The text kept for the key at the severity, or null. */
    String resolveString(MessageCatalog.Key key, Severity severity) {
        return messages.get(key.getName() + '/' + severity);
    }
}
