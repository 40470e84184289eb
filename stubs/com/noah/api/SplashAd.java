// Stand-in for the ad network SDK's SplashAd: only what this project calls.
package com.noah.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import standin.AdViews;

/**
 * loadAd makes no request and ignores timeout; it answers on the main looper. An empty unitId gets
 * onAdFailed with 10002, and any other id loads at once. Skip and time-over reach the listener
 * only through skip() and timeOver().
 */
public class SplashAd {

    private static final int COLOR = 0xFF2E7D32;

    private final Context context;
    private final SplashAdListener listener;
    private View splashView;

    private SplashAd(Context context, SplashAdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static void loadAd(final Context context, final String unitId, long timeout, final SplashAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(unitId)) {
                    listener.onAdFailed(10002, "no fill for unit " + unitId);
                } else {
                    listener.onAdLoaded(new SplashAd(context, listener));
                }
            }
        });
    }

    /** Adds the ad's view to container, taking it out of any earlier container first. */
    public void showSplashAd(ViewGroup container) {
        if (splashView == null) {
            splashView = AdViews.create(context, "Splash", COLOR, new Runnable() {
                @Override
                public void run() {
                    listener.onAdShow();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    listener.onAdClick();
                }
            });
        }
        AdViews.moveTo(splashView, container);
    }

    /** Trigger: the user skips the splash. */
    public void skip() {
        listener.onAdSkip();
    }

    /** Trigger: the splash's time runs out. */
    public void timeOver() {
        listener.onAdTimeOver();
    }

    public interface SplashAdListener {

        void onAdLoaded(SplashAd ad);

        void onAdFailed(int code, String message);

        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onAdTimeOver();
    }
}
