/*
 * Checks AdBridge's view and media hooks with Robolectric: WebView search by depth and id, typed
 * search under a root, click hooking, attach listeners and MediaPlayer listeners. Each hook's test
 * records callback names in one list, so the assertions pin both which callbacks fired and in what
 * order.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdBridgeViewTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AdBridge bridge = new AdBridge(context, new Configuration(), null);
    private final List<String> calls = new ArrayList<>();

    @Test
    public void findsAWebViewInAStartedActivityWithinDepth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        WebView webView = new WebView(activity);
        // text1 is the resource entry name the id lookups below compare against.
        webView.setId(android.R.id.text1);
        frame.addView(webView);
        activity.setContentView(frame);

        assertSame(webView, bridge.findWebView(activity, 20, null));
        assertSame(webView, bridge.findWebView(activity, 20, "text1"));
        assertNull(bridge.findWebView(activity, 20, "text2"));
        // Depth 1 reaches only the decor view's children; the WebView sits deeper, under the
        // content frame.
        assertNull(bridge.findWebView(activity, 1, null));
        // getContentView gives the activity's content container, whose first child is the frame
        // set above.
        assertSame(frame, ((FrameLayout) bridge.getContentView(activity)).getChildAt(0));
    }

    @Test
    public void findsAViewOfATypeUnderARootAndTheRootOnlyWhenIncluded() {
        FrameLayout root = new FrameLayout(context);
        TextView text = new TextView(context);
        root.addView(text);
        assertSame(text, bridge.findViewOfType(root, TextView.class, false));
        // Without includeRoot the root itself is skipped, and it has no FrameLayout child.
        assertNull(bridge.findViewOfType(root, FrameLayout.class, false));
        assertSame(root, bridge.findViewOfType(root, FrameLayout.class, true));
    }

    @Test
    public void aHookedClickRunsTheCallbackThenTheOriginalListenerAndHooksOnce() {
        View view = new View(context);
        View.OnClickListener original = v -> calls.add("original");
        View.OnTouchListener touch = (v, event) -> false;
        view.setOnClickListener(original);
        view.setOnTouchListener(touch);
        assertSame(original, bridge.getClickListener(view));
        assertSame(touch, bridge.getTouchListener(view));
        // Plain setOnClickListener does not count as tracking; only setClickCallback does.
        assertFalse(bridge.isViewTracked(view));

        bridge.setClickCallback(view, v -> calls.add("callback"));
        // A second hook on an already tracked view is ignored; its callback never appears in
        // calls.
        bridge.setClickCallback(view, v -> calls.add("second callback"));
        view.performClick();

        // The hook runs the bridge callback first, then the listener that was set before hooking.
        assertEquals(List.of("callback", "original"), calls);
        assertTrue(bridge.isViewTracked(view));
    }

    @Test
    public void aBoundListenerHearsAttachAndDetach() {
        FrameLayout root = Robolectric.buildActivity(Activity.class).setup().get().findViewById(android.R.id.content);
        View view = new View(context);
        bridge.bindViewListener(view, new ViewEvents.Listener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                calls.add("attached");
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                calls.add("detached");
            }
        });
        // Adding to and removing from an attached root fires attach then detach.
        root.addView(view);
        root.removeView(view);
        assertEquals(List.of("attached", "detached"), calls);
    }

    @Test
    public void aPlayersEventsReachTheBridgeListenersAndThePlayersOwn() throws Exception {
        MediaPlayer player = new MediaPlayer();
        // Robolectric's shadow keeps listeners to itself; a device's player holds them in these fields.
        setField(player, "mOnCompletionListener", (MediaPlayer.OnCompletionListener) mp -> calls.add("own completion"));
        setField(player, "mOnErrorListener", (MediaPlayer.OnErrorListener) (mp, what, extra) -> calls.add("own error"));
        bridge.setCompletionListener(player, mp -> calls.add("completion"));
        // This listener returns false, leaving the error unhandled, and adds nothing to calls.
        bridge.setErrorListener(player, (mp, what, extra) -> false);
        bridge.setPreparedListener(player, mp -> calls.add("prepared"));
        bridge.setPlaybackListener(player, (mp, what, extra) -> calls.add("info " + what));

        // Each shadow invoke drives the listener the bridge installed, which then calls the
        // player's own where one exists.
        shadowOf(player).invokeCompletionListener();
        shadowOf(player).invokePreparedListener();
        shadowOf(player).invokeInfoListener(3, 0);
        // The bridge's completion listener runs before the player's own.
        assertEquals(List.of("completion", "own completion", "prepared", "info 3"), calls);
        shadowOf(player).invokeErrorListener(1, 0);
        // Index 4 holds the player's own error listener's entry; the bridge's error listener adds
        // none.
        assertEquals("own error", calls.get(4));
    }

    /**
     * Writes a private MediaPlayer field by reflection, bypassing the shadow.
     */
    private static void setField(MediaPlayer player, String name, Object value) throws Exception {
        Field field = MediaPlayer.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(player, value);
    }
}
