/*
 * Four levels, from DEBUG to ERROR, that also select which message text applies.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * How grave a message is.
 */
public enum Severity {
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
