/*
 * Names an error listener type of the bridge, which ListenerHooks.setErrorListener chains ahead of
 * the player's earlier listener.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

/**
 * Events of a media player's errors.
 */
public final class ErrorEvents {

    private ErrorEvents() {
    }

    /** Told of a media player's errors. */
    public interface Listener extends MediaPlayer.OnErrorListener {
    }
}
