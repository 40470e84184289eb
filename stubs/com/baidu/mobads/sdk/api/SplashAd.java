// Stand-in for the ad network SDK's SplashAd: only what this project calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import standin.AdViews;

public class SplashAd {

    private static final int COLOR = 0xFF7B1FA2;

    private final Context context;
    private final String unitId;
    private final SplashInteractionListener listener;
    private View splashView;

    public SplashAd(Context context, String unitId, long timeout, SplashInteractionListener listener) {
        this.context = context;
        this.unitId = unitId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(unitId)) {
                    listener.onAdFailed(3001, "no ad for unit " + unitId);
                } else {
                    listener.onADLoaded();
                }
            }
        });
    }

    /** Adds the ad's view to container, taking it out of any earlier container first. */
    public void show(ViewGroup container) {
        if (splashView == null) {
            splashView = AdViews.create(context, "Splash", COLOR, new Runnable() {
                @Override
                public void run() {
                    listener.onAdPresent();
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

    /** Trigger: the splash's time runs out and it is dismissed. */
    public void timeOver() {
        listener.onAdDismissed();
    }

    public interface SplashInteractionListener {

        void onADLoaded();

        void onAdFailed(int code, String message);

        void onAdPresent();

        void onAdClick();

        void onAdSkip();

        void onAdDismissed();
    }
}
