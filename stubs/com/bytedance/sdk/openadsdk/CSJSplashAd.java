// Stand-in for the ad network SDK's CSJSplashAd: only what this project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.AdViews;

public class CSJSplashAd {

    /** Close type passed to onSplashAdClose by skip(). */
    public static final int CLOSE_TYPE_SKIP = 1;

    private static final int COLOR = 0xFFFF8C00;

    private final Context context;
    private int interactionType;
    private final String fileName;
    private final String appName;
    private View splashView;
    private SplashAdListener splashAdListener;
    private TTAppDownloadListener downloadListener;

    public CSJSplashAd(Context context, int interactionType, String fileName, String appName) {
        this.context = context;
        this.interactionType = interactionType;
        this.fileName = fileName;
        this.appName = appName;
    }

    public View getSplashView() {
        if (splashView == null) {
            splashView = AdViews.create(context, "Splash", COLOR, new Runnable() {
                @Override
                public void run() {
                    if (splashAdListener != null) {
                        splashAdListener.onSplashAdShow(CSJSplashAd.this);
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (splashAdListener != null) {
                        splashAdListener.onSplashAdClick(CSJSplashAd.this);
                    }
                }
            });
        }
        return splashView;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /** Trigger: the network makes the ad a download ad (4) or another kind. */
    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        splashAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /** Trigger: the user skips the splash. */
    public void skip() {
        if (splashAdListener != null) {
            splashAdListener.onSplashAdClose(this, CLOSE_TYPE_SKIP);
        }
    }

    /** Trigger: the advertised app's download has made progress. */
    public void downloadProgress(long total, long current) {
        if (downloadListener != null) {
            downloadListener.onDownloadActive(total, current, fileName, appName);
        }
    }

    /** Trigger: the advertised app's download has finished. */
    public void downloadFinished(long total) {
        if (downloadListener != null) {
            downloadListener.onDownloadFinished(total, fileName, appName);
        }
    }

    public interface SplashAdListener {

        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
