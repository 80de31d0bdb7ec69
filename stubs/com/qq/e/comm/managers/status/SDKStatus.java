// Stand-in for Tencent's GDT ad SDK, which no registry serves: only what GdtAdapter names.
package com.qq.e.comm.managers.status;

public class SDKStatus {

    public static final String INTEGRATION_SDK_VERSION = "0.0.0-stand-in";

    public static String getIntegrationSDKVersion() {
        return INTEGRATION_SDK_VERSION;
    }
}
