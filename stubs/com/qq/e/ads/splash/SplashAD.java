// Stand-in for the ad network SDK's SplashAD: only what this project calls.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.AdViews;

public class SplashAD {

    private static final int COLOR = 0xFF1E6FD9;

    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private View splashView;

    /** fetchDelay: the longest the fetch may take, in ms. */
    public SplashAD(Context context, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /** Answers on the main looper: onADLoaded when posId is set, else onNoAD with 5004. */
    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(5004, "no ad fill"));
                } else {
                    listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
                }
            }
        });
    }

    /** Adds the ad's view to container, taking it out of any earlier container first. */
    public void showAd(ViewGroup container) {
        if (splashView == null) {
            splashView = AdViews.create(context, "Splash", COLOR, new Runnable() {
                @Override
                public void run() {
                    listener.onADPresent();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    listener.onADClicked();
                }
            });
        }
        AdViews.moveTo(splashView, container);
    }

    /** Trigger: the user skips the splash. */
    public void skip() {
        listener.onADDismissed();
    }

    /** Trigger: the splash has shown for its full time. */
    public void timeOver() {
        listener.onADTick(0);
        listener.onADDismissed();
    }
}
