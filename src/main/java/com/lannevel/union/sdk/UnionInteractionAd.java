/*
 * Result of an interstitial fill, holding only its AdInfo; the loaders pass it to
 * onInteractionAdLoad just before showing the ad over the current activity.
 */
package com.lannevel.union.sdk;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * 插屏广告：填充后即展示在当前页面上。
 */
public final class UnionInteractionAd {

    private final AdInfo adInfo;

    public UnionInteractionAd(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public interface UnionInteractionAdListener {
        void onInteractionAdLoad(UnionInteractionAd ad);

        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onError(int code, String message);
    }
}
