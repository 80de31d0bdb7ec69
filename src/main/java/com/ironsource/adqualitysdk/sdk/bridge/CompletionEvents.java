/*
 * Names a completion listener type of the bridge, which ListenerHooks.setCompletionListener chains
 * ahead of the player's earlier listener.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

/**
 * Events of a media player's completion.
 */
public final class CompletionEvents {

    private CompletionEvents() {
    }

    /** Told of a media player's completion. */
    public interface Listener extends MediaPlayer.OnCompletionListener {
    }
}
