// Stand-in for Tencent's GDT ad SDK, which no registry serves: only what GdtAdapter names.
package com.qq.e.ads.banner2;

public interface UnifiedBannerADListener {
}
