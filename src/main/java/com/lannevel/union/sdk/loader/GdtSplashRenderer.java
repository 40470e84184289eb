package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.waterfall.WaterfallLoader;

/**
 * 广点通 (gdt) 广告加载及开屏渲染。
 */
public final class GdtSplashRenderer {

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, WaterfallLoader waterfall, String source, long timeout, boolean allowFallback) {
    }

    public static void loadInteractionAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, WaterfallLoader waterfall, String source, boolean allowFallback) {
    }

    public static void loadDrawVideoAd(UnionAdSlot slot, WaterfallLoader waterfall, UnionDrawVideoAd.UnionDrawVideoAdListener listener, String source, boolean allowFallback) {
    }

    public static void render(android.view.ViewGroup container, com.qq.e.ads.splash.SplashAD splashAD) {
    }
}
