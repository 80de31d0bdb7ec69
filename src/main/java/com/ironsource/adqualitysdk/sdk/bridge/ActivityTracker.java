/*
 * Tracks which Activity is in the foreground through one process-wide instance that Engine
 * registers for lifecycle callbacks. A resume replaces the held reference. A pause clears it only
 * when it names that same Activity. So getCurrentActivity returns the last resumed Activity until
 * it pauses or is garbage collected, and null otherwise; the other callbacks do nothing.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the resumed Activity, weakly, for as long as it stays resumed.
 */
final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * Starts as an empty reference rather than null, so getCurrentActivity never needs a null
     * check. Volatile makes a reference written on the main thread visible to readers on other
     * threads.
     */
    private volatile WeakReference<Activity> current = new WeakReference<>(null);

    static ActivityTracker getInstance() {
        return INSTANCE;
    }

    Activity getCurrentActivity() {
        return current.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Compares by identity, so a pause of any Activity other than the held one leaves the held
        // one in place.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
