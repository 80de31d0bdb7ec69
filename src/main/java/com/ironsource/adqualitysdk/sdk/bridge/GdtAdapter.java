/*
 * Maps names sent through the SDK bridge to GDT SDK classes, and to invokers that read values from
 * GDT ad and status objects. resolveAdClass hashes the requested name, confirms the match with
 * equals against a name built at run time, and turns that match into an index that a second switch
 * maps to a Class. createInvokers keys MethodInvoker objects by runtime-built names; each invoker
 * casts its first argument and forwards to a static call* wrapper, which calls a private getter on
 * the GDT object. Every static path steps the shared counters flowCounter and flowShadow modulo
 * 128, so their values depend on the order of all earlier calls. Both string builders keep their
 * loop position in static holder fields and run under that holder's lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.qq.e.ads.ADActivity;
import com.qq.e.ads.DialogActivity;
import com.qq.e.ads.LandscapeADActivity;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.PortraitADActivity;
import com.qq.e.ads.RewardvideoLandscapeADActivity;
import com.qq.e.ads.RewardvideoPortraitADActivity;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.IGDTAdManager;
import com.qq.e.comm.managers.status.APPStatus;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.pi.ACTD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Exposes GDT SDK classes and accessors to the bridge; lookup keys are stored encoded.
// The flow counters drive protected branches, some of which fault on purpose.
public final class GdtAdapter extends BaseAdapter {
   /**
    * Paired with flowShadow. Most methods add a constant to one counter and store the sum modulo
    * 128 in the other, so both stay in 0..127 after their first update. The parity of that sum
    * picks between branches that obtain the same return value.
    */
   private static int flowCounter = 1;
   /**
    * These three masks are XORed, together with decodeMaskLong, into every char that decodeStream
    * produces.
    */
   private static int decodeMaskInt;
   private static int flowShadow;
   private static char decodeMaskChar;
   /**
    * Only the low 16 bits matter, because decodeStream casts the XOR result back to char.
    */
   private static long decodeMaskLong = 3283947372505979496L;
   /**
    * teaKey0 to teaKey3 are the four 16-bit key words of decodeBlocks. teaKey0 and teaKey1 update
    * the second char of each pair, and teaKey2 and teaKey3 update the first.
    */
   private static char teaKey2 = '\u0e3f';
   private static char teaKey1 = '\ue0ea';
   private static char teaKey3 = '\u0cdb';
   private static char teaKey0 = '\uc7c2';

   /**
    * Backs the reward-type invoker and returns getRewardAdType's value unchanged. For example,
    * with flowCounter = 1, step is 4, which is even, so the first branch runs and flowShadow
    * becomes 4 before getRewardAdType rewrites the counters.
    */
   static int callGetRewardAdType(RewardVideoAD ad) {
      int step = flowCounter + 3;
      flowShadow = step % 128;
      int rewardAdType;
      if (step % 2 == 0) {
         rewardAdType = getRewardAdType(ad);
      } else {
         rewardAdType = getRewardAdType(ad);
         int fault = 37 / 0;
      }
      int next = flowCounter + 67;
      flowShadow = next % 128;
      return rewardAdType;
   }

   /**
    * No branch here. The first write to flowShadow is replaced after getAdManager runs, because
    * the final value is read from the flowCounter that getAdManager has just written.
    */
   static IGDTAdManager callGetAdManager() {
      int step = flowCounter + 11;
      flowShadow = step % 128;
      IGDTAdManager manager = getAdManager();
      int next = flowCounter + 39;
      flowShadow = next % 128;
      return manager;
   }

   /**
    * Here an odd step takes the first branch, the reverse of callGetRewardAdType. The closing
    * update reads the flowCounter that getExtraInfo wrote, not the one set at the start of this
    * method.
    */
   static Map callGetExtraInfo(LiteAbstractAD ad) {
      int step = flowShadow + 85;
      flowCounter = step % 128;
      Map<String, Object> map;
      if (step % 2 != 0) {
         map = getExtraInfo(ad);
      } else {
         map = getExtraInfo(ad);
         ((GdtAdapter) null).superHashCode();
      }
      int next = flowCounter + 109;
      flowShadow = next % 128;
      return map;
   }

   /**
    * getExt writes both counters, so the second step reads flowShadow as getExt left it and stores
    * the result in flowCounter.
    */
   static Map callGetExt(UnifiedInterstitialAD ad) {
      int step = flowShadow + 7;
      flowCounter = step % 128;
      Map map = getExt(ad);
      int next = flowShadow + 109;
      flowCounter = next % 128;
      if (next % 2 == 0) {
         ((GdtAdapter) null).superHashCode();
         return map;
      }
      return map;
   }

   /**
    * Returns the app id from getAppId. Unlike the other wrappers, it makes only one counter
    * update.
    */
   static String callGetAppId(APPStatus status) {
      int step = flowShadow + 69;
      flowCounter = step % 128;
      String appId;
      if (step % 2 == 0) {
         appId = getAppId(status);
         int fault = 59 / 0;
      } else {
         appId = getAppId(status);
      }
      return appId;
   }

   /**
    * Backs the exts invoker. It updates flowShadow from flowCounter once before getExts changes
    * the counters again.
    */
   static Map callGetExts(RewardVideoAD ad) {
      int step = flowCounter + 31;
      flowShadow = step % 128;
      Map<String, String> map;
      if (step % 2 == 0) {
         map = getExts(ad);
      } else {
         map = getExts(ad);
         int fault = 61 / 0;
      }
      return map;
   }

   /**
    * Passes the adapter name and bridge unchanged to BaseAdapter; no counters are touched.
    */
   public GdtAdapter(String name, SdkBridge sdkBridge) {
      super(name, sdkBridge);
   }

   /**
    * Reports SDKStatus.getIntegrationSDKVersion(). The parity only selects which of two identical
    * calls runs.
    */
   @Override
   public final String getSdkVersion() {
      int step = flowCounter + 73;
      flowShadow = step % 128;
      String integrationSdkVersion;
      if (step % 2 != 0) {
         integrationSdkVersion = SDKStatus.getIntegrationSDKVersion();
         int fault = 58 / 0;
      } else {
         integrationSdkVersion = SDKStatus.getIntegrationSDKVersion();
      }
      return integrationSdkVersion;
   }

   /**
    * Resolves a name in two stages: the first switch turns a hash match confirmed by equals into
    * an index, and the second switch turns that index into a GDT class.
    */
   @Override
   final Class resolveAdClass(String name) {
      int step = flowCounter + 113;
      flowShadow = step % 128;
      int parity = step % 2;
      int index = -1;
      // The hash is taken before any branch, so a null name throws NullPointerException here.
      int hashCode = name.hashCode();
      if (parity != 0) {
         int fault = 92 / 0;
      }
      // The hash only narrows the candidates. equals must still match the built string, so a
      // different name with a colliding hash leaves index at -1 and resolves to null.
      switch (hashCode) {
         case 2111488863: {
            // The builder arguments combine platform calls with sign tests on their results.
            // intern() returns the canonical copy of the built string before it is compared.
            if (name.equals(decodeStream((char) (AndroidCharacter.getMirror('0') + 11030),
                  1920144323 - TextUtils.getCapsMode("", 0, 0), "", "", "").intern())) {
               index = 4;
            }
            break;
         }
         case 1958130193: {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            if (name.equals(decodeStream((char) (12012
                        - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                  View.MeasureSpec.makeMeasureSpec(0, 0), "", "", "").intern())) {
               index = 12;
            }
            break;
         }
         case 1874129984: {
            if (name.equals(decodeBlocks("", 8 - View.getDefaultSize(0, 0)).intern())) {
               // On some matches the counters also step. This does not affect which index is
               // chosen.
               int next = flowCounter + 83;
               flowShadow = next % 128;
               index = 0;
            }
            break;
         }
         case 1773421109: {
            if (name.equals(decodeBlocks("", 29 - TextUtils.getOffsetAfter("", 0)).intern())) {
               index = 14;
            }
            break;
         }
         case 1336889139: {
            if (name.equals(decodeStream((char) (3959 - Gravity.getAbsoluteGravity(0, 0)),
                  ViewConfiguration.getMaximumDrawingCacheSize() >> 24, "", "", "").intern())) {
               index = 24;
            }
            break;
         }
         case 1305853839: {
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            if (name.equals(decodeBlocks("",
                  (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 12).intern())) {
               index = 15;
            }
            break;
         }
         case 1265986405: {
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            if (name.equals(decodeStream((char) ((currentThreadTimeMillis < -1L ? -1
                        : currentThreadTimeMillis == -1L ? 0 : 1) + 59867),
                  TextUtils.getOffsetBefore("", 0), "", "", "").intern())) {
               index = 6;
            }
            break;
         }
         case 937653587: {
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            if (name.equals(decodeStream((char) (complexToFraction > 0.0F ? 1
                        : complexToFraction == 0.0F ? 0 : -1),
                  1487810634 - (KeyEvent.getMaxKeyCode() >> 16), "", "", "").intern())) {
               index = 21;
            }
            break;
         }
         case 814717722: {
            char seed = (char) Color.green(0);
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            if (name.equals(decodeStream(seed,
                  (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 359255516,
                  "", "", "").intern())) {
               index = 2;
            }
            break;
         }
         case 796884557: {
            if (name.equals(decodeBlocks("", ExpandableListView.getPackedPositionType(0L) + 18).intern())) {
               int next = flowShadow + 39;
               flowCounter = next % 128;
               index = 7;
            }
            break;
         }
         case 555831221: {
            float maxVolume = AudioTrack.getMaxVolume();
            if (name.equals(decodeStream((char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1),
                  KeyEvent.normalizeMetaState(0) - 152564227, "", "", "").intern())) {
               int next = flowCounter + 19;
               flowShadow = next % 128;
               index = 19;
            }
            break;
         }
         case 167349330: {
            if (name.equals(decodeStream((char) (ViewConfiguration.getWindowTouchSlop() >> 8),
                  Color.red(0), "", "", "").intern())) {
               index = 1;
            }
            break;
         }
         case 2003474: {
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            if (name.equals(decodeStream((char) ((packedPositionForChild < 0L ? -1
                        : packedPositionForChild == 0L ? 0 : 1) + 53141),
                  TextUtils.getTrimmedLength(""), "", "", "").intern())) {
               index = 23;
            }
            break;
         }
         case -207731435: {
            if (name.equals(decodeStream((char) ((ViewConfiguration.getTouchSlop() >> 8) + 41120),
                  137407305 - (ViewConfiguration.getScrollDefaultDelay() >> 16), "", "", "").intern())) {
               int next = flowCounter + 125;
               flowShadow = next % 128;
               // The index depends on parity: an odd sum gives 74, which the second switch has no
               // case for, so the name then resolves to null. An even sum gives 8, which is
               // PortraitADActivity.
               index = next % 2 != 0 ? 74 : 8;
            }
            break;
         }
         case -287046183: {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            if (name.equals(decodeBlocks("",
                  30 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern())) {
               index = 11;
            }
            break;
         }
         case -301299368: {
            if (name.equals(decodeBlocks("", View.resolveSize(0, 0) + 17).intern())) {
               index = 22;
            }
            break;
         }
         case -311779863: {
            if (name.equals(decodeStream((char) (7230 - ExpandableListView.getPackedPositionGroup(0L)),
                  TextUtils.indexOf("", "", 0, 0) + 1985623233, "", "", "").intern())) {
               index = 10;
            }
            break;
         }
         case -358530385: {
            if (name.equals(decodeBlocks("", (ViewConfiguration.getTouchSlop() >> 8) + 12).intern())) {
               index = 17;
            }
            break;
         }
         case -427681737: {
            if (name.equals(decodeStream((char) (-1 - TextUtils.indexOf("", '0', 0)),
                  Color.green(0) + 1588441529, "", "", "").intern())) {
               index = 20;
            }
            break;
         }
         case -570955421: {
            if (name.equals(decodeBlocks("", (ViewConfiguration.getScrollBarSize() >> 8) + 21).intern())) {
               index = 16;
            }
            break;
         }
         case -839956733: {
            if (name.equals(decodeBlocks("",
                  17 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern())) {
               int next = flowShadow + 27;
               flowCounter = next % 128;
               index = 18;
            }
            break;
         }
         case -1040623465: {
            if (name.equals(decodeBlocks("", 13 - TextUtils.indexOf("", '0')).intern())) {
               int next = flowCounter + 73;
               flowShadow = next % 128;
               index = 3;
            }
            break;
         }
         case -1125491209: {
            if (name.equals(decodeStream((char) (ImageFormat.getBitsPerPixel(0) + 1),
                  android.os.Process.getThreadPriority(0) + 20 >> 6, "", "", "").intern())) {
               index = 25;
            }
            break;
         }
         case -1192770783: {
            if (name.equals(decodeStream((char) (56983 - (ViewConfiguration.getKeyRepeatDelay() >> 16)),
                  View.MeasureSpec.getMode(0), "", "", "").intern())) {
               index = 9;
            }
            break;
         }
         case -1537668511: {
            if (name.equals(decodeBlocks("", (ViewConfiguration.getTouchSlop() >> 8) + 21).intern())) {
               index = 13;
            }
            break;
         }
         case -1950656211: {
            if (name.equals(decodeStream((char) (25439 - View.combineMeasuredStates(0, 0)),
                  -578764918 - Gravity.getAbsoluteGravity(0, 0), "", "", "").intern())) {
               index = 5;
            }
            break;
         }
         default:
            break;
      }
      // Several indexes share a class: 1 and 2 give ADActivity, 9 and 10 give
      // RewardvideoLandscapeADActivity, and so on. Two different names can therefore resolve to
      // the same class.
      switch (index) {
         case 0:
            return GDTAdSdk.class;
         case 1:
         case 2:
            return ADActivity.class;
         case 3:
         case 4:
            return DialogActivity.class;
         case 5:
         case 6:
            return LandscapeADActivity.class;
         case 7:
         case 8:
            return PortraitADActivity.class;
         case 9:
         case 10:
            return RewardvideoLandscapeADActivity.class;
         case 11:
         case 12:
            return RewardvideoPortraitADActivity.class;
         case 13:
            return UnifiedInterstitialAD.class;
         case 14:
            return UnifiedInterstitialADListener.class;
         case 15:
            return RewardVideoAD.class;
         case 16:
            return RewardVideoADListener.class;
         case 17:
            return LoadAdParams.class;
         case 18:
            return UnifiedBannerView.class;
         case 19:
            return UnifiedBannerADListener.class;
         case 20:
            return ADEvent.class;
         case 21:
            return APPStatus.class;
         case 22:
            return RewardVideoAD.ADListenerAdapter.class;
         case 23:
            return ACTD.class;
         case 24:
            return LiteAbstractAD.class;
         case 25:
            return ADListener.class;
         // Reached for -1, for 74, and for any other unlisted index, so callers must handle a null
         // class.
         default:
            return null;
      }
   }

   /**
    * Builds a fresh map on every call. Each invoker reads at most list.get(0), casts it to the GDT
    * type it expects, and ignores the RequestContext.
    */
   @Override
   final Map<String, BaseAdapter.MethodInvoker> createInvokers() {
      Map<String, BaseAdapter.MethodInvoker> map = new HashMap<>();
      map.put(decodeStream((char) (61521 - Color.green(0)), -1 - ImageFormat.getBitsPerPixel(0), "", "", "").intern(),
            new BaseAdapter.MethodInvoker() {
               @Override
               public final Object invoke(List<Object> list, RequestContext context) {
                  // Takes no arguments, so an empty list is accepted here.
                  return GdtAdapter.callGetAdManager();
               }
            });
      long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
      map.put(decodeStream((char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1),
            TextUtils.getOffsetAfter("", 0), "", "", "").intern(), new BaseAdapter.MethodInvoker() {
               @Override
               public final Object invoke(List<Object> list, RequestContext context) {
                  // An empty list, or a first element that is not an APPStatus, throws from get or
                  // from the cast before any GDT call is made.
                  return GdtAdapter.callGetAppId((APPStatus) list.get(0));
               }
            });
      map.put(decodeStream((char) View.MeasureSpec.makeMeasureSpec(0, 0), View.resolveSize(0, 0), "", "", "").intern(),
            new BaseAdapter.MethodInvoker() {
               @Override
               public final Object invoke(List<Object> list, RequestContext context) {
                  return GdtAdapter.callGetExtraInfo((LiteAbstractAD) list.get(0));
               }
            });
      float complexToFloat = TypedValue.complexToFloat(0);
      map.put(decodeStream((char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 62310),
            -788462830 - View.MeasureSpec.getMode(0), "", "", "").intern(), new BaseAdapter.MethodInvoker() {
               @Override
               public final Object invoke(List<Object> list, RequestContext context) {
                  return GdtAdapter.callGetRewardAdType((RewardVideoAD) list.get(0));
               }
            });
      // This key comes from decodeBlocks, whose length argument sets how many chars of the built
      // string form the key.
      map.put(decodeBlocks("", TextUtils.indexOf("", '0') + 16).intern(), new BaseAdapter.MethodInvoker() {
         @Override
         public final Object invoke(List<Object> list, RequestContext context) {
            return GdtAdapter.callGetExts((RewardVideoAD) list.get(0));
         }
      });
      map.put(decodeStream((char) (ExpandableListView.getPackedPositionGroup(0L) + 58992),
            -16777216 - Color.rgb(0, 0, 0), "", "", "").intern(), new BaseAdapter.MethodInvoker() {
               @Override
               public final Object invoke(List<Object> list, RequestContext context) {
                  return GdtAdapter.callGetExt((UnifiedInterstitialAD) list.get(0));
               }
            });
      // The counter step runs after all six entries are stored, so neither branch changes the
      // contents of the returned map.
      int step = flowShadow + 87;
      flowCounter = step % 128;
      if (step % 2 == 0) {
         int fault = 36 / 0;
         return map;
      }
      return map;
   }

   /**
    * Returns GDTAdSdk.getGDTAdManger() as it is. Worked numbers: with flowShadow = 0, flowCounter
    * becomes 57, next is 134, and flowShadow ends at 6, so the net effect is flowShadow + 6 modulo
    * 128.
    */
   private static IGDTAdManager getAdManager() {
      int step = flowShadow + 57;
      flowCounter = step % 128;
      IGDTAdManager gdtAdManager = GDTAdSdk.getGDTAdManger();
      int next = flowCounter + 77;
      flowShadow = next % 128;
      if (next % 2 != 0) {
         int length = ((Object[]) null).length;
         return gdtAdManager;
      }
      return gdtAdManager;
   }

   /**
    * Reads getAPPID() from the given status, so a null status throws NullPointerException in
    * either branch.
    */
   private static String getAppId(APPStatus status) {
      int step = flowCounter + 93;
      flowShadow = step % 128;
      String appId;
      if (step % 2 != 0) {
         appId = status.getAPPID();
         ((GdtAdapter) null).superHashCode();
      } else {
         appId = status.getAPPID();
      }
      return appId;
   }

   /**
    * The raw Map from getExtraInfo is returned as Map<String, Object> through an unchecked
    * conversion. Its element types are not checked here.
    */
   private static Map<String, Object> getExtraInfo(LiteAbstractAD ad) {
      int step = flowCounter + 75;
      flowShadow = step % 128;
      Map extraInfo = ad.getExtraInfo();
      int next = flowShadow + 37;
      flowCounter = next % 128;
      if (next % 2 == 0) {
         ((GdtAdapter) null).superHashCode();
         return extraInfo;
      }
      return extraInfo;
   }

   /**
    * Two parity checks run. The first reads flowShadow and writes flowCounter, and the second
    * reads that new flowCounter and writes flowShadow.
    */
   private static int getRewardAdType(RewardVideoAD ad) {
      int step = flowShadow + 31;
      flowCounter = step % 128;
      int rewardAdType;
      if (step % 2 == 0) {
         rewardAdType = ad.getRewardAdType();
         int length = ((Object[]) null).length;
      } else {
         rewardAdType = ad.getRewardAdType();
      }
      int next = flowCounter + 97;
      flowShadow = next % 128;
      if (next % 2 != 0) {
         int fault = 33 / 0;
         return rewardAdType;
      }
      return rewardAdType;
   }

   /**
    * Both steps read flowCounter, which this method never changes, so only the second write to
    * flowShadow remains. For example, flowCounter = 1 leaves flowShadow = 100.
    */
   private static Map<String, String> getExts(RewardVideoAD ad) {
      int step = flowCounter + 83;
      flowShadow = step % 128;
      Map exts = ad.getExts();
      int next = flowCounter + 99;
      flowShadow = next % 128;
      if (next % 2 != 0) {
         int length = ((Object[]) null).length;
         return exts;
      }
      return exts;
   }

   /**
    * The second step reads the flowShadow set by the first, so the net effect is flowCounter =
    * (flowCounter + 77) mod 128 + 21, reduced modulo 128.
    */
   private static Map getExt(UnifiedInterstitialAD ad) {
      int step = flowCounter + 77;
      flowShadow = step % 128;
      Map ext;
      if (step % 2 != 0) {
         ext = ad.getExt();
         int length = ((Object[]) null).length;
      } else {
         ext = ad.getExt();
      }
      int next = flowShadow + 21;
      flowCounter = next % 128;
      return ext;
   }

   // Decodes pairs of chars with a 16-round TEA-style cipher.
   private static String decodeBlocks(String encoded, int length) {
      // A null input leaves source null, and the array allocation under the lock then throws
      // NullPointerException.
      char[] source = encoded != null ? encoded.toCharArray() : null;
      String result;
      // The lock guards BlockCipherState.index, a static shared by all callers, so concurrent
      // calls cannot move each other's position.
      synchronized (BlockCipherState.lock) {
         char[] output = new char[source.length];
         BlockCipherState.index = 0;
         char[] pair = new char[2];
         // Works on two chars at a time and reads index + 1, so the encoded input must have an
         // even length.
         while (BlockCipherState.index < source.length) {
            pair[0] = source[BlockCipherState.index];
            pair[1] = source[BlockCipherState.index + 1];
            // sum starts at 58224 and drops by 40503 each round, wrapping as an int. Each of the
            // 16 rounds updates the second char before the first, in the reverse order of TEA
            // encryption.
            int sum = 58224;
            for (int round = 0; round < 16; round++) {
               // By operator precedence, each term is (v + sum) ^ ((v << 4) + k) ^ ((v >>> 5) +
               // k'). The compound assignment to a char truncates the int result to 16 bits.
               pair[1] -= pair[0] + sum ^ (pair[0] << 4) + teaKey0 ^ (pair[0] >>> 5) + teaKey1;
               pair[0] -= pair[1] + sum ^ (pair[1] << 4) + teaKey2 ^ (pair[1] >>> 5) + teaKey3;
               sum -= 40503;
            }
            output[BlockCipherState.index] = pair[0];
            output[BlockCipherState.index + 1] = pair[1];
            BlockCipherState.index += 2;
         }
         // Only the first length chars are kept, which drops a padding char in the last pair. A
         // length larger than the input throws IndexOutOfBoundsException.
         result = new String(output, 0, length);
      }
      return result;
   }

   // Decodes chars with a keystream derived from the key and state chars.
   private static String decodeStream(char seed, int offset, String stateSource, String encoded, String keySource) {
      // A null string leaves its array null, and the clone or length read under the lock then
      // throws NullPointerException.
      char[] keyChars = keySource != null ? keySource.toCharArray() : null;
      char[] data = encoded != null ? encoded.toCharArray() : null;
      char[] stateChars = stateSource != null ? stateSource.toCharArray() : null;
      String result;
      synchronized (StreamCipherState.lock) {
         // The loop rewrites key and state in place, so it works on copies.
         char[] key = keyChars.clone();
         char[] state = stateChars.clone();
         // The seed alters only the first key char and the offset only the third state char. The
         // indexes used below reach 3, so both key and state need at least four chars.
         key[0] = (char) (seed ^ key[0]);
         state[2] += (char) offset;
         int length = data.length;
         char[] output = new char[length];
         StreamCipherState.index = 0;
         while (StreamCipherState.index < length) {
            // For position i, the step reads key[i % 4] and state[(i + 2) % 4] and writes index (i
            // + 3) % 4. For example, at i = 0 it reads key[0] and state[2] and writes index 3.
            int next = (StreamCipherState.index + 2) % 4;
            int slot = (StreamCipherState.index + 3) % 4;
            // The new key char is (key * 32718 + state) mod 65535. The state slot then takes the
            // integer quotient, computed from key[slot] before the next line replaces that char.
            StreamCipherState.value = (char) ((key[StreamCipherState.index % 4] * 32718 + state[next]) % 65535);
            state[slot] = (char) ((key[slot] * 32718 + state[next]) / 65535);
            key[slot] = StreamCipherState.value;
            // Each output char is the new key char XORed with the input char and the three mask
            // fields. The long mask widens the expression to long, and the cast keeps its low 16
            // bits.
            output[StreamCipherState.index] = (char) (key[slot] ^ data[StreamCipherState.index] ^ decodeMaskLong ^ decodeMaskInt ^ decodeMaskChar);
            StreamCipherState.index++;
         }
         result = new String(output);
      }
      return result;
   }

   /**
    * Returns the superclass's hashCode for this instance, bypassing any hashCode this class might
    * declare.
    */
   private int superHashCode() {
      return super.hashCode();
   }
}
