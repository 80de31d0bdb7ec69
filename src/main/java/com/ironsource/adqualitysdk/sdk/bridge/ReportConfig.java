package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The settings of a report; what they hold rests on the hidden strings and is not in this code.
 */
public final class ReportConfig {
}
