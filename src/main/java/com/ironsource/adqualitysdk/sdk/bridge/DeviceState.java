/*
 * Holds the OS version, device id, locale and app id in final fields. JsonFactory.buildDeviceJson
 * takes the same four values in the same order.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * What the reporters tell of the device and app.
 */
final class DeviceState {

    private final String osVersion;
    private final String deviceId;
    private final String locale;
    private final String appId;

    DeviceState(String osVersion, String deviceId, String locale, String appId) {
        this.osVersion = osVersion;
        this.deviceId = deviceId;
        this.locale = locale;
        this.appId = appId;
    }

    String getOsVersion() {
        return osVersion;
    }

    String getDeviceId() {
        return deviceId;
    }

    String getLocale() {
        return locale;
    }

    String getAppId() {
        return appId;
    }
}
