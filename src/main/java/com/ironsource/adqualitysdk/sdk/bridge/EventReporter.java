/*
 * Builds timestamped event JSON on a private worker thread and hands each result to a caller's
 * EventListener. The constructor starts a HandlerThread, and sendEvent and sendEvents post
 * SendEventTask or SendEventsTask to its Handler, so the tasks run one at a time in posting order.
 * Each task gets its object from addTimingInfo, which extends the superclass result with clock
 * readings, session id, event type, retry count and, for single events, device info. It then
 * delivers the object through TaskRunner.runTask. Most keys are produced at run time by
 * decryptString or decodeString, which share static state under locks.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.AnyThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventReporter extends ReportBase {
    /**
     * decodeString adds seedA to the length seed and to length entries read from the tables, adds
     * seedB to the first character, and adds indexBase to every table index.
     */
    private static int seedA = 109;
    private static short[] encodedShorts;
    private static int seedB = -1317056095;
    /**
     * Round keys that the outer decryptString mixes into every pair; SendEventTask holds its own
     * set of four.
     */
    private static char key0 = '\uadd0';
    private static char key1 = '\u7408';
    private static int indexBase = -1253632294;
    private static char key3 = '\u7ebc';
    private static char key2 = '\ued30';
    /**
     * Never reassigned in the shown code and not null, so decodeString reads this array and never
     * takes its encodedShorts branch.
     */
    private static byte[] encodedBytes = {};

    /**
     * Written unchanged into every timing object that addTimingInfo builds.
     */
    private int eventType;
    /**
     * SendEventTask raises this when the event name matches one run-time key; getRetryCount reads
     * it when building timing.
     */
    int retryCount;
    /**
     * SendEventTask reads the current value and then increments it, so single events from one
     * reporter get 1, 2, 3 in posting order.
     */
    int sequenceNumber;
    private String sessionId;
    /**
     * Bound to the looper of the thread started in the constructor; every task is posted through
     * it.
     */
    private Handler workHandler;

    public interface EventListener {
        void onEventGenerated(JSONObject event);
    }

    EventReporter(Context context, ReportConfig reportConfig, int eventType, String sessionId) {
        super(context, reportConfig);
        this.eventType = eventType;
        this.retryCount = 0;
        this.sequenceNumber = 1;
        this.sessionId = sessionId;
        HandlerThread handlerThread = new HandlerThread(decryptString("",
                23 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern());
        // getLooper returns null for a thread that has not started, so start must come first; on a
        // started thread it waits until the looper exists.
        handlerThread.start();
        this.workHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Reports at least 1: a count of 0 is sent as 1, so an event before any retry and the first
     * retry both show 1, while two retries show 2.
     */
    private int getRetryCount() {
        return this.retryCount == 0 ? 1 : this.retryCount;
    }

    /* Builds a single event on the worker thread and hands it to the listener. */
    static final class SendEventTask extends ReportTask {
        private static char key1 = '\u5332';
        private static char key0 = '\udc8e';
        private static char key2 = '\ub421';
        private static char key3 = '\ue651';
        private EventReporter reporter;
        private String eventName;
        private JSONObject data;
        private JSONObject extra;
        private boolean flush;
        /**
         * Final so the anonymous delivery task in execute can capture it.
         */
        final EventListener listener;

        SendEventTask(EventReporter reporter, String eventName, JSONObject data, JSONObject extra, boolean flush,
                EventListener listener) {
            this.reporter = reporter;
            this.eventName = eventName;
            this.data = data;
            this.extra = extra;
            this.flush = flush;
            this.listener = listener;
        }

        @Override
        public final void execute() throws Exception {
            // The increment happens before addTimingInfo runs, so the matching event's own timing
            // already carries the raised count.
            if (this.eventName.equals(decryptString("", -16777203 - Color.rgb(0, 0, 0)).intern())) {
                reporter.retryCount++;
            }
            // Only the reporter's single worker thread runs these tasks, so this read and the
            // increment cannot interleave with another SendEventTask.
            int sequence = reporter.sequenceNumber;
            reporter.sequenceNumber++;
            JSONObject copy = JsonFactory.copy(this.data);
            // The event name and its sequence number go under keys decoded at run time.
            copy.put(decryptString("", TextUtils.getCapsMode("", 0, 0) + 4).intern(), this.eventName);
            copy.put(decryptString("", (android.os.Process.getThreadPriority(0) + 20 >> 6) + 2).intern(), sequence);
            String eventId = decryptString("", 9 - KeyEvent.keyCodeFromString("")).intern();
            // When extra is given, its ID replaces the default; optString gives an empty string
            // for a missing ID, which the check below handles, and a null default makes
            // JSONObject.put remove that key.
            if (this.extra != null) {
                eventId = this.extra.optString(EventKeys.ID_KEY);
                copy.put(EventKeys.EXTRA_KEY_A, this.extra.optString(EventKeys.EXTRA_KEY_A, null));
                copy.put(EventKeys.EXTRA_KEY_B, this.extra.optString(EventKeys.EXTRA_KEY_B, null));
            }
            // An empty ID falls back to a second decoded default.
            if (TextUtils.isEmpty(eventId)) {
                eventId = decryptString("", 4 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern();
            }
            copy.put(EventKeys.EVENT_ID_KEY, eventId);
            // A value already present under the alternate key is kept; only when it is absent does
            // the event ID fill it.
            if (!copy.has(EventKeys.ALT_ID_KEY)) {
                copy.put(EventKeys.ALT_ID_KEY, eventId);
            }
            // Single events ask for device info, and the last flag is true only when the name
            // equals another decoded constant.
            final JSONObject timing = reporter.addTimingInfo(copy, this.flush, true,
                    this.eventName.equals(decryptString("", 7 - Color.argb(0, 0, 0, 0)).intern()));
            // The listener is not called inside this task; timing is final so the anonymous task
            // can capture it.
            TaskRunner.runTask(new ReportTask() {
                @Override
                public final void execute() throws Exception {
                    listener.onEventGenerated(timing);
                }
            });
        }

        /* TEA-style decryption of an obfuscated string constant. */
        private static String decryptString(String encrypted, int length) {
            // Each step takes two chars and runs 16 inverse rounds on them with this class's keys;
            // sum starts at 58224 and drops by 40503 per round. encrypted must not be null and
            // needs an even length, because index + 1 is read on every step.
            char[] input = encrypted != null ? encrypted.toCharArray() : null;
            String result;
            // DecryptState.index is a shared static field, so the lock keeps concurrent calls from
            // moving it under each other.
            synchronized (DecryptState.LOCK) {
                char[] output = new char[input.length];
                DecryptState.index = 0;
                char[] block = new char[2];
                while (DecryptState.index < input.length) {
                    block[0] = input[DecryptState.index];
                    block[1] = input[DecryptState.index + 1];
                    int sum = 58224;
                    for (int round = 0; round < 16; round++) {
                        block[1] -= (block[0] + sum) ^ ((block[0] << 4) + key0) ^ ((block[0] >>> 5) + key1);
                        block[0] -= (block[1] + sum) ^ ((block[1] << 4) + key2) ^ ((block[1] >>> 5) + key3);
                        sum -= 40503;
                    }
                    output[DecryptState.index] = block[0];
                    output[DecryptState.index + 1] = block[1];
                    DecryptState.index += 2;
                }
                // length must not exceed the decrypted length, or the String constructor throws.
                result = new String(output, 0, length);
            }
            return result;
        }
    }

    /* Attaches a batch of events to a timing object on the worker thread and hands it to the listener. */
    static final class SendEventsTask extends ReportTask {
        /**
         * Seeds for this class's own decodeString; they shadow the outer ones, so the same
         * arguments decode differently here.
         */
        private static int seedA = 122;
        private static short[] encodedShorts;
        private static int seedB = 1660857683;
        private static int indexBase = -1156319862;
        private static byte[] encodedBytes = {};
        private EventReporter reporter;
        private boolean flush;
        private JSONArray events;
        final EventListener listener;

        SendEventsTask(EventReporter reporter, boolean flush, JSONArray events, EventListener listener) {
            this.reporter = reporter;
            this.flush = flush;
            this.events = events;
            this.listener = listener;
        }

        @Override
        public final void execute() throws Exception {
            // A batch has no source object, no device info and no matched flag; the events are
            // attached only after the timing is built.
            final JSONObject timing = reporter.addTimingInfo(null, this.flush, false, false);
            // If attaching the array throws JSONException, the error is logged and the timing is
            // still delivered, just without the events.
            try {
                timing.put(decodeString((short) ((ViewConfiguration.getFadingEdgeLength() >> 16) - 25),
                        (byte) (android.os.Process.myPid() >> 22), TextUtils.getCapsMode("", 0, 0) - 1660857582,
                        1156319862 - View.combineMeasuredStates(0, 0),
                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 123).intern(), this.events);
            } catch (JSONException e) {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                // The log tag and message are decoded with this class's seeds, the same way as the
                // key above.
                String tag = decodeString((short) (-92 - ImageFormat.getBitsPerPixel(0)),
                        (byte) Gravity.getAbsoluteGravity(0, 0),
                        -1660857618 - Color.blue(0),
                        1156319868 - View.MeasureSpec.getMode(0),
                        (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 124).intern();
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                Logger.error(tag,
                        decodeString((short) (-16 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                        (byte) View.resolveSizeAndState(0, 0, 0),
                        -1660857614 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        1156319891 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                        TextUtils.indexOf("", '0') - 122).intern(), e);
            }
            // Delivery goes through TaskRunner.runTask, as in SendEventTask.
            TaskRunner.runTask(new ReportTask() {
                @Override
                public final void execute() throws Exception {
                    listener.onEventGenerated(timing);
                }
            });
        }

        /* Decodes an obfuscated string constant from the delta-encoded tables. */
        private static String decodeString(short addend, byte mask, int firstChar, int offset, int lengthSeed) {
            // Rebuilds text by deltas. The first char is firstChar + seedB, and each later char is
            // the previous one plus ((entry + addend) xor mask), with entries read backwards. For
            // example, a first char of 65, addend 0, mask 0 and entries read as 1 then 2 give 65,
            // 66, 68.
            String result;
            synchronized (StringDecoder.LOCK) {
                StringBuilder sb = new StringBuilder();
                int length = lengthSeed + seedA;
                // A computed length of exactly -1 means the real length is stored in the table
                // entry at indexBase + offset.
                boolean lengthFromTable = length == -1;
                if (lengthFromTable) {
                    if (encodedBytes != null) {
                        length = (byte) (encodedBytes[indexBase + offset] + seedA);
                    } else {
                        length = (short) (encodedShorts[indexBase + offset] + seedA);
                    }
                }
                // A length of zero or less returns an empty string without touching the tables.
                if (length > 0) {
                    // The first entry read is the last one of the slice: length - 1 chars follow
                    // the first, so with length 3 and base b, entries b+1 and b are read. If the
                    // length came from the table, the slice moves up one so the length entry at b
                    // is skipped.
                    StringDecoder.position = offset + length - 2 + indexBase + (lengthFromTable ? 1 : 0);
                    StringDecoder.mask = mask;
                    StringDecoder.current = (char) (firstChar + seedB);
                    sb.append(StringDecoder.current);
                    StringDecoder.previous = StringDecoder.current;
                    StringDecoder.count = 1;
                    while (StringDecoder.count < length) {
                        if (encodedBytes != null) {
                            byte value = encodedBytes[StringDecoder.position--];
                            StringDecoder.current = (char) (StringDecoder.previous + ((byte) (value + addend) ^ StringDecoder.mask));
                        } else {
                            short value = encodedShorts[StringDecoder.position--];
                            StringDecoder.current = (char) (StringDecoder.previous + ((short) (value + addend) ^ StringDecoder.mask));
                        }
                        sb.append(StringDecoder.current);
                        StringDecoder.previous = StringDecoder.current;
                        StringDecoder.count++;
                    }
                }
                result = sb.toString();
            }
            return result;
        }
    }

    /**
     * Only posts; the Handler queue fixes the order, and the tasks do the work later on the worker
     * thread.
     */
    public final synchronized void sendEvent(String eventName, JSONObject data, JSONObject extra, boolean flush, EventListener listener) {
        this.workHandler.post(new SendEventTask(this, eventName, data, extra, flush, listener));
    }

    /**
     * Not synchronized, unlike sendEvent; it touches no reporter counters, and ordering still
     * comes from the queue.
     */
    public final void sendEvents(JSONArray events, boolean flush, EventListener listener) {
        this.workHandler.post(new SendEventsTask(this, flush, events, listener));
    }

    @Override
    @AnyThread
    public final JSONObject addTimingInfo(JSONObject json, boolean flush, boolean withDevice, boolean matchedEvent) throws JSONException {
        long now;
        long uptimeMillis;
        // Both clocks are read under one lock so the pair is sampled together, before the
        // superclass adds its fields.
        synchronized (this) {
            now = Clock.now();
            uptimeMillis = Clock.uptimeMillis();
        }
        JSONObject timing = super.addTimingInfo(json, flush, withDevice, matchedEvent);
        try {
            long adjustedUptime;
            // optLong gives 0 when the key is missing, so a missing offset takes the same path as
            // a zero one; the key is removed either way so it is never reported.
            long offset = timing.optLong(EventKeys.TIMING_OFFSET);
            timing.remove(EventKeys.TIMING_OFFSET);
            if (offset == 0L) {
                adjustedUptime = uptimeMillis;
            } else {
                // With an offset, uptime moves back by the gap between now and the offset, and the
                // raw clock pair is also stored under extra keys. For example, now 10000, offset
                // 9000 and uptime 5000 report 4000 as uptime and 9000 as the time.
                adjustedUptime = uptimeMillis - (now - offset);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                timing.put(decodeString((short) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                        (byte) View.resolveSizeAndState(0, 0, 0),
                        (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1317056209,
                        1253632294 - (ViewConfiguration.getTapTimeout() >> 16),
                        -109 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern(), now);
                timing.put(decryptString("", 3 - (ViewConfiguration.getTapTimeout() >> 16)).intern(), uptimeMillis);
                now = offset;
            }
            // The reported time is either the clock reading or, when an offset exists, the offset
            // itself.
            timing.put(decryptString("", TextUtils.getTrimmedLength("") + 3).intern(), now);
            timing.put(decryptString("", 2 - ExpandableListView.getPackedPositionGroup(0L)).intern(), adjustedUptime);
            timing.put(decryptString("", 4 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(),
                    this.sessionId);
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            timing.put(decodeString((short) View.getDefaultSize(0, 0),
                    (byte) (ViewConfiguration.getPressedStateDuration() >> 16),
                    View.MeasureSpec.getSize(0) + 1317056210, Color.blue(0) + 1253632297,
                    (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) - 110).intern(), this.eventType);
            float complexToFloat = TypedValue.complexToFloat(0);
            // getRetryCount is used here, so a retry count of zero appears as 1.
            timing.put(decodeString((short) Color.green(0),
                    (byte) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                    View.MeasureSpec.getSize(0) + 1317056210, TextUtils.getTrimmedLength("") + 1253632300,
                    MotionEvent.axisFromString("") - 109).intern(), getRetryCount());
            // Only single events pass true, so only they carry the nested device object.
            if (withDevice) {
                addDeviceInfo(timing);
            }
            return timing;
        } catch (JSONException e) {
            Logger.error(decryptString("", ExpandableListView.getPackedPositionChild(0L) + 24).intern(),
                    decryptString("", ExpandableListView.getPackedPositionGroup(0L) + 24).intern(), e);
            return timing;
        }
    }

    /**
     * Reads the SDK singleton's DeviceState and nests the device JSON from JsonFactory under a
     * decoded key. Synchronized on the reporter, the same monitor as sendEvent and the clock read.
     */
    private synchronized void addDeviceInfo(JSONObject json) {
        DeviceState deviceState = SdkInstance.getInstance().getDeviceState();
        JSONObject deviceJson = JsonFactory.buildDeviceJson(deviceState.getOsVersion(), deviceState.getDeviceId(), deviceState.getLocale(), deviceState.getAppId());
        try {
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            json.put(decodeString((short) KeyEvent.getDeadChar(0, 0),
                    (byte) (ImageFormat.getBitsPerPixel(0) + 1),
                    1317056203 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                    (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 1253632303,
                    (android.os.Process.getThreadPriority(0) + 20 >> 6) - 110).intern(), deviceJson);
        } catch (JSONException e) {
            String tag = decryptString("", 22 - TextUtils.lastIndexOf("", '0', 0, 0)).intern();
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            short addend = (short) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1);
            byte mask = (byte) TextUtils.getOffsetBefore("", 0);
            int firstChar = 1317056195 - (byte) KeyEvent.getModifierMetaStateMask();
            long threadTimeMillis = SystemClock.currentThreadTimeMillis();
            Logger.error(tag, decodeString(addend, mask, firstChar,
                    1253632313 - (threadTimeMillis < -1L ? -1 : threadTimeMillis == -1L ? 0 : 1),
                    -110 - Color.green(0)).intern(), e);
        }
    }

    /* TEA-style decryption of an obfuscated string constant. */
    private static String decryptString(String encrypted, int length) {
        // Same scheme as SendEventTask.decryptString but with the outer class's four keys, so the
        // same input decrypts differently.
        char[] input = encrypted != null ? encrypted.toCharArray() : null;
        String result;
        synchronized (DecryptState.LOCK) {
            char[] output = new char[input.length];
            DecryptState.index = 0;
            char[] block = new char[2];
            while (DecryptState.index < input.length) {
                block[0] = input[DecryptState.index];
                block[1] = input[DecryptState.index + 1];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    block[1] -= (block[0] + sum) ^ ((block[0] << 4) + key0) ^ ((block[0] >>> 5) + key1);
                    block[0] -= (block[1] + sum) ^ ((block[1] << 4) + key2) ^ ((block[1] >>> 5) + key3);
                    sum -= 40503;
                }
                output[DecryptState.index] = block[0];
                output[DecryptState.index + 1] = block[1];
                DecryptState.index += 2;
            }
            result = new String(output, 0, length);
        }
        return result;
    }

    /* Decodes an obfuscated string constant from the delta-encoded tables. */
    private static String decodeString(short addend, byte mask, int firstChar, int offset, int lengthSeed) {
        // Same delta scheme as SendEventsTask.decodeString, but it reads the outer class's seeds,
        // indexBase and tables.
        String result;
        synchronized (StringDecoder.LOCK) {
            StringBuilder sb = new StringBuilder();
            int length = lengthSeed + seedA;
            boolean lengthFromTable = length == -1;
            if (lengthFromTable) {
                if (encodedBytes != null) {
                    length = (byte) (encodedBytes[indexBase + offset] + seedA);
                } else {
                    length = (short) (encodedShorts[indexBase + offset] + seedA);
                }
            }
            if (length > 0) {
                // The start index is computed the same way: it points at the slice's last entry
                // and moves up by one when the length was read from the table.
                StringDecoder.position = offset + length - 2 + indexBase + (lengthFromTable ? 1 : 0);
                StringDecoder.mask = mask;
                StringDecoder.current = (char) (firstChar + seedB);
                sb.append(StringDecoder.current);
                StringDecoder.previous = StringDecoder.current;
                StringDecoder.count = 1;
                while (StringDecoder.count < length) {
                    if (encodedBytes != null) {
                        byte value = encodedBytes[StringDecoder.position--];
                        StringDecoder.current = (char) (StringDecoder.previous + ((byte) (value + addend) ^ StringDecoder.mask));
                    } else {
                        short value = encodedShorts[StringDecoder.position--];
                        StringDecoder.current = (char) (StringDecoder.previous + ((short) (value + addend) ^ StringDecoder.mask));
                    }
                    sb.append(StringDecoder.current);
                    StringDecoder.previous = StringDecoder.current;
                    StringDecoder.count++;
                }
            }
            result = sb.toString();
        }
        return result;
    }
}
