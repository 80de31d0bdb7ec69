/*
 * Relays each broadcast it receives to the Singular SDK's install receiver, and brackets the
 * handoff with debug logs under the Unity tag.
 */
package com.zallavio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.singular.sdk.SingularInstallReceiver;

public class ZallavioReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("Unity", "ZallavioReceiver :: Start");

        Log.d("Unity", "ZallavioReceiver :: Singular");
        // A new Singular receiver instance is created for each broadcast.
        new SingularInstallReceiver().onReceive(context, intent);

        Log.d("Unity", "ZallavioReceiver :: End");
    }
}
