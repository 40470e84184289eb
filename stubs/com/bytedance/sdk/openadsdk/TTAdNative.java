// Stand-in for the ad network SDK's TTAdNative: only what this project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each load answers on the main looper: ads made from the request when it has a code id, error
 * NO_FILL otherwise. The ads open a landing page (interaction type 3).
 */
public class TTAdNative {

    public static final int NO_FILL = 20001;

    private static final int LANDING = 3;

    private final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    /** The stand-in answers at once, within any timeout. */
    public void loadSplashAd(final AdSlot slot, final CSJSplashAdListener listener, int timeout) {
        // The timeout argument is ignored and no network request is made: the answer is posted to
        // the main looper at once, where the SDK itself fetches ads from its server within that
        // timeout.
        answer(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onSplashLoadSuccess(new CSJSplashAd(context, LANDING, fileName(slot), appName(slot)));
            }
        });
    }

    public void loadInteractionExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        answer(slot, listener, new Runnable() {
            @Override
            public void run() {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.getAdCount(); i++) {
                    ads.add(new TTNativeExpressAd(context, LANDING, fileName(slot), appName(slot)));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        answer(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            }
        });
    }

    public void loadDrawFeedAd(final AdSlot slot, final DrawFeedAdListener listener) {
        answer(slot, listener, new Runnable() {
            @Override
            public void run() {
                String name = appName(slot);
                List<TTDrawFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.getAdCount(); i++) {
                    ads.add(new TTDrawFeedAd(context, name, name + " " + (i + 1), "查看详情",
                            new TTImage("file:///tt/" + slot.getCodeId() + ".png"), LANDING, fileName(slot), name,
                            null, 15));
                }
                listener.onDrawFeedAdLoad(ads);
            }
        });
    }

    private static String appName(AdSlot slot) {
        return "tt " + slot.getCodeId();
    }

    private static String fileName(AdSlot slot) {
        return slot.getCodeId() + ".apk";
    }

    private static void answer(final AdSlot slot, final ErrorListener listener, final Runnable fill) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // An empty or null code id is the only way to get NO_FILL here; any other id
                // always fills.
                if (TextUtils.isEmpty(slot.getCodeId())) {
                    listener.onError(NO_FILL, "no ad to fill");
                } else {
                    fill.run();
                }
            }
        });
    }

    public interface ErrorListener {

        void onError(int code, String message);
    }

    public interface CSJSplashAdListener extends ErrorListener {

        void onSplashLoadSuccess(CSJSplashAd ad);
    }

    public interface NativeExpressAdListener extends ErrorListener {

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface DrawFeedAdListener extends ErrorListener {

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }
}
