/*
 * Uniform wrapper over a splash ad from any network. Each loader fills an instance with its
 * network's SDK ad and an AdInfo, and hands it over through UnionSplashAdListener. The host then
 * sets an interaction listener and calls render to attach the ad.
 */
package com.lannevel.union.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.qq.e.ads.splash.SplashAD;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

/**
 * 开屏广告
 */
public interface UnionSplashAd {

    void setAdInfo(AdInfo info);

    AdInfo getAdInfo();

    String getCpm();

    String source();

    String getCacheTime();

    String getWfSort();

    boolean isValid();

    SplashAD getSplashAD();

    CSJSplashAd getTTSplashAd();

    com.noah.api.SplashAd getNoahSplashAd();

    KsSplashScreenAd getKsSplashAd();

    UnifiedVivoSplashAd getVivoSplashAd();

    void setVivoSplashAd(UnifiedVivoSplashAd vivoSplashAd);

    View getVivoSplashView();

    void setVivoSplashAdView(View vivoSplashView);

    void setSplashAd(SplashAD splashAd);

    void setBdSplashAd(SplashAd bdSplashAd);

    SplashAd getBdSplashAd();

    void setNoahSplashAd(com.noah.api.SplashAd splashAd);

    /**
     * The relays and the gdt loader read this listener at each event rather than at load time, so
     * one set after the load callback still hears show, click, skip and time-over.
     */
    void setInteractionListener(InteractionListener listener);

    InteractionListener getInteractionListener();

    /**
     * 把广告放进容器，容器为空或广告未就绪时返回 false。
     */
    boolean render(ViewGroup container);

    interface InteractionListener {
        void onAdClick(View view);

        void onAdShow(View view);

        void onAdTimeOver();

        void onAdSkip();
    }

    interface UnionSplashAdListener {
        void onSplashAdLoad(UnionSplashAd ad);

        void onError(int code, String message);
    }
}
