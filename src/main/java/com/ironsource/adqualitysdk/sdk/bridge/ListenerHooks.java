/*
 * Reads framework private fields by reflection to get the listeners a View or MediaPlayer already
 * holds, and the MediaPlayer inside a VideoView. Each set method first reads the current listener,
 * then installs one wrapper that calls the bridge's listener and then the earlier one, so both
 * keep working. A field that can't be found or read comes back as null, which the wrappers treat
 * as no earlier listener.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import java.lang.reflect.Field;

/**
 * Reads the listeners that views and players hold, and adds the bridge's listeners beside them.
 */
final class ListenerHooks {

    private ListenerHooks() {
    }

    static View.OnClickListener getClickListener(View view) {
        // Click and touch listeners sit in the view's mListenerInfo holder, so the lookup takes
        // two steps. The second step returns null when the view has no holder yet.
        return read(read(view, View.class, "mListenerInfo"), "mOnClickListener");
    }

    static View.OnTouchListener getTouchListener(View view) {
        return read(read(view, View.class, "mListenerInfo"), "mOnTouchListener");
    }

    static void bindViewListener(View view, ViewEvents.Listener listener) {
        // Uses the public attach-state API, so no reflection is involved and listeners already
        // added stay in place.
        view.addOnAttachStateChangeListener(listener);
    }

    static MediaPlayer getMediaPlayer(VideoView videoView) {
        return read(videoView, VideoView.class, "mMediaPlayer");
    }

    static void setPlaybackListener(MediaPlayer player, PlaybackEvents.Listener listener) {
        // The earlier listener is captured once, now. Hooking the same player twice therefore
        // wraps the first wrapper, and the bridge listener runs twice.
        MediaPlayer.OnInfoListener existing = read(player, MediaPlayer.class, "mOnInfoListener");
        // The non-short-circuit | makes both listeners run every time. The result is true when
        // either one handled the event, e.g. bridge false and earlier true gives true.
        player.setOnInfoListener((mp, what, extra) ->
                listener.onInfo(mp, what, extra) | (existing != null && existing.onInfo(mp, what, extra)));
    }

    static void setCompletionListener(MediaPlayer player, CompletionEvents.Listener listener) {
        MediaPlayer.OnCompletionListener existing = read(player, MediaPlayer.class, "mOnCompletionListener");
        // The bridge listener runs first, then the earlier one, so completion is reported even
        // when the player had no listener.
        player.setOnCompletionListener(mp -> {
            listener.onCompletion(mp);
            if (existing != null) {
                existing.onCompletion(mp);
            }
        });
    }

    static void setErrorListener(MediaPlayer player, ErrorEvents.Listener listener) {
        MediaPlayer.OnErrorListener existing = read(player, MediaPlayer.class, "mOnErrorListener");
        // Both listeners run, and either one returning true marks the error handled. MediaPlayer
        // then does not go on to its completion callback.
        player.setOnErrorListener((mp, what, extra) ->
                listener.onError(mp, what, extra) | (existing != null && existing.onError(mp, what, extra)));
    }

    static void setPreparedListener(MediaPlayer player, PreparedEvents.Listener listener) {
        MediaPlayer.OnPreparedListener existing = read(player, MediaPlayer.class, "mOnPreparedListener");
        player.setOnPreparedListener(mp -> {
            listener.onPrepared(mp);
            if (existing != null) {
                existing.onPrepared(mp);
            }
        });
    }

    private static <T> T read(Object target, String name) {
        // Uses the target's runtime class, so only fields declared directly on that class are
        // found, not inherited ones.
        return target == null ? null : read(target, target.getClass(), name);
    }

    // The value of the owner's declared field, or null where it can't be read.
    @SuppressWarnings("unchecked")
    private static <T> T read(Object target, Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            // setAccessible is needed for private framework fields. Where the platform refuses,
            // the exception is caught below.
            field.setAccessible(true);
            return (T) field.get(target);
        } catch (Exception e) {
            // Any failure, whether a missing field or refused access, yields null instead of an
            // exception.
            return null;
        }
    }
}
