// Stand-in for Tencent's GDT ad SDK, which no registry serves: only what GdtAdapter names.
package com.qq.e.comm.managers.status;

public class APPStatus {

    private final String appId;

    public APPStatus(String appId) {
        this.appId = appId;
    }

    public String getAPPID() {
        return appId;
    }
}
