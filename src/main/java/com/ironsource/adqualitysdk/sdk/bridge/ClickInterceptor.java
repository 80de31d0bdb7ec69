/*
 * Wraps a view's click listener so that the callback sees every click first, and the view's
 * earlier listener still runs after it where there was one. ReflectionHelper.isTracked recognizes
 * a hooked view by this type.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

/**
 * A click listener that tells the bridge's callback of a click, then runs the listener the view had.
 */
public final class ClickInterceptor implements View.OnClickListener {

    /** Told of each click on a hooked view. */
    public interface Callback {
        void onClick(View view);
    }

    private final View.OnClickListener existing;
    private final Callback callback;

    ClickInterceptor(View.OnClickListener existing, Callback callback) {
        this.existing = existing;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The callback runs before the earlier listener, so it sees the click even if that
        // listener throws.
        callback.onClick(view);
        if (existing != null) {
            existing.onClick(view);
        }
    }
}
