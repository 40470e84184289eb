// Stand-in for the ad network SDK's SplashADListener: only what this project calls.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {

    void onADLoaded(long expireTimestamp);

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    /** On a skip and when the time is over. */
    void onADDismissed();
}
