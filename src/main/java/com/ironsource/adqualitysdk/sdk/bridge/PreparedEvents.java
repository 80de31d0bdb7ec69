/*
 * Names a prepared listener type of the bridge, which ListenerHooks.setPreparedListener chains
 * ahead of the player's earlier listener.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

/**
 * Events of a media player being prepared.
 */
public final class PreparedEvents {

    private PreparedEvents() {
    }

    /** Told of a media player being prepared. */
    public interface Listener extends MediaPlayer.OnPreparedListener {
    }
}
