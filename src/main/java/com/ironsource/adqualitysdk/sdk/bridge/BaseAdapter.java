/*
 * Base of per-SDK adapters, each fixed to a name and an SdkBridge. A subclass reports its SDK
 * version and maps class names to classes. It also builds a table of named MethodInvoker calls,
 * each taking a list of arguments and a RequestContext.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;
import java.util.Map;

/**
 * An adapter of one ad SDK: its version, its classes by name, and the calls it offers to the bridge.
 */
public abstract class BaseAdapter {

    /** One call that the adapter offers, on the given arguments. */
    public interface MethodInvoker {
        Object invoke(List<Object> args, RequestContext context);
    }

    protected final String name;
    protected final SdkBridge bridge;

    protected BaseAdapter(String name, SdkBridge bridge) {
        this.name = name;
        this.bridge = bridge;
    }

    public abstract String getSdkVersion();

    abstract Class resolveAdClass(String name);

    /**
     * Keyed by call name; each invoker gets its arguments as one list.
     */
    abstract Map<String, MethodInvoker> createInvokers();
}
