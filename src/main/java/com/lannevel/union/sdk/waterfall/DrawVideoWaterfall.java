/*
 * Picks a fallback ad network for a draw-video slot and hands the slot to that network's loader.
 * loadNext maps the network named by its argument to the next one in a fixed rotation, then calls
 * loadNetwork. loadNetwork fills in the unit id from the shared ad manager and starts the matching
 * loader, passing this object along. The failure count is kept on the instance, and isExhausted
 * turns true on the second loadNext call. The WaterfallLoader callbacks have empty bodies here.
 */
package com.lannevel.union.sdk.waterfall;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdInstaller;
import com.lannevel.union.sdk.loader.AdMaster;
import com.lannevel.union.sdk.loader.GdtSplashRenderer;

import java.util.List;

public final class DrawVideoWaterfall implements WaterfallLoader {

    /**
     * Counts loadNext calls on this instance. It is read only to decide when exhausted flips.
     */
    private int failCount = 0;
    private boolean exhausted = false;
    //广告位
    private UnionAdSlot slot;
    //广告监听
    private UnionDrawVideoAd.UnionDrawVideoAdListener listener;

    public DrawVideoWaterfall(UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }


    @Override
    public boolean hasCache(int adType, String error) {

        return false;
    }


    @Override
    public void onRewardAds(List<String> list, UnionRewardVideoAd adBridge) {
    }

    @Override
    public void onAdLoaded(Object obj) {

    }

    @Override
    public void onAdError(String error) {

    }

    @Override
    public void onAdClose() {
    }

    @Override
    public boolean isExhausted() {
        return this.exhausted;
    }

    @Override
    public void loadNext(String id) {
        // 按 tt → gdt → ks → tt 的顺序切换渠道补余，累计两次后标记为已耗尽
        this.failCount = failCount + 1;

        // For example, the first call gives failCount 1 and exhausted stays false. The second call
        // gives 2 and exhausted becomes true, but that call still goes on to load a network.
        if (failCount >= 2) {
            exhausted = true;
        }

        // tt is the default, so "ks", null and any unrecognised id all land on tt. Matching
        // ignores case, so "TT" counts as "tt".
        String networkTag = "__sdk__tt";
        if ("tt".equalsIgnoreCase(id)) {
            networkTag = "__sdk__gdt";
        } else if ("gdt".equalsIgnoreCase(id)) {
            networkTag = "__sdk__ks";
        }

        loadNetwork(networkTag, id);
    }

    @Override
    public void loadNetwork(String tag, String id) {
        if (slot == null || listener == null) {
            return;
        }

        Log.d("UAD_LOG", "draw广告位 " + slot.getSlotId() + " 用 " + tag + " 补余");

        // Only the gdt branch sets an app id; the ks and tt branches keep whatever app id the slot
        // already holds. Each unit id is looked up by slot id plus network name.
        if ("__sdk__gdt".equals(tag)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtSplashRenderer.loadDrawVideoAd(slot, this, listener, id, false);
        } else if ("__sdk__ks".equals(tag)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            AdMaster.loadDrawVideoAd(slot, this, listener, id, false);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            AdInstaller.loadDrawVideoAd(slot, this, listener, id, false);
        }
    }


}
