// Stand-in for the ad network SDK's TTDrawFeedAd: only what this project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {

    private boolean canInterruptVideoPlay;

    /** videoDuration is in seconds. */
    public TTDrawFeedAd(Context context, String title, String description, String buttonText, TTImage icon,
                        int interactionType, String fileName, String appName,
                        TTImage videoCoverImage, double videoDuration) {
        super(context, title, description, buttonText, icon, interactionType, fileName, appName,
                videoCoverImage, videoDuration);
    }

    /** Kept only; the stand-in's video has no playback of its own to interrupt. */
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    /** Drops every listener, so later events reach no one. */
    public void destroy() {
        interactionListener = null;
        downloadListener = null;
        videoAdListener = null;
    }
}
