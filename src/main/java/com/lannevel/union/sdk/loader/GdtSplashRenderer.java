/*
 * Loads gdt splash, interstitial and draw ads, and shows a fetched splash into a container. Each
 * SDK object is built on AdUnionTool's context with the slot's app id and unit id. The splash path
 * creates its SplashAdImpl before the SDK ad, so the anonymous listener can fill it and report
 * through it. fetchAdOnly loads without showing, onADLoaded hands the wrapper to the host, and
 * render later calls showAd. Show, click and dismiss are tracked through AdEventTracker, then
 * forwarded to the wrapper's interaction listener if one is set.
 */
package com.lannevel.union.sdk.loader;

import android.app.Activity;
import android.content.Context;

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
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通 (gdt) 广告加载及开屏渲染。
 */
public final class GdtSplashRenderer {

    private static final String NETWORK = "gdt";

    public static void loadSplashAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final WaterfallLoader waterfall, final String source, long timeout, boolean allowFallback) {
        // Created with only the network key; its SDK ad is set just below, before the fetch
        // starts, and its AdInfo when the ad loads.
        final SplashAdImpl impl = new SplashAdImpl(NETWORK);
        SplashAD splashAD = new SplashAD(context(), slot.getAppId(), slot.getUnitId(), new SplashADListener() {
            // True once a tick reported no time left; decides whether a dismiss counts as a
            // time-over or a skip.
            private boolean timeOver;

            @Override
            public void onADLoaded(long expireTimestamp) {
                impl.setAdInfo(LoaderHelper.adInfo(slot, NETWORK, source));
                listener.onSplashAdLoad(impl);
            }

            @Override
            public void onNoAD(AdError error) {
                // Swallowed when the waterfall moves on; otherwise the host gets gdt's error code
                // and message.
                if (!LoaderHelper.loadNext(waterfall, NETWORK)) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }

            @Override
            public void onADPresent() {
                AdEventTracker.onAdShow(impl.getAdInfo());
                UnionSplashAd.InteractionListener l = impl.getInteractionListener();
                if (l != null) {
                    // These callbacks supply no view, so the host listener gets null.
                    l.onAdShow(null);
                }
            }

            @Override
            public void onADClicked() {
                AdEventTracker.onAdClick(impl.getAdInfo());
                UnionSplashAd.InteractionListener l = impl.getInteractionListener();
                if (l != null) {
                    l.onAdClick(null);
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Overwritten on every tick, so only the last tick counts. A last tick at 0 ms
                // makes the dismiss a time-over; a dismiss after a last tick at 2000 ms is a skip.
                timeOver = millisUntilFinished <= 0;
            }

            @Override
            public void onADDismissed() {
                // The close is tracked for both endings before the host hears which one it was.
                AdEventTracker.trackClose(impl.getAdInfo());
                UnionSplashAd.InteractionListener l = impl.getInteractionListener();
                if (l != null && timeOver) {
                    l.onAdTimeOver();
                } else if (l != null) {
                    l.onAdSkip();
                }
            }
        }, (int) timeout);
        // Stored before fetchAdOnly so the wrapper already holds the SDK ad when onADLoaded hands
        // it to the host.
        impl.setSplashAd(splashAD);
        splashAD.fetchAdOnly();
    }

    public static void loadInteractionAd(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener, final WaterfallLoader waterfall, final String source, boolean allowFallback) {
        // One-element array so the listener, built inside the constructor call, can reach the ad
        // to show it.
        final UnifiedInterstitialAD[] ad = new UnifiedInterstitialAD[1];
        ad[0] = new UnifiedInterstitialAD(context(), slot.getAppId(), slot.getUnitId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Load reported first; with no current activity the ad stays unshown.
                Activity activity = LoaderHelper.interactionLoaded(slot, NETWORK, source, listener);
                if (activity != null) {
                    ad[0].show(activity);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                if (!LoaderHelper.loadNext(waterfall, NETWORK)) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }

            @Override
            public void onADExposure() {
                listener.onAdShow();
            }

            @Override
            public void onADClicked() {
                listener.onAdClick();
            }

            @Override
            public void onADClosed() {
                listener.onAdClose();
            }
        });
        ad[0].loadAD();
    }

    public static void loadDrawVideoAd(final UnionAdSlot slot, final WaterfallLoader waterfall, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final String source, boolean allowFallback) {
        // Asks for adCount ads; every returned item becomes a wrapper with its own AdInfo.
        new NativeUnifiedAD(context(), slot.getAppId(), slot.getUnitId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                List<UnionDrawVideoAd> ads = new ArrayList<>();
                for (NativeUnifiedADData data : list) {
                    AdInfo info = LoaderHelper.adInfo(slot, NETWORK, source);
                    info.title = data.getTitle();
                    info.iconUrl = data.getIconUrl();
                    // Missing app info leaves appName null.
                    if (data.getAppMiitInfo() != null) {
                        info.appName = data.getAppMiitInfo().getAppName();
                    }
                    ads.add(new DrawVideoAdWrapper(data, info, slot.getScene(), slot));
                }
                listener.onDrawVideoAdLoad(ads);
            }

            @Override
            public void onNoAD(AdError error) {
                if (!LoaderHelper.loadNext(waterfall, NETWORK)) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        }).loadData(slot.getAdCount());
    }

    /**
     * Shows the fetched splash into the given container through the SDK's showAd.
     */
    public static void render(android.view.ViewGroup container, SplashAD splashAD) {
        splashAD.showAd(container);
    }

    /**
     * Null until AdUnionTool.init has run, and every gdt SDK object here is built on it.
     */
    private static Context context() {
        return AdUnionTool.getAdTool().getContext();
    }
}
