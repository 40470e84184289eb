/*
 * Loads ks splash, interstitial and draw ads through KsAdSDK's load manager, each request built
 * from the slot's unit id and ad count. A fill is wrapped with an AdInfo from LoaderHelper and
 * handed to the host's listener. A failure moves the waterfall on when it can, and otherwise
 * reaches the host's onError. An empty or null list of interstitial or draw ads goes through the
 * same onError as a network failure.
 */
package com.lannevel.union.sdk.loader;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.DrawVideoAdWrapper;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.waterfall.WaterfallLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手 (ks) 广告加载。
 */
public final class AdMaster {

    private static final String KS = "ks";

    private AdMaster() {
    }

    /**
     * The scene carries only the unit id and the number of ads to request.
     */
    private static KsScene scene(UnionAdSlot slot) {
        return new KsScene.Builder(slot.getUnitId()).adNum(slot.getAdCount()).build();
    }

    public static void loadSplashAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final WaterfallLoader waterfall, final String source, boolean allowFallback) {
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene(slot), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Swallowed when the waterfall moves on; otherwise the host gets the network's
                // code and message.
                if (!LoaderHelper.loadNext(waterfall, KS)) {
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                // The splash AdInfo is read from the slot at fill time.
                listener.onSplashAdLoad(new SplashAdImpl(ad, LoaderHelper.adInfo(slot, KS, source)));
            }
        });
    }

    public static void loadInteractionAd(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener, final WaterfallLoader waterfall, final String source, boolean allowFallback) {
        KsAdSDK.getLoadManager().loadInterstitialAd(scene(slot), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (!LoaderHelper.loadNext(waterfall, KS)) {
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> ads) {
                // An empty fill becomes the SDK's no-ad error and is sent through onError, so it
                // too lets the waterfall try its next network before the host hears of it.
                if (ads == null || ads.isEmpty()) {
                    onError(KsLoadManager.NO_AD, KsLoadManager.NO_AD_MSG);
                    return;
                }
                // Only the first ad is shown.
                KsInterstitialAd ad = ads.get(0);
                // Set before show so that click, show and close reach the host's listener.
                ad.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        listener.onAdClick();
                    }

                    @Override
                    public void onAdShow() {
                        listener.onAdShow();
                    }

                    @Override
                    public void onAdClosed() {
                        listener.onAdClose();
                    }
                });
                // The host is told of the load first; without a current activity the ad is not
                // shown.
                Activity activity = LoaderHelper.interactionLoaded(slot, KS, source, listener);
                if (activity != null) {
                    ad.showInterstitialAd(activity);
                }
            }
        });
    }

    public static void loadDrawVideoAd(final UnionAdSlot slot, final WaterfallLoader waterfall, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final String source, boolean allowFallback) {
        KsAdSDK.getLoadManager().loadDrawAd(scene(slot), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (!LoaderHelper.loadNext(waterfall, KS)) {
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> ads) {
                // Same empty-fill handling as the interstitial path.
                if (ads == null || ads.isEmpty()) {
                    onError(KsLoadManager.NO_AD, KsLoadManager.NO_AD_MSG);
                    return;
                }
                List<UnionDrawVideoAd> list = new ArrayList<UnionDrawVideoAd>();
                // One AdInfo per ad, carrying that ad's title; the slot's scene is passed to each
                // wrapper as well.
                for (KsDrawAd ad : ads) {
                    AdInfo info = LoaderHelper.adInfo(slot, KS, source);
                    info.title = ad.getTitle();
                    list.add(new DrawVideoAdWrapper(ad, info, slot.getScene(), slot));
                }
                listener.onDrawVideoAdLoad(list);
            }
        });
    }
}
