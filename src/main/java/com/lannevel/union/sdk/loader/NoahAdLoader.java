/*
 * Loads a noah splash ad through the SDK's static loadAd with the app context, unit id and
 * timeout, leaving fill, failure and all later events to a SplashRelay keyed "noah".
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.waterfall.WaterfallLoader;
import com.noah.api.SplashAd;

/**
 * noah 开屏广告加载。
 */
public final class NoahAdLoader {

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, WaterfallLoader waterfall, String source, long timeout, boolean allowFallback) {
        SplashAd.loadAd(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), timeout, new SplashRelay("noah", slot, listener, waterfall, source));
    }
}
