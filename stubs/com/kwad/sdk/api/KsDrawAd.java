// Stand-in for the ad network SDK's KsDrawAd: only what this project calls.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.AdViews;

public class KsDrawAd {

    private static final int COLOR = 0xFFE53935;

    private final String title;
    private View drawView;
    private AdInteractionListener listener;

    public KsDrawAd(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** The view is made with the first call's context; every later call returns the same view. */
    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = AdViews.create(context, "Draw", COLOR, new Runnable() {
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
        }
        return drawView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Trigger: the video starts playing. */
    public void startVideo() {
        if (listener != null) {
            listener.onVideoPlayStart();
        }
    }

    /** Trigger: the video pauses. */
    public void pauseVideo() {
        if (listener != null) {
            listener.onVideoPlayPause();
        }
    }

    /** Trigger: the paused video plays on. */
    public void resumeVideo() {
        if (listener != null) {
            listener.onVideoPlayResume();
        }
    }

    /** Trigger: the video has played to its end. */
    public void completeVideo() {
        if (listener != null) {
            listener.onVideoPlayEnd();
        }
    }

    /** Trigger: the video fails to play. */
    public void videoError() {
        if (listener != null) {
            listener.onVideoPlayError();
        }
    }

    public interface AdInteractionListener {

        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
