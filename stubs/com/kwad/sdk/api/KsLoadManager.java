// Stand-in for the ad network SDK's KsLoadManager: only what this project calls.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each load answers on the main looper: it fills when the scene's pos id is non-empty and
 * otherwise fails with NO_AD.
 */
public class KsLoadManager {

    public static final int NO_AD = 40003;
    public static final String NO_AD_MSG = "no ad";

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (filled(scene)) {
                    listener.onSplashScreenAdLoad(new KsSplashScreenAd());
                } else {
                    listener.onError(NO_AD, NO_AD_MSG);
                }
            }
        });
    }

    public void loadInterstitialAd(final KsScene scene, final InterstitialAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (filled(scene)) {
                    List<KsInterstitialAd> ads = new ArrayList<KsInterstitialAd>();
                    for (int i = 0; i < scene.getAdNum(); i++) {
                        ads.add(new KsInterstitialAd());
                    }
                    listener.onInterstitialAdLoad(ads);
                } else {
                    listener.onError(NO_AD, NO_AD_MSG);
                }
            }
        });
    }

    public void loadDrawAd(final KsScene scene, final DrawAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (filled(scene)) {
                    List<KsDrawAd> ads = new ArrayList<KsDrawAd>();
                    for (int i = 0; i < scene.getAdNum(); i++) {
                        ads.add(new KsDrawAd("ks " + scene.getPosId()));
                    }
                    listener.onDrawAdLoad(ads);
                } else {
                    listener.onError(NO_AD, NO_AD_MSG);
                }
            }
        });
    }

    /**
     * Any non-empty pos id fills, with no network request, whereas the SDK asks its server and can
     * return no ad even for a valid id.
     */
    private static boolean filled(KsScene scene) {
        return scene.getPosId() != null && !scene.getPosId().isEmpty();
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public interface SplashScreenAdListener {

        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface InterstitialAdListener {

        void onError(int code, String msg);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface DrawAdListener {

        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }
}
