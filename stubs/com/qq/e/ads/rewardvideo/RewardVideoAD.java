// Stand-in for Tencent's GDT ad SDK, which no registry serves: only what GdtAdapter names.
package com.qq.e.ads.rewardvideo;

import java.util.Map;

public class RewardVideoAD {

    public static class ADListenerAdapter {
    }

    private final int rewardAdType;
    private final Map<String, String> exts;

    public RewardVideoAD(int rewardAdType, Map<String, String> exts) {
        this.rewardAdType = rewardAdType;
        this.exts = exts;
    }

    public int getRewardAdType() {
        return rewardAdType;
    }

    public Map<String, String> getExts() {
        return exts;
    }
}
