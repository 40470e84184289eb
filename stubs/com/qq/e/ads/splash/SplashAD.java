// Stand-in for the ad network SDK's SplashAD: only what this project calls.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.AdViews;

public class SplashAD {

    private static final int COLOR = 0xFF1E6FD9;

    private final Context context;
    private View splashView;

    public SplashAD(Context context) {
        this.context = context;
    }

    /** Adds the ad's view to container, taking it out of any earlier container first. */
    public void showAd(ViewGroup container) {
        if (splashView == null) {
            splashView = AdViews.create(context, "Splash", COLOR, null, null);
        }
        if (splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        container.addView(splashView);
    }
}
