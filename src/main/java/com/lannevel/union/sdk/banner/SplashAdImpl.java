/*
 * Wraps one splash ad from any of several ad networks behind the UnionSplashAd interface, keyed by
 * an adType string fixed at construction. The three typed constructors take the loaded ad
 * directly; the String constructor leaves the ad to be attached later through the setter for that
 * type. render picks the first branch whose type key matches and whose ad object is set. That
 * branch places or shows the ad in the given container, reports events to AdEventTracker for every
 * type except adx, and forwards them to the InteractionListener. createTime, stamped in every
 * constructor, drives both isValid and getCacheTime.
 */
package com.lannevel.union.sdk.banner;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.AdInstaller;
import com.lannevel.union.sdk.loader.GdtSplashRenderer;
import com.lannevel.union.sdk.tracker.AdEventTracker;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.splash.SplashAD;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * render reads only the ad field that matches adType; the other ad fields stay null unless a
 * setter fills them.
 */
public final class SplashAdImpl implements UnionSplashAd {
    private SplashAD splashAD;
    private SplashAd bdSplashAd;
    private com.noah.api.SplashAd noahSplashAd;
    private CSJSplashAd ttSplashAd;
    private KsSplashScreenAd ksSplashAd;
    private UnifiedVivoSplashAd vivoSplashAd;
    private View vivoSplashView;
    /**
     * Network key that render compares case-insensitively. The typed constructors set "tt", "adx"
     * or "ks"; the String constructor sets whatever it is given, and an unmatched key makes render
     * return false.
     */
    private String adType;

    /**
     * Nullable: the String constructor leaves it null until setAdInfo is called. For that case the
     * getters fall back to "0" for cpm, null for source and "" for wfSort.
     */
    AdInfo adInfo;
    private LiquidSplashAd liquidSplashAd;

    @Override
    public final void setAdInfo(AdInfo info) {
        adInfo = info;
    }

    private static AtomicInteger renderCount = new AtomicInteger(0);
    private static AtomicInteger loadCount = new AtomicInteger(0);
    /**
     * Wall-clock milliseconds at construction; getCacheTime and isValid both measure the ad's age
     * from here.
     */
    private long createTime = 0;

    /**
     * Each typed constructor stores the ad in its own field and fixes adType, so that ad can be
     * rendered without calling any setter.
     */
    public SplashAdImpl(CSJSplashAd ad, AdInfo ainfo){
        createTime = System.currentTimeMillis();
        adType = "tt";
        ttSplashAd = ad;
        adInfo = ainfo;
    }

    public SplashAdImpl(LiquidSplashAd ad, AdInfo ainfo){
        createTime = System.currentTimeMillis();
        adType = "adx";
        liquidSplashAd = ad;
        adInfo = ainfo;
    }

    public SplashAdImpl(KsSplashScreenAd ad, AdInfo ainfo){
        createTime = System.currentTimeMillis();
        adType = "ks";
        ksSplashAd = ad;
        adInfo = ainfo;
    }

    /**
     * Type-only constructor with no ad and no adInfo. render returns false until the matching
     * setter has run: setSplashAd for "gdt", setBdSplashAd for "ssp", setNoahSplashAd for "noah",
     * or setVivoSplashAdView for "vv".
     */
    public SplashAdImpl(String type){
        createTime = System.currentTimeMillis();
        adInfo = null;
        adType = type;
    }

    /**
     * The adx and tt branches of render copy this value once when render runs. The ks callbacks
     * read the field each time they fire, so a later setInteractionListener reaches ks events
     * only.
     */
    private UnionSplashAd.InteractionListener interactionListener;

    @Override
    public final String getCpm() {
        if (adInfo != null){
            return adInfo.cpm;
        }
        return "0";
    }

    @Override
    public final AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public final String source() {
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }

    @Override
    public final String getCacheTime() {
        // Whole seconds since construction, truncated by integer division; for example, an ad
        // created 2999 ms ago reports "2".
        return String.valueOf((System.currentTimeMillis() - createTime) / 1000);
    }

    @Override
    public final String getWfSort() {
        if (adInfo == null){
            return "";
        }
        return adInfo.wfSort;
    }

    @Override
    public final boolean isValid() {
        // Default lifetime is 600000 ms (10 minutes). It applies when adInfo is null or
        // validTime is zero or negative.
        long time = 600000;
        if (adInfo != null && adInfo.validTime > 0){
            time = adInfo.validTime;
        }

        BLogger.d("UAD_LOG" , "isValid time= " + time);

        // The comparison is strict, so with the default 600000 ms an ad aged exactly 600000 ms
        // already counts as invalid.
        return System.currentTimeMillis() - createTime < time;
    }

    @Override
    public final SplashAD getSplashAD() {
        return splashAD;
    }

    @Override
    public final CSJSplashAd getTTSplashAd() {
        return ttSplashAd;
    }

    @Override
    public final com.noah.api.SplashAd getNoahSplashAd() {
        return noahSplashAd;
    }

    @Override
    public final KsSplashScreenAd getKsSplashAd() {
        return ksSplashAd;
    }

    @Override
    public final UnifiedVivoSplashAd getVivoSplashAd() {
        return vivoSplashAd;
    }

    @Override
    public final void setVivoSplashAd(UnifiedVivoSplashAd vivoSplashAd) {
        this.vivoSplashAd = vivoSplashAd;
    }

    @Override
    public final View getVivoSplashView() {
        return vivoSplashView;
    }

    @Override
    public final void setVivoSplashAdView(View vivoSplashView) {
        this.vivoSplashView = vivoSplashView;
    }

    @Override
    public final void setSplashAd(SplashAD splashAd) {
        this.splashAD = splashAd;
    }

    @Override
    public final void setBdSplashAd(SplashAd bdSplashAd) {
        this.bdSplashAd = bdSplashAd;
    }

    @Override
    public final SplashAd getBdSplashAd() {
        return bdSplashAd;
    }

    @Override
    public final void setNoahSplashAd(com.noah.api.SplashAd splashAd) {
        noahSplashAd = splashAd;
    }

    @Override
    public final void setInteractionListener(UnionSplashAd.InteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public final UnionSplashAd.InteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public final boolean render(ViewGroup pLauncherAdContainer) {
        if (pLauncherAdContainer == null) {
            return false;
        } else {
            if ("adx".equalsIgnoreCase(adType) && liquidSplashAd != null){
                // The listener is captured here, so replacing it after render does not reach the
                // adx callbacks below, which only relay events.
                final UnionSplashAd.InteractionListener listener = interactionListener;
                if (liquidSplashAd != null){
                    liquidSplashAd.setInteractionListener(new LiquidSplashAd.InteractionListener() {
                        @Override
                        public void onAdClick(View view) {
                            if (listener != null){
                                listener.onAdClick(view);
                            }
                        }

                        @Override
                        public void onAdShow(View view) {
                            if (listener != null) {
                                listener.onAdShow(view);
                            }
                        }

                        @Override
                        public void onAdTimeOver() {
                            if (listener != null) {
                                listener.onAdTimeOver();
                            }
                        }

                        @Override
                        public void onAdSkip() {
                            if (listener != null) {
                                listener.onAdSkip();
                            }
                        }
                    });
                }
                // Clearing the container first means that repeated renders into the same container
                // leave a single ad view in it.
                pLauncherAdContainer.removeAllViews();
                pLauncherAdContainer.addView(liquidSplashAd.getView());
                return true;
            }

            if ("tt".equalsIgnoreCase(adType) && ttSplashAd != null) {
                // The render event is reported before the listeners are attached and the view is
                // added.
                AdEventTracker.trackRender(adInfo);
                final CSJSplashAd splashAd = ttSplashAd;
                final UnionSplashAd.InteractionListener listener = interactionListener;
                if (splashAd != null) {
                    splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                        @Override
                        public void onSplashAdShow(CSJSplashAd ad) {
                            AdEventTracker.onAdShow(adInfo);
                            if (listener != null) {
                                listener.onAdShow(ad.getSplashView());
                            }
                        }

                        @Override
                        public void onSplashAdClick(CSJSplashAd ad) {
                            AdEventTracker.onAdClick(adInfo);
                            if (listener != null) {
                                listener.onAdClick(ad.getSplashView());
                            }
                        }

                        @Override
                        public void onSplashAdClose(CSJSplashAd ad, int result) {
                            AdEventTracker.trackClose(adInfo);
                            if (listener != null) {
                                listener.onAdSkip();
                            }
                        }

                    });
                    // interaction type 4 is an app download
                    if (splashAd.getInteractionType() == 4) {
                        splashAd.setDownloadListener(new TTAppDownloadListener() {
                            // These flags belong to one download listener. Repeated progress
                            // callbacks report the download start only once, but each render call
                            // installs a fresh listener with cleared flags.
                            private boolean activeReported;
                            private boolean finishedReported;

                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!activeReported) {
                                    Log.d("UAD_LOG", "头条开屏广告下载开始");
                                    AdEventTracker.onDownloadStart(adInfo);
                                    activeReported = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.d("UAD_LOG", "头条开屏广告下载出错");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                // The finish is reported once per listener. Installation runs only
                                // when adInfo is present, because adInfo supplies both of the
                                // installer's arguments.
                                if (!finishedReported) {
                                    Log.d("UAD_LOG", "头条开屏广告下载完成");
                                    AdEventTracker.onDownloadFinish(adInfo);
                                    if (adInfo != null){
                                        // AdInstaller receives adInfo.adType, not the network key
                                        // held in this wrapper's adType field.
                                        Log.d("UAD_LOG", "准备安装头条开屏广告 " + adInfo.adType);
                                        AdInstaller.install(adInfo.adType, adInfo);
                                    }
                                    finishedReported = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }
                }
                pLauncherAdContainer.removeAllViews();
                pLauncherAdContainer.addView(ttSplashAd.getSplashView());
                return true;
            }

            // The view arrives ready-made through setVivoSplashAdView, and this branch registers
            // no callbacks. Show and click events for this type therefore reach neither
            // AdEventTracker nor the listener through this class.
            if ("vv".equalsIgnoreCase(adType) && vivoSplashView != null) {
                AdEventTracker.trackRender(adInfo);
                pLauncherAdContainer.removeAllViews();
                pLauncherAdContainer.addView(vivoSplashView);
                return true;
            }

            if ("gdt".equalsIgnoreCase(adType) && this.splashAD != null) {
                AdEventTracker.trackRender(adInfo);
                // Adding the ad to the container is left to GdtSplashRenderer; this branch does
                // not clear the container itself.
                GdtSplashRenderer.render(pLauncherAdContainer, splashAD);
                return true;
            }

            if ("ssp".equalsIgnoreCase(adType) && this.bdSplashAd != null) {
                AdEventTracker.trackRender(adInfo);
                // The ad object draws itself into the container; this class adds no view and hooks
                // no callbacks for it.
                bdSplashAd.show(pLauncherAdContainer);
                return true;
            }

            if ("ks".equalsIgnoreCase(adType) && this.ksSplashAd != null) {
                AdEventTracker.trackRender(adInfo);
                pLauncherAdContainer.removeAllViews();
                // Building the view needs the current activity from UnionActivityUtils. The
                // listener receives null in place of a view for show and click events from this
                // type.
                View ksSplashView = ksSplashAd.getView(UnionActivityUtils.getInstance().getCurrentActivity(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        AdEventTracker.onAdClick(adInfo);
                        if (interactionListener != null) {
                            interactionListener.onAdClick(null);
                        }
                    }

                    @Override
                    public void onAdShowError(int i, String s) {
                        if (interactionListener != null) {
                            interactionListener.onAdSkip();
                        }
                    }

                    @Override
                    public void onAdShowStart() {
                        AdEventTracker.onAdShow(adInfo);
                        if (interactionListener != null) {
                            interactionListener.onAdShow(null);
                        }
                    }

                    @Override
                    public void onAdShowEnd() {
                        if (interactionListener != null) {
                            interactionListener.onAdTimeOver();
                        }
                    }
                    @Override
                    public void onSkippedAd() {
                        if (interactionListener != null) {
                            interactionListener.onAdSkip();
                        }
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {

                    }
                });
                // The view is sized to fill the container on both axes before it is added.
                ksSplashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                pLauncherAdContainer.addView(ksSplashView);
                return true;
            }

            if ("noah".equalsIgnoreCase(adType) && noahSplashAd != null) {
                AdEventTracker.trackRender(adInfo);
                // The ad shows itself in the container, and a render event is reported as with the
                // other delegated types.
                if (noahSplashAd != null) {
                    BLogger.d("UAD_LOG","noah show...");
                    noahSplashAd.showSplashAd( pLauncherAdContainer );
                }
                return true;
            }
            // Reached when the type matches no branch, or when the ad field for the matching type
            // is still null.
            return false;
        }
    }
}
