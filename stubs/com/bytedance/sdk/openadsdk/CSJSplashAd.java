// Stand-in for the ad network SDK's CSJSplashAd: only what this project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.AdViews;

public class CSJSplashAd extends AppDownloadAd {

    /** Close type passed to onSplashAdClose by skip(). */
    public static final int CLOSE_TYPE_SKIP = 1;

    private static final int COLOR = 0xFFFF8C00;

    private final Context context;
    private View splashView;
    private SplashAdListener splashAdListener;

    public CSJSplashAd(Context context, int interactionType, String fileName, String appName) {
        super(interactionType, fileName, appName);
        this.context = context;
    }

    public View getSplashView() {
        if (splashView == null) {
            // A plain local view stands in for a served creative; it is built once with the
            // constructor's context and reused on later calls.
            splashView = AdViews.create(context, "Splash", COLOR, new Runnable() {
                @Override
                public void run() {
                    if (splashAdListener != null) {
                        splashAdListener.onSplashAdShow(CSJSplashAd.this);
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (splashAdListener != null) {
                        splashAdListener.onSplashAdClick(CSJSplashAd.this);
                    }
                }
            });
        }
        return splashView;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        splashAdListener = listener;
    }

    /** Trigger: the user skips the splash. */
    public void skip() {
        if (splashAdListener != null) {
            splashAdListener.onSplashAdClose(this, CLOSE_TYPE_SKIP);
        }
    }

    public interface SplashAdListener {

        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
