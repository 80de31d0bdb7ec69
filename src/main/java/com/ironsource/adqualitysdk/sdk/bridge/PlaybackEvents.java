/*
 * Names an info listener type of the bridge, which ListenerHooks.setPlaybackListener chains ahead
 * of the player's earlier listener.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

/**
 * Events of a media player's playback info.
 */
public final class PlaybackEvents {

    private PlaybackEvents() {
    }

    /** Told of a media player's playback info. */
    public interface Listener extends MediaPlayer.OnInfoListener {
    }
}
