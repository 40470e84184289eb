// Stand-in for the ad network SDK's TTNativeExpressAd: only what this project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import standin.AdViews;

public class TTNativeExpressAd extends AppDownloadAd {

    private static final int COLOR = 0xFFFF8C00;

    private final Context context;
    private boolean canInterruptVideoPlay;
    private View expressAdView;
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoAdListener;

    public TTNativeExpressAd(Context context, int interactionType, String fileName, String appName) {
        super(interactionType, fileName, appName);
        this.context = context;
    }

    /** Kept only; the stand-in's video has no playback of its own to interrupt. */
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoAdListener = listener;
    }

    /** Reports onRenderSuccess on the main looper with the view's current size (0 before layout). */
    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    View view = getExpressAdView();
                    interactionListener.onRenderSuccess(view, view.getWidth(), view.getHeight());
                }
            }
        });
    }

    public View getExpressAdView() {
        if (expressAdView == null) {
            expressAdView = AdViews.create(context, "Express", COLOR, new Runnable() {
                @Override
                public void run() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(expressAdView, getInteractionType());
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (interactionListener != null) {
                        interactionListener.onAdClicked(expressAdView, getInteractionType());
                    }
                }
            });
        }
        return expressAdView;
    }

    /** Shows the interstitial over the activity; the view's tag is this ad. */
    public void showInteractionExpressAd(Activity activity) {
        AdViews.showOver(activity, getExpressAdView(), this);
    }

    /** Trigger: the user closes the shown interstitial; an AdInteractionListener hears onAdDismiss. */
    public void close() {
        if (AdViews.remove(getExpressAdView())) {
            if (interactionListener instanceof AdInteractionListener) {
                ((AdInteractionListener) interactionListener).onAdDismiss();
            }
        }
    }

    /** Drops every listener, so later events reach no one. */
    public void destroy() {
        interactionListener = null;
        videoAdListener = null;
        downloadListener = null;
    }

    /** Trigger: the video starts playing. */
    public void startVideo() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdStartPlay();
        }
    }

    /** Trigger: the video pauses. */
    public void pauseVideo() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdPaused();
        }
    }

    /** Trigger: the paused video plays on. */
    public void resumeVideo() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdContinuePlay();
        }
    }

    /** Trigger: the video has played to current of duration milliseconds. */
    public void progress(long current, long duration) {
        if (videoAdListener != null) {
            videoAdListener.onProgressUpdate(current, duration);
        }
    }

    /** Trigger: the video has played to its end. */
    public void completeVideo() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdComplete();
        }
    }

    /** Trigger: the video fails to play. */
    public void videoError(int errorCode, int extraCode) {
        if (videoAdListener != null) {
            videoAdListener.onVideoError(errorCode, extraCode);
        }
    }

    public interface ExpressAdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }

    /** The interstitial's listener. */
    public interface AdInteractionListener extends ExpressAdInteractionListener {

        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {

        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }
}
