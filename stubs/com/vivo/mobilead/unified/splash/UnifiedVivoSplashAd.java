// Stand-in for the ad network SDK's UnifiedVivoSplashAd: only what this project calls.
package com.vivo.mobilead.unified.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import standin.AdViews;

/**
 * loadAd makes no request and ignores fetchTimeout; it answers on the main looper. An empty unitId
 * gets onAdFailed with 40218, and any other id gets onAdReady with a new view. Skip and time-over
 * come only from skip() and timeOver().
 */
public class UnifiedVivoSplashAd {

    private static final int COLOR = 0xFF415FFF;

    private final Context context;
    private final String unitId;
    private final UnifiedVivoSplashAdListener listener;

    public UnifiedVivoSplashAd(Context context, String unitId, long fetchTimeout, UnifiedVivoSplashAdListener listener) {
        this.context = context;
        this.unitId = unitId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(unitId)) {
                    listener.onAdFailed(40218, "no ad for unit " + unitId);
                    return;
                }
                listener.onAdReady(AdViews.create(context, "Splash", COLOR, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdShow();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick();
                    }
                }));
            }
        });
    }

    /** Trigger: the user skips the splash. */
    public void skip() {
        listener.onAdSkip();
    }

    /** Trigger: the splash's time runs out. */
    public void timeOver() {
        listener.onAdTimeOver();
    }

    public interface UnifiedVivoSplashAdListener {

        void onAdReady(View view);

        void onAdFailed(int code, String message);

        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onAdTimeOver();
    }
}
