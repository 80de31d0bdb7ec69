/*
 * Checks GdtAdapter against the GDT classes on the test classpath. It covers the version the
 * adapter reports, null for an unknown class name, and static accessors that pass each ad object's
 * values through unchanged; HttpRequester.getBody is checked alongside.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.managers.status.APPStatus;
import com.qq.e.comm.managers.status.SDKStatus;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GdtAdapterTest {

    /**
     * JUnit builds a new test instance for each method, so every test gets its own adapter and
     * AdBridge; RuntimeEnvironment.getApplication works here only because of the Robolectric
     * runner above.
     */
    private final GdtAdapter adapter =
            new GdtAdapter("gdt", new AdBridge(RuntimeEnvironment.getApplication(), new Configuration(), null));

    @Test
    public void theAdapterReportsTheSdksVersionAndKnowsNoOtherClass() {
        assertEquals(SDKStatus.getIntegrationSDKVersion(), adapter.getSdkVersion());
        assertNull(adapter.resolveAdClass("not.an.ad.Class"));
    }

    @Test
    public void theAccessorsGiveBackWhatTheAdsHold() {
        Map<String, Object> extraInfo = Map.of("request_id", "r1");
        Map<String, String> exts = Map.of("reward", "coins");
        assertEquals("app-1", GdtAdapter.callGetAppId(new APPStatus("app-1")));
        // assertSame rather than assertEquals: the accessor must hand back the very map the ad
        // holds, not a copy, and the interstitial's ext is fed the same map to hold it to that
        // rule.
        assertSame(extraInfo, GdtAdapter.callGetExtraInfo(new LiteAbstractAD(extraInfo)));
        assertSame(extraInfo, GdtAdapter.callGetExt(new UnifiedInterstitialAD(extraInfo)));
        assertEquals(2, GdtAdapter.callGetRewardAdType(new RewardVideoAD(2, exts)));
        assertSame(exts, GdtAdapter.callGetExts(new RewardVideoAD(2, exts)));
        // Null because the GDTAdSdk class here never assigns its manager field.
        assertNull(GdtAdapter.callGetAdManager());
    }

    @Test
    public void httpRequesterGivesAResponsesBody() {
        assertEquals("{\"ok\":true}", HttpRequester.getBody(new HttpResponse("{\"ok\":true}", 200, "OK", 12)));
    }
}
