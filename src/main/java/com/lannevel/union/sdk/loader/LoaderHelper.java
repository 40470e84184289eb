package com.lannevel.union.sdk.loader;

import android.app.Activity;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.lannevel.union.sdk.waterfall.WaterfallLoader;

/**
 * 各渠道加载器共用：填充时的 AdInfo，失败时的补余。
 */
final class LoaderHelper {

    private LoaderHelper() {
    }

    /**
     * AdInfo of a filled ad, from the slot's current waterfall entry; the loader adds what the ad
     * itself tells (title, duration, app).
     */
    static AdInfo adInfo(UnionAdSlot slot, String network, String source) {
        AdInfo info = new AdInfo();
        info.adId = slot.getSlotId();
        info.adType = network;
        info.id = slot.getUnitId();
        info.source = source;
        info.cpm = slot.getCpm();
        info.wfSort = slot.getWf_sort();
        info.validTime = slot.getValid_time();
        return info;
    }

    /**
     * On a failure, moves a waterfall that is not exhausted on past this network. Returns false
     * when there is none to move on, and the listener must hear the failure.
     */
    static boolean loadNext(WaterfallLoader waterfall, String network) {
        if (waterfall == null || waterfall.isExhausted()) {
            return false;
        }
        waterfall.loadNext(network);
        return true;
    }

    /**
     * An interstitial filled: the listener hears it load, and the ad is to be shown over the
     * returned activity, the current one (null when there is none, and it is not shown).
     */
    static Activity interactionLoaded(UnionAdSlot slot, String network, String source, UnionInteractionAd.UnionInteractionAdListener listener) {
        listener.onInteractionAdLoad(new UnionInteractionAd(adInfo(slot, network, source)));
        return UnionActivityUtils.getInstance().getCurrentActivity();
    }
}
