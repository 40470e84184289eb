// Stand-in for the ad network SDK's TTFullScreenVideoAd: only what this project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import standin.AdViews;

/** Its listener is set before it is shown. */
public class TTFullScreenVideoAd {

    private View view;
    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows the ad over the activity; the view's tag is this ad. */
    public void showFullScreenVideoAd(Activity activity) {
        view = AdViews.create(activity, "FullScreen", TTNativeAd.COLOR, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdVideoBarClick();
            }
        });
        AdViews.showOver(activity, view, this);
    }

    /** Trigger: the user closes the shown ad. */
    public void close() {
        if (AdViews.remove(view)) {
            listener.onAdClose();
        }
    }

    public interface FullScreenVideoAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();
    }
}
