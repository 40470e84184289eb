// Stand-in for the ad network SDK's UnifiedInterstitialAD: only what this project calls.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.comm.util.AdError;

import standin.AdViews;

public class UnifiedInterstitialAD {

    private static final int COLOR = 0xFF1E6FD9;

    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private View view;

    public UnifiedInterstitialAD(Context context, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** Answers on the main looper: onADReceive when posId is set, else onNoAD with 5004. */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(5004, "no ad fill"));
                } else {
                    listener.onADReceive();
                }
            }
        });
    }

    /** Puts the ad's view, tagged with this ad, over activity; onADExposure when it is attached, onADClicked on each click. */
    public void show(Activity activity) {
        view = AdViews.create(activity, "Interstitial", COLOR, new Runnable() {
            @Override
            public void run() {
                listener.onADExposure();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onADClicked();
            }
        });
        AdViews.showOver(activity, view, this);
    }

    /** Trigger: the user closes the shown ad. */
    public void close() {
        if (AdViews.remove(view)) {
            view = null;
            listener.onADClosed();
        }
    }
}
