/*
 * Starts a vivo splash ad load for one slot. The load uses the tool's context, the slot's unit id
 * and the given timeout, and a SplashRelay tagged "vv" holds the slot, listener, waterfall, source
 * and the created ad.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.waterfall.WaterfallLoader;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

/**
 * vivo (vv) 开屏广告加载。
 */
public final class VvAdLoader {

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, WaterfallLoader waterfall, String source, long timeout, boolean allowFallback) {
        SplashRelay relay = new SplashRelay("vv", slot, listener, waterfall, source);
        relay.vivoAd = new UnifiedVivoSplashAd(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), timeout, relay);
        relay.vivoAd.loadAd();
    }
}
