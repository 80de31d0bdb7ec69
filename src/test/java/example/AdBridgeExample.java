/*
 * Prints rather than asserts. An EngineCallback logs every message with its thread and every error
 * report, then submit, forward, getActivity, logErrorDetailed and formatMessage run in turn. A
 * CountDownLatch holds the run after submit until the first message or five seconds, and the
 * closing referrer broadcast repeats what ZallavioReceiverTest checks.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.ironsource.adqualitysdk.sdk.bridge.AdBridge;
import com.ironsource.adqualitysdk.sdk.bridge.Configuration;
import com.ironsource.adqualitysdk.sdk.bridge.EngineCallback;
import com.ironsource.adqualitysdk.sdk.bridge.SdkMessage;
import com.ironsource.adqualitysdk.sdk.bridge.Severity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library's example, run by the README under Robolectric as the host: a caller creates the bridge
 * and uses a few of its jobs; the app's install-referrer receiver gets the store's broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBridgeExample {

    /**
     * throws Exception covers the checked JSONException from JSONObject.put and the
     * InterruptedException from await.
     */
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CountDownLatch submitted = new CountDownLatch(1);
        AdBridge bridge = new AdBridge(app, new Configuration(), new EngineCallback() {
            @Override
            public void onMessage(SdkMessage message) {
                System.out.println("message " + message.getName() + " " + message.getData()
                        + " on thread '" + Thread.currentThread().getName() + "'");
                // Only the first call matters; countDown on a latch already at zero does nothing,
                // so later messages just print.
                submitted.countDown();
            }

            @Override
            public void onError(String tag, String hint, String message, String stackTrace, JSONObject metadata) {
                System.out.println("error report " + tag + " / " + hint + " / " + message + " / " + metadata
                        + "\n" + stackTrace);
            }
        });

        bridge.submit(new SdkMessage("impression", new JSONObject().put("ad", "banner")));
        // Returns after at most five seconds either way, and the run goes on whether or not a
        // message arrived.
        submitted.await(5, TimeUnit.SECONDS);
        bridge.forward(new SdkMessage("click", new JSONObject().put("ad", "banner")));

        // setup drives the activity through create, start and resume before getActivity is read,
        // and both are printed side by side for comparison.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        System.out.println("current activity: " + bridge.getActivity() + " (started: " + activity + ")");

        bridge.logErrorDetailed("AdQuality", "load", "ad failed", new IllegalStateException("no fill"),
                new JSONObject().put("network", "gdt"), true);
        System.out.println(bridge.formatMessage("ad skipped: {reason} [{severity}]", "timeout", Severity.WARNING));

        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=example"));
        // Runs the queued broadcast so the receiver has written the referrer before it is read
        // back; without it null would print.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("stored referrer: "
                + PreferenceManager.getDefaultSharedPreferences(app).getString("referrer", null));
    }
}
