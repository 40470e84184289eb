// Stand-in for the ad network SDK's ExpressInterstitialAd: only what this project calls.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import standin.AdViews;

public class ExpressInterstitialAd {

    private final String unitId;
    private final ExpressInterstitialListener listener;
    private View adView;

    public ExpressInterstitialAd(String unitId, ExpressInterstitialListener listener) {
        this.unitId = unitId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Whether the ad fills depends here only on the unit id being non-empty, whereas
                // the real SDK requests an ad over the network and can fail for other reasons.
                if (TextUtils.isEmpty(unitId)) {
                    listener.onAdFailed(3001, "no ad for unit " + unitId);
                } else {
                    listener.onADLoaded();
                }
            }
        });
    }

    public void show(Activity activity) {
        adView = AdViews.create(activity, "Interstitial", 0xFF7B1FA2, new Runnable() {
            @Override
            public void run() {
                listener.onADExposed();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        });
        AdViews.showOver(activity, adView, this);
    }

    /** Trigger: the user closes the interstitial. */
    public void close() {
        if (AdViews.remove(adView)) {
            listener.onAdClose();
        }
    }

    public interface ExpressInterstitialListener {

        void onADLoaded();

        void onAdFailed(int code, String message);

        void onADExposed();

        void onAdClick();

        void onAdClose();
    }
}
