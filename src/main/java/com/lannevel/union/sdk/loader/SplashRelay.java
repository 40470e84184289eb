/*
 * One relay serves one load: the loader constructs it with the network key, slot, host listener,
 * waterfall and source, and the network SDK calls it back. A fill builds a fresh SplashAdImpl,
 * which every later event reads.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.baidu.mobads.sdk.api.SplashAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.tracker.AdEventTracker;
import com.lannevel.union.sdk.waterfall.WaterfallLoader;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

/**
 * The splash callbacks of vv, noah and ssp, whose render() wires none: a fill hands the listener a
 * SplashAdImpl with the ad, a failure moves the waterfall on, and show, click, skip and time-over
 * are reported and forwarded to the wrapper's listener of the moment (with vv's view).
 */
final class SplashRelay implements UnifiedVivoSplashAd.UnifiedVivoSplashAdListener, com.noah.api.SplashAd.SplashAdListener, SplashAd.SplashInteractionListener {

    private final String network;
    private final UnionAdSlot slot;
    private final UnionSplashAd.UnionSplashAdListener listener;
    private final WaterfallLoader waterfall;
    private final String source;
    /**
     * Null until a fill sets it; each event callback reads its AdInfo and listener, so events are
     * expected only after a load.
     */
    private SplashAdImpl impl;
    /**
     * Set by the loader after construction, since the SDK ad takes this relay as its listener; the
     * load callbacks copy whatever these hold at fill time.
     */
    UnifiedVivoSplashAd vivoAd;
    SplashAd bdAd;

    SplashRelay(String network, UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, WaterfallLoader waterfall, String source) {
        this.network = network;
        this.slot = slot;
        this.listener = listener;
        this.waterfall = waterfall;
        this.source = source;
    }

    /**
     * A new wrapper per fill, replacing any earlier one, with the AdInfo read from the slot at
     * that moment.
     */
    private SplashAdImpl wrap() {
        impl = new SplashAdImpl(network);
        impl.setAdInfo(LoaderHelper.adInfo(slot, network, source));
        return impl;
    }

    @Override
    public void onAdReady(View view) {
        // The view the SDK passes is stored too, so later show and click events can forward it.
        wrap().setVivoSplashAd(vivoAd);
        impl.setVivoSplashAdView(view);
        listener.onSplashAdLoad(impl);
    }

    @Override
    public void onAdLoaded(com.noah.api.SplashAd ad) {
        wrap().setNoahSplashAd(ad);
        listener.onSplashAdLoad(impl);
    }

    @Override
    public void onADLoaded() {
        // bdAd must already be set, as SspAdLoader does before calling load().
        wrap().setBdSplashAd(bdAd);
        listener.onSplashAdLoad(impl);
    }

    @Override
    public void onAdFailed(int code, String message) {
        if (!LoaderHelper.loadNext(waterfall, network)) {
            listener.onError(code, message);
        }
    }

    @Override
    public void onAdShow() {
        AdEventTracker.onAdShow(impl.getAdInfo());
        if (target() != null) {
            target().onAdShow(impl.getVivoSplashView());
        }
    }

    @Override
    public void onAdPresent() {
        onAdShow();
    }

    @Override
    public void onAdClick() {
        AdEventTracker.onAdClick(impl.getAdInfo());
        if (target() != null) {
            target().onAdClick(impl.getVivoSplashView());
        }
    }

    @Override
    public void onAdSkip() {
        AdEventTracker.trackClose(impl.getAdInfo());
        if (target() != null) {
            target().onAdSkip();
        }
    }

    @Override
    public void onAdTimeOver() {
        AdEventTracker.trackClose(impl.getAdInfo());
        if (target() != null) {
            target().onAdTimeOver();
        }
    }

    /**
     * Handled as a time-over: the close is tracked and the host hears onAdTimeOver, never
     * onAdSkip.
     */
    @Override
    public void onAdDismissed() {
        onAdTimeOver();
    }

    /**
     * Read at each event, so a listener set on the wrapper after the fill still receives it.
     */
    private UnionSplashAd.InteractionListener target() {
        return impl.getInteractionListener();
    }
}
