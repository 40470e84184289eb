// Stand-in for the maker's ADX SDK splash ad: a plain view that reports show when attached and
// click when clicked; skip() and timeOver() stand for what only the ad decides.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import standin.AdViews;

/**
 * A splash ad with no timer and no request behind it. Show and click come from the plain view,
 * while onAdSkip and onAdTimeOver arrive only when skip() or timeOver() is called.
 */
public final class LiquidSplashAd {

    private final Context context;
    private final String title;
    private View view;
    private InteractionListener listener;

    public LiquidSplashAd(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public View getView() {
        if (view == null) {
            view = AdViews.create(context, title, Color.DKGRAY, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow(view);
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClick(view);
                    }
                }
            });
        }
        return view;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void skip() {
        if (listener != null) {
            listener.onAdSkip();
        }
    }

    public void timeOver() {
        if (listener != null) {
            listener.onAdTimeOver();
        }
    }

    public interface InteractionListener {
        void onAdClick(View view);

        void onAdShow(View view);

        void onAdTimeOver();

        void onAdSkip();
    }
}
