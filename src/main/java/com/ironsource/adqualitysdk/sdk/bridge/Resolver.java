/*
 * A one-method test, so a lambda can be passed to resolve.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The caller's test of the values that an inspected object holds.
 */
public interface Resolver {

    boolean accepts(Object value);
}
