// Stand-in for the ad network SDK's NativeUnifiedADData: only what this project calls.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.List;

import standin.AdViews;

public class NativeUnifiedADData {

    private static final int COLOR = 0xFF1E6FD9;

    private final String title;
    private final String iconUrl;
    private final boolean appAd;
    private final int adPatternType;
    private final NativeUnifiedADAppMiitInfo appMiitInfo;
    private int appStatus;
    private int progress;
    private boolean exposed;
    private boolean videoPaused;
    private View videoView;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;

    /** adPatternType 2 is a video ad; appMiitInfo may be null. */
    public NativeUnifiedADData(String title, String iconUrl, boolean appAd, int adPatternType,
                               NativeUnifiedADAppMiitInfo appMiitInfo) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.appAd = appAd;
        this.adPatternType = adPatternType;
        this.appMiitInfo = appMiitInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    /** Clicks on clickViews and customClickViews report onADClicked; attaching container reports onADExposed once. */
    public void bindAdToView(Context context, ViewGroup container, FrameLayout.LayoutParams params,
                             List<View> clickViews, List<View> customClickViews) {
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClick();
            }
        };
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(onClick);
            }
        }
        if (customClickViews != null) {
            for (View view : customClickViews) {
                view.setOnClickListener(onClick);
            }
        }
        if (container.isAttachedToWindow()) {
            reportExposed();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    reportExposed();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    /** Adds the video view to mediaView. A click on the video reports onVideoClicked and then onADClicked. */
    public void bindMediaView(ViewGroup mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaListener = listener;
        if (videoView == null) {
            videoView = AdViews.create(mediaView.getContext(), "Video", COLOR, null, new Runnable() {
                @Override
                public void run() {
                    if (mediaListener != null) {
                        mediaListener.onVideoClicked();
                    }
                    reportClick();
                }
            });
        }
        AdViews.moveTo(videoView, mediaView);
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /** Plays on a video that pauseVideo() paused; does nothing otherwise. */
    public void resume() {
        if (videoPaused) {
            resumeVideo();
        }
    }

    /** Drops every listener, so later events reach no one. */
    public void destroy() {
        eventListener = null;
        mediaListener = null;
    }

    /** Trigger: the advertised app's status (and download progress, in percent) changed. */
    public void setAppStatus(int status, int progress) {
        appStatus = status;
        this.progress = progress;
        if (eventListener != null) {
            eventListener.onADStatusChanged();
        }
    }

    /** Trigger: the video starts playing. */
    public void startVideo() {
        videoPaused = false;
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
    }

    /** Trigger: the video pauses. */
    public void pauseVideo() {
        videoPaused = true;
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    /** Trigger: the paused video plays on. */
    public void resumeVideo() {
        videoPaused = false;
        if (mediaListener != null) {
            mediaListener.onVideoResume();
        }
    }

    /** Trigger: the video has played to its end. */
    public void completeVideo() {
        videoPaused = false;
        if (mediaListener != null) {
            mediaListener.onVideoCompleted();
        }
    }

    /** Trigger: the video fails to play. */
    public void videoError(AdError error) {
        videoPaused = false;
        if (mediaListener != null) {
            mediaListener.onVideoError(error);
        }
    }

    private void reportClick() {
        if (eventListener != null) {
            eventListener.onADClicked();
        }
    }

    private void reportExposed() {
        if (!exposed && eventListener != null) {
            exposed = true;
            eventListener.onADExposed();
        }
    }
}
