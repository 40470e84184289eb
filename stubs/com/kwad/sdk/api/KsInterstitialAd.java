// Stand-in for the ad network SDK's KsInterstitialAd: only what this project calls.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;

import standin.AdViews;

public class KsInterstitialAd {

    private static final int COLOR = 0xFFE53935;

    private View view;
    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Puts the ad's view, tagged with this ad, over the activity; show fires once it is attached. */
    public void showInterstitialAd(Activity activity) {
        view = AdViews.create(activity, "Interstitial", COLOR, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        AdViews.showOver(activity, view, this);
    }

    /** Trigger: the user closes the shown ad. */
    public void close() {
        if (!AdViews.remove(view)) {
            return;
        }
        view = null;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public interface AdInteractionListener {

        void onAdClicked();

        void onAdShow();

        void onAdClosed();
    }
}
