/*
 * Namespace for a Listener type that is View.OnAttachStateChangeListener under its own name.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

/**
 * Events of a view's attach and detach.
 */
public final class ViewEvents {

    private ViewEvents() {
    }

    /** Told of a view's attach and detach. */
    public interface Listener extends View.OnAttachStateChangeListener {
    }
}
