// Stand-in for Tencent's GDT ad SDK, which no registry serves: only what GdtAdapter names.
package com.qq.e.comm.managers;

public class GDTAdSdk {

    // no manager until the SDK is initialised, which this stand-in does not do
    private static IGDTAdManager manager;

    public static IGDTAdManager getGDTAdManger() {
        return manager;
    }
}
