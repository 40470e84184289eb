/*
 * Common face of a filled draw-style video ad, whatever network served it. The tt, ks and gdt
 * loaders each wrap every returned ad in a DrawVideoAdWrapper with its own AdInfo, then hand the
 * whole list to UnionDrawVideoAdListener in one call. The nested listeners are the host's hooks
 * for interaction, playback and custom-click events.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.AdInfo;

import java.util.List;

/**
 * Draw 视频流广告
 */
public interface UnionDrawVideoAd {

    void destroy();

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    String getCacheTime();

    String getCpm();

    View getDrawView();

    String getId();

    int getProType();

    String getSource();

    String getTitle();

    double getVideoDuration();

    String getWfSort();

    boolean isValid();

    void release();

    void render();

    void resume();

    void setInteractionListener(InteractionListener listener);

    void setCustomItemClickListener(CustomItemClickListener listener);

    void setVideoListener(VideoListener listener);

    String source();

    interface InteractionListener {
        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }

    interface CustomItemClickListener {
        void onDownload();

        void onCancel();

        void onTitleClick(int type);
    }

    /**
     * onError is reached only when the loader cannot move the waterfall on past its network, so a
     * failure in the middle of the chain does not surface here.
     */
    interface UnionDrawVideoAdListener {
        void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads);

        void onError(int code, String message);
    }
}
