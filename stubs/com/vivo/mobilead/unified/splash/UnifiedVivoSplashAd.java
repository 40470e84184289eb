// Stand-in for the ad network SDK's UnifiedVivoSplashAd: only what this project calls.
package com.vivo.mobilead.unified.splash;

public class UnifiedVivoSplashAd {

    public UnifiedVivoSplashAd() {
    }
}
