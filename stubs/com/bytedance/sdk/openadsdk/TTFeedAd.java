// Stand-in for the ad network SDK's TTFeedAd: only what this project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.AdViews;

public class TTFeedAd extends TTNativeAd {

    private final Context context;
    private final TTImage videoCoverImage;
    private final double videoDuration;
    private View adView;
    VideoAdListener videoAdListener;

    /** videoDuration is in seconds. */
    public TTFeedAd(Context context, String title, String description, String buttonText, TTImage icon,
                    int interactionType, String fileName, String appName,
                    TTImage videoCoverImage, double videoDuration) {
        super(title, description, buttonText, icon, interactionType, fileName, appName);
        this.context = context;
        this.videoCoverImage = videoCoverImage;
        this.videoDuration = videoDuration;
    }

    /** The video view. Attaching it counts as the ad's show; a click on it is a creative click. */
    public View getAdView() {
        if (adView == null) {
            adView = AdViews.create(context, "Video", COLOR, new Runnable() {
                @Override
                public void run() {
                    reportShow();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    reportCreativeClick(adView);
                }
            });
        }
        return adView;
    }

    public TTImage getVideoCoverImage() {
        return videoCoverImage;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoAdListener = listener;
    }

    /** Trigger: the video starts playing. */
    public void startVideo() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdStartPlay(this);
        }
    }

    /** Trigger: the video pauses. */
    public void pauseVideo() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdPaused(this);
        }
    }

    /** Trigger: the paused video plays on. */
    public void resumeVideo() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdContinuePlay(this);
        }
    }

    /** Trigger: the video has played to current milliseconds; the duration passed is the video's, in ms. */
    public void progress(long current) {
        if (videoAdListener != null) {
            videoAdListener.onProgressUpdate(current, (long) (videoDuration * 1000));
        }
    }

    /** Trigger: the video has played to its end. */
    public void completeVideo() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdComplete(this);
        }
    }

    /** Trigger: the video fails to play. */
    public void videoError(int errorCode, int extraCode) {
        if (videoAdListener != null) {
            videoAdListener.onVideoError(errorCode, extraCode);
        }
    }

    public interface VideoAdListener {

        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
