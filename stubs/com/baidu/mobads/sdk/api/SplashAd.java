// Stand-in for the ad network SDK's SplashAd: only what this project calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.AdViews;

public class SplashAd {

    private static final int COLOR = 0xFF7B1FA2;

    private final Context context;
    private View splashView;

    public SplashAd(Context context) {
        this.context = context;
    }

    /** Adds the ad's view to container, taking it out of any earlier container first. */
    public void show(ViewGroup container) {
        if (splashView == null) {
            splashView = AdViews.create(context, "Splash", COLOR, null, null);
        }
        if (splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        container.addView(splashView);
    }
}
