/*
 * Lazily builds one ReflectionHelper and one ObjectInspector, then hands back that same instance
 * on every later call. Both getters are synchronized on the provider, so two threads racing on the
 * first call still share a single instance.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Creates the bridge's reflection helper and object inspector once, on first use.
 */
final class ReflectionProvider {

    private ReflectionHelper helper;
    private ObjectInspector inspector;

    synchronized ReflectionHelper getHelper() {
        if (helper == null) {
            helper = new ReflectionHelper();
        }
        return helper;
    }

    synchronized ObjectInspector getInspector() {
        if (inspector == null) {
            inspector = new ObjectInspector();
        }
        return inspector;
    }
}
