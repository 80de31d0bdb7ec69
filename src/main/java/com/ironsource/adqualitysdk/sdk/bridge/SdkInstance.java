/*
 * Singleton whose DeviceState is built once, at class load, from the OS release and the default
 * locale of that moment; later locale changes are not seen, and the other two slots stay null.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Build;

import java.util.Locale;

/**
 * The running SDK's device state: the OS version and locale; no device or app id is known to this code.
 */
final class SdkInstance {

    private static final SdkInstance INSTANCE = new SdkInstance();

    private final DeviceState deviceState = new DeviceState(Build.VERSION.RELEASE, null, Locale.getDefault().toString(), null);

    static SdkInstance getInstance() {
        return INSTANCE;
    }

    DeviceState getDeviceState() {
        return deviceState;
    }
}
