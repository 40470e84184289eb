// Stand-in for the ad network SDK's KsSplashScreenAd: only what this project calls.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.AdViews;

public class KsSplashScreenAd {

    private static final int COLOR = 0xFFE53935;

    private View splashView;
    private SplashScreenAdInteractionListener listener;

    public KsSplashScreenAd() {
    }

    /** The view is made on the first call; later calls return it again and only replace the listener. */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        this.listener = listener;
        if (splashView == null) {
            splashView = AdViews.create(context, "Splash", COLOR, new Runnable() {
                @Override
                public void run() {
                    if (KsSplashScreenAd.this.listener != null) {
                        KsSplashScreenAd.this.listener.onAdShowStart();
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (KsSplashScreenAd.this.listener != null) {
                        KsSplashScreenAd.this.listener.onAdClicked();
                    }
                }
            });
        }
        return splashView;
    }

    /** Trigger: the user skips the splash. */
    public void skip() {
        if (listener != null) {
            listener.onSkippedAd();
        }
    }

    /** Trigger: the splash has shown for its full time. */
    public void timeOver() {
        if (listener != null) {
            listener.onAdShowEnd();
        }
    }

    public interface SplashScreenAdInteractionListener {

        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
