// Stand-in for Singular's SDK, which no registry serves: it only stores the install referrer
// in the app's SharedPreferences, so that a run can read it back.
package com.singular.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

public class SingularInstallReceiver extends BroadcastReceiver {

    public static final String REFERRER = "referrer";

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra(REFERRER);
        if (referrer != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(REFERRER, referrer).apply();
        }
    }
}
