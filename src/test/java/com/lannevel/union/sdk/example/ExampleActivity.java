/*
 * Runs the SDK as a host app would, with one chain of control. onCreate initialises the SDK, then
 * builds the splash waterfall. Both splash callbacks call loadDrawAd, so the draw ad is requested
 * once whether the splash fills or fails. Both ads share one container; the draw's render success
 * swaps its view in and logs every report made so far.
 */
package com.lannevel.union.sdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.waterfall.DrawVideoWaterfall;
import com.lannevel.union.sdk.waterfall.SplashWaterfall;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Example host app: starts the SDK, shows a splash ad, then a draw ad, and logs which network filled each
 * and the reports made. The first entry of each waterfall has no unit id, so it fails and is skipped.
 */
public class ExampleActivity extends Activity {

    static final String TAG = "Example";

    /**
     * Only tt and gdt appear in these waterfalls, matching the two app ids passed to init.
     */
    static final String SETTINGS = "{\"data\":{\"as\":["
            + "{\"id\":\"splash\",\"wf\":{\"so\":["
            + "{\"id\":\"gdt\",\"si\":\"\",\"pos\":1,\"vt\":600000,\"cpm\":\"20\",\"st\":0},"
            + "{\"id\":\"tt\",\"si\":\"887001\",\"pos\":2,\"vt\":600000,\"cpm\":\"15\",\"st\":0}]}},"
            + "{\"id\":\"draw\",\"wf\":{\"so\":["
            + "{\"id\":\"tt\",\"si\":\"\",\"pos\":1,\"vt\":0,\"cpm\":\"8\",\"st\":0},"
            + "{\"id\":\"gdt\",\"si\":\"4090012\",\"pos\":2,\"vt\":0,\"cpm\":\"6\",\"st\":0}]}}]}}";

    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> appIds = new HashMap<>();
        appIds.put("tt", "5001001");
        appIds.put("gdt", "1101001");
        // init must run before getWaterfall below, which reads the settings parsed here.
        AdUnionTool.init(getApplication(), appIds, SETTINGS);

        container = new FrameLayout(this);
        setContentView(container);

        new SplashWaterfall(new UnionAdSlot("splash"), AdTool.getAdTool().getAdxManager().getWaterfall("splash"),
                new UnionSplashAd.UnionSplashAdListener() {
                    @Override
                    public void onSplashAdLoad(UnionSplashAd ad) {
                        Log.i(TAG, "splash ad filled by " + ad.getAdInfo().adType);
                        // The splash goes into the same container that the draw ad later clears.
                        ad.render(container);
                        loadDrawAd();
                    }

                    @Override
                    public void onError(int code, String message) {
                        Log.i(TAG, "no splash ad: " + code + " " + message);
                        loadDrawAd();
                    }
                }, 3000).loadNext("launch");
    }

    private void loadDrawAd() {
        UnionAdSlot slot = new UnionAdSlot("draw");
        slot.setScene(1);
        // The draw is loaded from tt alone with source "feed", through loadNetwork rather than
        // loadNext.
        new DrawVideoWaterfall(slot, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                // Only the first loaded ad is used.
                UnionDrawVideoAd ad = ads.get(0);
                Log.i(TAG, "draw ad filled by " + ad.getSource() + ": " + ad.getTitle());
                ad.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
                    @Override
                    public void onAdClick(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.i(TAG, "draw ad shown");
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Clearing first drops the splash view, so the draw view becomes the only
                        // child.
                        container.removeAllViews();
                        container.addView(view);
                        // Logging here lists the splash's reports and whatever the draw has
                        // reported up to its render.
                        for (Map<String, String> report : AdTool.getAdTool().getReports()) {
                            Log.i(TAG, "report " + report);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.i(TAG, "draw ad failed to render: " + msg);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                // A draw failure is only logged; nothing else is loaded.
                Log.i(TAG, "no draw ad: " + code + " " + message);
            }
        }).loadNetwork("__sdk__tt", "feed");
    }
}
