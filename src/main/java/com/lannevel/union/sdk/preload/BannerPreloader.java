/*
 * Keeps draw video ads preloaded per slot id in one shared instance. preloadDrawAdWf marks a slot
 * as loading and starts a DrawVideoWaterfall at the tt tag with source "preload". Its listener
 * clears that mark on success or error, and on success it appends the delivered ads to that slot's
 * queue, which takeDrawAd drains. Every read and write of the two collections holds the instance
 * lock, including inside the listener callbacks, so callers and callbacks see one consistent
 * state.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.waterfall.DrawVideoWaterfall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Draw 广告预加载：按广告位保存预加载到的广告，同一广告位同时只跑一次加载。
 */
public final class BannerPreloader {

    private static final BannerPreloader INSTANCE = new BannerPreloader();

    private final Map<String, List<UnionDrawVideoAd>> drawAds = new HashMap<>();
    /**
     * Slot ids with a load in flight; Set.add returning false is what refuses a second preload for
     * the same slot until the first one ends.
     */
    private final Set<String> loading = new HashSet<>();

    public static BannerPreloader getInstance() {
        return INSTANCE;
    }

    public synchronized void preloadDrawAdWf(UnionAdSlot slot) {
        if (slot == null || !loading.add(slot.getSlotId())) {
            return;
        }
        final String slotId = slot.getSlotId();
        new DrawVideoWaterfall(slot, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                synchronized (BannerPreloader.this) {
                    loading.remove(slotId);
                    // Ads from repeated loads accumulate in one list per slot rather than
                    // replacing what is already queued.
                    if (!drawAds.containsKey(slotId)) {
                        drawAds.put(slotId, new ArrayList<UnionDrawVideoAd>());
                    }
                    drawAds.get(slotId).addAll(ads);
                }
            }

            @Override
            public void onError(int code, String message) {
                synchronized (BannerPreloader.this) {
                    loading.remove(slotId);
                }
            }
        }).loadNetwork("__sdk__tt", "preload");
    }

    /**
     * 取出一条预加载的广告，没有时返回 null。
     */
    public synchronized UnionDrawVideoAd takeDrawAd(String slotId) {
        List<UnionDrawVideoAd> ads = drawAds.get(slotId);
        // remove(0) hands out the oldest queued ad first.
        return ads == null || ads.isEmpty() ? null : ads.remove(0);
    }
}
