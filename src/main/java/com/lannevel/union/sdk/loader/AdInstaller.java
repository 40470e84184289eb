/*
 * Loads tt ads in splash, interstitial, full-screen and draw formats, and reports app installs to
 * the event tracker. Every load builds a fresh TTAdNative on the context held by AdUnionTool, so
 * init must have run first. The request is built from the slot's unit id and ad count. A fill is
 * wrapped with an AdInfo from LoaderHelper. A failure first tries to move the waterfall on, and
 * reaches the host's onError only when it cannot. The two interstitial paths report the load, then
 * show the ad over the current activity.
 */
package com.lannevel.union.sdk.loader;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.DrawVideoAdWrapper;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.tracker.AdEventTracker;
import com.lannevel.union.sdk.waterfall.WaterfallLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条 (tt) 广告加载，及下载完成后的安装交接。
 */
public final class AdInstaller {

    private static final String TT = "tt";

    private static TTAdNative adNative() {
        return new TTAdNative(AdUnionTool.getAdTool().getContext());
    }

    /**
     * Only unit id and count travel to the network; app id, cpm and sort key stay in the slot for
     * the AdInfo.
     */
    private static AdSlot request(UnionAdSlot slot) {
        return new AdSlot(slot.getUnitId(), slot.getAdCount());
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, WaterfallLoader waterfall, String source, long timeout, boolean allowFallback) {
        // The long timeout is narrowed to int at the end of this call, so only values within int
        // range pass through unchanged.
        adNative().loadSplashAd(request(slot), new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                // The AdInfo is built from the slot as it stands when this callback fires.
                listener.onSplashAdLoad(new SplashAdImpl(ad, LoaderHelper.adInfo(slot, TT, source)));
            }

            @Override
            public void onError(int code, String message) {
                // With a waterfall that still has entries, the failure is swallowed here and the
                // next network takes over. With none, or a null waterfall, the host hears this
                // network's code and message.
                if (!LoaderHelper.loadNext(waterfall, TT)) {
                    listener.onError(code, message);
                }
            }
        }, (int) timeout);
    }

    public static void loadInteractionAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, WaterfallLoader waterfall, String source, boolean allowFallback) {
        adNative().loadInteractionExpressAd(request(slot), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first returned ad is used; any others are dropped.
                TTNativeExpressAd ad = ads.get(0);
                // The listener is set before show so that show, click and dismiss reach the host;
                // render success and failure are not forwarded.
                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        listener.onAdClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        listener.onAdShow();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onAdDismiss() {
                        listener.onAdClose();
                    }
                });
                // The host hears onInteractionAdLoad before the ad appears; with no current
                // activity the ad loads but is never shown.
                Activity activity = LoaderHelper.interactionLoaded(slot, TT, source, listener);
                if (activity != null) {
                    ad.showInteractionExpressAd(activity);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (!LoaderHelper.loadNext(waterfall, TT)) {
                    listener.onError(code, message);
                }
            }
        });
    }

    public static void loadTypeOneInteractionAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, WaterfallLoader waterfall, String source, boolean allowFallback) {
        adNative().loadFullScreenVideoAd(request(slot), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        listener.onAdShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // A tap on the video bar counts as the click.
                        listener.onAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        listener.onAdClose();
                    }
                });
                Activity activity = LoaderHelper.interactionLoaded(slot, TT, source, listener);
                if (activity != null) {
                    ad.showFullScreenVideoAd(activity);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (!LoaderHelper.loadNext(waterfall, TT)) {
                    listener.onError(code, message);
                }
            }
        });
    }

    public static void loadDrawVideoAd(UnionAdSlot slot, WaterfallLoader waterfall, UnionDrawVideoAd.UnionDrawVideoAdListener listener, String source, boolean allowFallback) {
        adNative().loadDrawFeedAd(request(slot), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // Each ad gets its own AdInfo, so per-ad fields such as title and icon are not
                // shared across the list.
                List<UnionDrawVideoAd> list = new ArrayList<>();
                for (TTDrawFeedAd ad : ads) {
                    AdInfo info = LoaderHelper.adInfo(slot, TT, source);
                    info.title = ad.getTitle();
                    // AdInfo keeps duration in ms, hence the factor: a reported 15.5 becomes
                    // 15500.
                    info.videoDuration = ad.getVideoDuration() * 1000;
                    info.appName = ad.getAppName();
                    info.iconUrl = ad.getIcon().getImageUrl();
                    list.add(new DrawVideoAdWrapper(ad, info, slot));
                }
                listener.onDrawVideoAdLoad(list);
            }

            @Override
            public void onError(int code, String message) {
                if (!LoaderHelper.loadNext(waterfall, TT)) {
                    listener.onError(code, message);
                }
            }
        });
    }

    /**
     * Logs the package, then reports the install against the ad's AdInfo to AdEventTracker.
     */
    public static void install(String packageName, AdInfo adInfo) {
        BLogger.d("UAD_LOG", "安装 " + packageName);
        AdEventTracker.onInstall(adInfo, packageName);
    }
}
