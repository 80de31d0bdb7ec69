/*
 * Checks AdBridge's threading, activity tracking, error reports and message text through a
 * callback that pushes each call's arguments into one queue. Messages are queued with the thread
 * that delivered them, and errors with their five arguments, so each test polls the queue and
 * inspects the array.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdBridgeTest {

    /**
     * Each entry is one callback call: a message with its delivering thread, or an error's five
     * arguments.
     */
    private final BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
    private final Configuration configuration = new Configuration();
    private final AdBridge bridge = new AdBridge(RuntimeEnvironment.getApplication(), configuration, new EngineCallback() {
        @Override
        public void onMessage(SdkMessage message) {
            received.add(new Object[] {message, Thread.currentThread()});
        }

        @Override
        public void onError(String tag, String hint, String message, String stackTrace, JSONObject metadata) {
            received.add(new Object[] {tag, hint, message, stackTrace, metadata});
        }
    });

    @Test
    public void startsAWorkerThreadAndAnEngine() {
        Thread worker = bridge.getHandler().getLooper().getThread();
        assertTrue(worker.isAlive());
        // The worker thread carries an empty name.
        assertEquals("", worker.getName());
        assertTrue(bridge.getEngine() != null);
    }

    @Test
    public void submitDeliversOnTheBridgeThreadAndForwardAtOnce() throws Exception {
        SdkMessage submitted = new SdkMessage("submitted", new JSONObject());
        bridge.submit(submitted);
        // Waits up to five seconds because submit delivers on the worker thread, not before
        // returning.
        Object[] delivery = received.poll(5, TimeUnit.SECONDS);
        assertSame(submitted, delivery[0]);
        assertSame(bridge.getHandler().getLooper().getThread(), delivery[1]);

        SdkMessage forwarded = new SdkMessage("forwarded", null);
        bridge.forward(forwarded);
        // No wait here: forward has already called the callback on this thread.
        delivery = received.poll();
        assertSame(forwarded, delivery[0]);
        assertSame(Thread.currentThread(), delivery[1]);
    }

    @Test
    public void theCurrentActivityIsTheResumedOne() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), bridge.getActivity());
        // Pausing the activity makes getActivity give null, so only a resumed activity counts.
        controller.pause();
        assertNull(bridge.getActivity());
    }

    @Test
    public void errorReportsReachTheCallbackTrimmedOnRequest() throws Exception {
        Exception error = new IllegalStateException("broken");
        JSONObject metadata = new JSONObject().put("ad", "banner");
        // Metadata passed here must reach the callback as the same object, not a copy.
        bridge.logErrorDetailed("tag", "hint", "message", error, metadata, true);
        Object[] report = received.poll();
        assertEquals("tag", report[0]);
        assertEquals("hint", report[1]);
        assertEquals("message", report[2]);
        assertTrue(((String) report[3]).startsWith("java.lang.IllegalStateException: broken"));
        // Trimmed to five lines: the exception line and its top four frames.
        assertEquals(5, ((String) report[3]).split("\n").length);
        assertSame(metadata, report[4]);

        bridge.logError("tag", "hint", "message", error);
        report = received.poll();
        // Untrimmed: one line per stack frame plus the exception line, and no metadata.
        assertEquals(error.getStackTrace().length + 1, ((String) report[3]).split("\n").length);
        assertNull(report[4]);
    }

    @Test
    public void messageTextComesFromTheConfiguration() {
        MessageCatalog.Key key = new MessageCatalog.Key("timeout");
        configuration.setMessage(key, Severity.WARNING, "slow ad");
        assertEquals("slow ad", bridge.resolveString(key, Severity.WARNING));
        // The text was stored for WARNING only, so ERROR finds none.
        assertNull(bridge.resolveString(key, Severity.ERROR));
        // The template's {reason} and {severity} placeholders are replaced by the reason and the
        // severity's name.
        assertEquals("no fill (ERROR)", bridge.formatMessage("{reason} ({severity})", "no fill", Severity.ERROR));
    }
}
