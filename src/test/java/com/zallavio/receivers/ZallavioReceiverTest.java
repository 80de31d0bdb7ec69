/*
 * Sends the store's install-referrer broadcast and checks what ends up under referrer in the
 * default SharedPreferences: the value when the extra is set, no entry when it is absent.
 * SingularInstallReceiver here writes exactly that and skips a null extra.
 */
package com.zallavio.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZallavioReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void sendReferrer(String referrer) {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
        if (referrer != null) {
            intent.putExtra("referrer", referrer);
        }
        context.sendBroadcast(intent);
        // Broadcasts wait on the main looper, so idling it runs the receiver before the assertions
        // read preferences.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHostDeliversTheReferrerToSingular() {
        sendReferrer("utm_source=test");
        assertEquals("utm_source=test", PreferenceManager.getDefaultSharedPreferences(context).getString("referrer", null));
    }

    @Test
    public void aBroadcastWithoutReferrerStoresNothing() {
        sendReferrer(null);
        // Robolectric resets preferences between tests, so a referrer stored by the other test
        // cannot show up here.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("referrer"));
    }
}
