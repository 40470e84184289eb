/*
 * Runs the splash waterfall. A list of configured network entries is consumed front to back, one
 * entry per loadNext call. The head entry's unit id, position, valid time and cpm are copied onto
 * the shared slot, and the entry is removed on the calling thread. The chosen network's loader is
 * then posted to the main thread with this object and the stored timeout. isExhausted reports true
 * once the list is empty or the slot, listener or list is null. loadNetwork instead picks a
 * network by tag, fetches the unit id from the ad manager and passes null as the waterfall.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.AdInstaller;
import com.lannevel.union.sdk.loader.AdMaster;
import com.lannevel.union.sdk.loader.GdtSplashRenderer;
import com.lannevel.union.sdk.loader.NoahAdLoader;
import com.lannevel.union.sdk.loader.SspAdLoader;
import com.lannevel.union.sdk.loader.VvAdLoader;

import java.util.List;

/**
 * 开屏广告瀑布流
 */
public final class SplashWaterfall implements WaterfallLoader {


    //广告位
    UnionAdSlot slot;
    //广告监听
    UnionSplashAd.UnionSplashAdListener listener;
    //瀑布流广告列表
    private List<AdSetting.Data.As.Wf.So> pendingAds;

    /**
     * Set to true in the constructor and never changed here. It is passed to every loader call in
     * this class.
     */
    boolean allowFallback;

    //广告超时时间
    long timeoutMillis;

    /**
     * Main-looper handler that every loader call from loadNext is posted through.
     */
    private Handler mainHandler;


    /**
     * The list is kept by reference, so loadNext shortens the caller's list. The timeout goes to
     * every loader except the ks one, whose call takes no timeout.
     */
    public SplashWaterfall(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> pendingAds, UnionSplashAd.UnionSplashAdListener listener, long timeout) {
        this.slot = slot;
        this.listener = listener;
        this.pendingAds = pendingAds;
        allowFallback = true;
        timeoutMillis = timeout;
        mainHandler = new Handler(Looper.getMainLooper());
    }


    @Override
    public boolean hasCache(int rewardCount, String adType) {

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

        // Returns false only when loadNext would pass its identical guard and start a request.
        if (slot == null || listener == null || pendingAds == null || pendingAds.size() == 0) {
            return true;
        }
        return false;
    }


    @Override
    public void loadNext(String sdkSource) {

        if (slot == null || listener == null || pendingAds == null || pendingAds.size() == 0) {
            return;
        }

        BLogger.d("UAD_LOG", "开屏瀑布流串行请求列表长度： " + pendingAds.size());
        // The head entry is read and removed synchronously here, before any loader runs.
        String sdkType = pendingAds.get(0).getId();
        String sdkid = pendingAds.get(0).getSi();

        BLogger.d("UAD_LOG", "瀑布流开屏广告位 " + slot.getSlotId() + " 用 " + sdkType + " 补余" + " unitId=" + sdkid);

        // No slot type is written, so the slot keeps whatever slot type it already had.
        slot.setAdCount(1);
        slot.setWf_sort("" + pendingAds.get(0).getPos());
        slot.setWf_switch("1");
        slot.setValid_time(pendingAds.get(0).getVt());
        slot.setCpm(pendingAds.get(0).getCpm());
        // The next loadNext call sees the following entry. After the last one is removed,
        // isExhausted returns true.
        pendingAds.remove(0);

        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                // 设置渠道广告位id
                slot.setUnitId(sdkid);
                // An id outside gdt, tt, vv, ks, noah and ssp starts nothing, even though its
                // entry is already gone.
                if ("gdt".equals(sdkType)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtSplashRenderer.loadSplashAd(slot, listener, SplashWaterfall.this, sdkSource, timeoutMillis, allowFallback);
                } else if ("tt".equals(sdkType)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    AdInstaller.loadSplashAd(slot, listener, SplashWaterfall.this, sdkSource, timeoutMillis, allowFallback);
                } else if ("vv".equals(sdkType)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("vv"));
                    VvAdLoader.loadSplashAd(slot, listener, SplashWaterfall.this, sdkSource, timeoutMillis, allowFallback);
                } else if ("ks".equals(sdkType)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    AdMaster.loadSplashAd(slot, listener, SplashWaterfall.this, sdkSource, allowFallback);
                } else if ("noah".equals(sdkType)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahAdLoader.loadSplashAd(slot, listener, SplashWaterfall.this, sdkSource, timeoutMillis, allowFallback);
                } else if ("ssp".equals(sdkType)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    SspAdLoader.loadSplashAd(slot, listener, SplashWaterfall.this, sdkSource, timeoutMillis, allowFallback);
                }

            }
        });
    }


    @Override
    public void loadNetwork(String networkTag, String sdkSource) {

        if (slot == null || listener == null) {
            return;
        }

        BLogger.d("UAD_LOG", "开屏广告位 " + slot.getSlotId() + " 用 " + networkTag + " 补余");
        slot.setAdCount(1);

        // A null or unrecognised tag falls back to tt, and this path has no ssp or noah branch.
        // Only gdt sets an app id; the other branches keep the slot's existing one.
        if ("__sdk__gdt".equals(networkTag)) {

            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtSplashRenderer.loadSplashAd(slot, listener, null, sdkSource, timeoutMillis, allowFallback);
        } else if ("__sdk__ks".equals(networkTag)) {

            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            AdMaster.loadSplashAd(slot, listener, null, sdkSource, allowFallback);
        } else if ("__sdk__vv".equals(networkTag)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "vv"));
            VvAdLoader.loadSplashAd(slot, listener, null, sdkSource, timeoutMillis, allowFallback);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            AdInstaller.loadSplashAd(slot, listener, null, sdkSource, timeoutMillis, allowFallback);
        }
    }
}
