// Part of the stand-in for the ad network SDK: what its splash, express and native ads share.
package com.bytedance.sdk.openadsdk;

/**
 * An ad that may advertise an app (interaction type 4): its download listener, and the triggers
 * that report the download's progress and finish to it.
 */
abstract class AppDownloadAd {

    private int interactionType;
    private final String fileName;
    final String appName;
    TTAppDownloadListener downloadListener;

    AppDownloadAd(int interactionType, String fileName, String appName) {
        this.interactionType = interactionType;
        this.fileName = fileName;
        this.appName = appName;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /** Trigger: the network makes the ad a download ad (4) or another kind. */
    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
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
}
