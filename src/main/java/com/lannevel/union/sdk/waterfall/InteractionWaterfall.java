/*
 * Runs the interstitial waterfall. A list of configured network entries is consumed front to back,
 * one entry per loadNext call. Each entry's unit id, position, valid time, slot type and cpm are
 * written onto the shared slot, and then the matching network loader is started with this object
 * as its waterfall. The list is read and shortened on a pool thread, while the loader call is
 * posted to the main thread. loadNetwork is a separate synchronous path: it picks a network by
 * tag, looks the unit id up from the ad manager, passes null as the waterfall and never touches
 * the list.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdInstaller;
import com.lannevel.union.sdk.loader.AdMaster;
import com.lannevel.union.sdk.loader.GdtSplashRenderer;
import com.lannevel.union.sdk.loader.SspAdLoader;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.List;

/**
 * 插屏广告瀑布流
 */
public final class InteractionWaterfall implements WaterfallLoader {


    //广告位
    UnionAdSlot slot;
    //广告监听
    UnionInteractionAd.UnionInteractionAdListener listener;
    //瀑布流广告列表
    List<AdSetting.Data.As.Wf.So> pendingAds;


    /**
     * Set to true in the constructor and never changed here. It is passed to every loader started
     * by loadNext and to the tt branch of loadNetwork.
     */
    boolean allowFallback;

    /**
     * Handler on the main looper. loadNext uses it to move the loader call back onto the main
     * thread.
     */
    Handler mainHandler;

    /**
     * The list is stored as given, not copied, so the entries loadNext removes also disappear from
     * the caller's list.
     */
    public InteractionWaterfall(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> pendingAds, UnionInteractionAd.UnionInteractionAdListener listener) {
        this.slot = slot;
        this.listener = listener;
        this.pendingAds = pendingAds;
        allowFallback = true;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean hasCache(int count, String error) {

        return false;
    }

    @Override
    public void onRewardAds(List<String> list, UnionRewardVideoAd bridge) {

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

        // Uses the same checks as the guard in loadNext. When this returns false, the next
        // loadNext call will start a request.
        if (slot == null
                || listener == null
                || pendingAds == null
                || pendingAds.size() == 0) {
            return true;
        }
        return false;
    }


    @Override
    public void loadNext(final String sdkSource) {

        if (slot == null
                || listener == null
                || pendingAds == null
                || pendingAds.size() == 0) {
            return;
        }

        BLogger.d("UAD_LOG", "插屏瀑布流串行请求列表长度： " + pendingAds.size());

        // The size logged above is taken on the calling thread, before the task removes the head
        // entry. Reading and removing that entry happen inside this task.
        ExecutorServiceFactory.getThreadPool(6).submit(new Runnable() {

            @Override
            public void run() {

                final String sdkType = pendingAds.get(0).getId();
                final String unitId = pendingAds.get(0).getSi();

                BLogger.d("UAD_LOG", "瀑布流插屏广告位 " + unitId + " 用 " + sdkType + " 补余");


                // The slot is shared across calls and overwritten with the head entry's values.
                // Each request therefore carries only the current entry's settings. Slot type is
                // set here because the tt branch below reads it.
                slot.setAdCount(1);
                slot.setWf_sort(pendingAds.get(0).getPos() + "");
                slot.setWf_switch("1");
                slot.setValid_time(pendingAds.get(0).getVt());
                slot.setSlotType(pendingAds.get(0).getSt());
                slot.setCpm(pendingAds.get(0).getCpm());
                // Removing the head makes the next call use the following entry. For example, a
                // list of [gdt, tt] loads gdt on the first call, tt on the second, and then
                // isExhausted returns true.
                pendingAds.remove(0);

                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }

                // The entry is already removed, so the runnable works only from the captured
                // sdkType and unitId.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // 设置渠道广告位id
                        slot.setUnitId(unitId);

                        // An id that matches none of the four networks starts no load, even though
                        // its entry has already been consumed. The tt and ks branches pass ""
                        // where the others pass sdkSource.
                        if ("gdt".equals(sdkType)) {

                            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                            GdtSplashRenderer.loadInteractionAd(slot, listener, InteractionWaterfall.this, sdkSource, allowFallback);
                        } else if ("ssp".equals(sdkType)) {

                            slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                            SspAdLoader.loadInteractionAd(slot, listener, InteractionWaterfall.this, sdkSource, allowFallback);
                        } else if ("tt".equals(sdkType)) {

                            slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                            // A slot type of 1 selects the alternate tt interstitial loader; every
                            // other value uses the regular one.
                            if (slot.getSlotType() == 1) {

                                AdInstaller.loadTypeOneInteractionAd(slot, listener, InteractionWaterfall.this, "", allowFallback);
                            } else {
                                AdInstaller.loadInteractionAd(slot, listener, InteractionWaterfall.this, "", allowFallback);
                            }

                        } else if ("ks".equals(sdkType)) {

                            slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                            AdMaster.loadInteractionAd(slot, listener, InteractionWaterfall.this, "", allowFallback);
                        }
                    }
                });
            }
        });

    }


    @Override
    public void loadNetwork(String networkTag, String sdkSource) {

        if (slot == null || listener == null) {
            return;
        }

        BLogger.d("UAD_LOG", "插屏广告位 " + slot.getSlotId() + " 用 " + networkTag + " 补余");

        slot.setAdCount(1);

        // A null or unrecognised tag falls through to tt. Only gdt sets an app id on this path.
        // The gdt, ks and ssp branches hard-code true for fallback, while tt passes allowFallback.
        if ("__sdk__gdt".equals(networkTag)) {

            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtSplashRenderer.loadInteractionAd(slot, listener, null, "", true);
        } else if ("__sdk__ks".equals(networkTag)) {

            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            AdMaster.loadInteractionAd(slot, listener, null, "", true);
        } else if ("__sdk__ssp".equals(networkTag)) {

            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp"));
            SspAdLoader.loadInteractionAd(slot, listener, null, "", true);
        } else {

            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            if (slot.getSlotType() == 1) {

                AdInstaller.loadTypeOneInteractionAd(slot, listener, null, "", allowFallback);
            } else {
                AdInstaller.loadInteractionAd(slot, listener, null, "", allowFallback);
            }
        }
    }

}
