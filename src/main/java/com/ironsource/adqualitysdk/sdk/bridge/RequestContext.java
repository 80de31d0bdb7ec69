package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The context of one call to an adapter's {@link BaseAdapter.MethodInvoker}.
 */
public final class RequestContext {
}
