/*
 * Loads ssp splash and interstitial ads, both requested by the slot's unit id. The splash goes
 * through a SplashRelay keyed "ssp" that receives fill, failure and display events. The
 * interstitial is reported to the host on load, then shown over the current activity.
 */
package com.lannevel.union.sdk.loader;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.waterfall.WaterfallLoader;

/**
 * ssp 开屏与插屏广告加载。
 */
public final class SspAdLoader {

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, WaterfallLoader waterfall, String source, long timeout, boolean allowFallback) {
        SplashRelay relay = new SplashRelay("ssp", slot, listener, waterfall, source);
        // The SDK ad is stored on the relay before load() so that onADLoaded can put it into the
        // wrapper.
        relay.bdAd = new SplashAd(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), timeout, relay);
        relay.bdAd.load();
    }

    public static void loadInteractionAd(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener, final WaterfallLoader waterfall, final String source, boolean allowFallback) {
        // One-element array lets the listener, created inside the constructor call, reach the ad
        // it must show.
        final ExpressInterstitialAd[] ad = new ExpressInterstitialAd[1];
        ad[0] = new ExpressInterstitialAd(slot.getUnitId(), new ExpressInterstitialAd.ExpressInterstitialListener() {
            @Override
            public void onADLoaded() {
                Activity activity = LoaderHelper.interactionLoaded(slot, "ssp", source, listener);
                if (activity != null) {
                    ad[0].show(activity);
                }
            }

            @Override
            public void onAdFailed(int code, String message) {
                // Swallowed when the waterfall moves on; otherwise the host hears the ssp code and
                // message.
                if (!LoaderHelper.loadNext(waterfall, "ssp")) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onADExposed() {
                listener.onAdShow();
            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }
        });
        ad[0].load();
    }
}
