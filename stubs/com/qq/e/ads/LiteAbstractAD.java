// Stand-in for Tencent's GDT ad SDK, which no registry serves: only what GdtAdapter names.
package com.qq.e.ads;

import java.util.Map;

public class LiteAbstractAD {

    private final Map<String, Object> extraInfo;

    public LiteAbstractAD(Map<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }
}
