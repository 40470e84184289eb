/*
 * Drives one splash ad and one draw ad through their whole lifecycle under Robolectric, then
 * checks the report list that AdTool keeps. The splash comes from a one-entry tt waterfall loaded
 * through SplashWaterfall. The draw ad is a hand-built TTDrawFeedAd wrapped with an AdInfo.
 * Triggers fired twice must report once, and tracker calls with a null ad must add nothing. The
 * fifteen reports must follow trigger order, each carrying its own ad's slot, network, source, cpm
 * and waterfall position.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.DrawVideoAdWrapper;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.tracker.AdEventTracker;
import com.lannevel.union.sdk.waterfall.SplashWaterfall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void eachEventOfASplashAndADrawAdIsReportedOnceInOrder() {
        // The splash slot holds one tt entry at pos 2 with cpm "9", so every splash report must
        // carry wfSort "2" and cpm "9".
        StartTest.start("{\"data\":{\"as\":[{\"id\":\"splash\",\"wf\":{\"so\":["
                + "{\"id\":\"tt\",\"si\":\"t1\",\"pos\":2,\"vt\":600000,\"cpm\":\"9\",\"st\":0}]}}]}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        List<UnionSplashAd> splashAds = new ArrayList<>();
        new SplashWaterfall(new UnionAdSlot("splash"), AdTool.getAdTool().getAdxManager().getWaterfall("splash"),
                new UnionSplashAd.UnionSplashAdListener() {
                    public void onSplashAdLoad(UnionSplashAd ad) {
                        splashAds.add(ad);
                    }

                    public void onError(int code, String message) {
                    }
                }, 3000).loadNext("launch");
        // SplashWaterfall delivers its fill through the main looper, so splashAds stays empty
        // until this idle runs.
        shadowOf(Looper.getMainLooper()).idle();
        SplashAdImpl splash = (SplashAdImpl) splashAds.get(0);
        // Interaction type 4 marks the stub as an app download ad; the download_start,
        // download_finish and install reports expected below depend on it.
        splash.getTTSplashAd().setInteractionType(4);
        FrameLayout container = new FrameLayout(activity);
        root.addView(container);
        assertTrue(splash.render(container));
        container.getChildAt(0).performClick();
        // Progress and finish each fire twice, yet the expected list holds one download_start and
        // one download_finish with one install, so repeats must not report again.
        for (int i = 0; i < 2; i++) {
            splash.getTTSplashAd().downloadProgress(100, 50);
        }
        for (int i = 0; i < 2; i++) {
            splash.getTTSplashAd().downloadFinished(100);
        }
        splash.getTTSplashAd().skip();

        // These fields feed the draw reports: network "tt", source "feed", cpm "5" and wfSort "1",
        // while packageName comes back as the install report's value.
        AdInfo info = new AdInfo();
        info.adId = "draw";
        info.adType = "tt";
        info.source = "feed";
        info.cpm = "5";
        info.wfSort = "1";
        info.packageName = "com.example.game";
        TTDrawFeedAd ad = new TTDrawFeedAd(activity, "Game", "desc", "下载", new TTImage(null), 4, "game.apk", "Game", null, 15);
        DrawVideoAdWrapper draw = new DrawVideoAdWrapper(ad, info, new UnionAdSlot("draw"));
        // The draw view is attached to root only from onRenderSuccess.
        draw.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
            public void onAdClick(View view, int type) {
            }

            public void onAdShow(View view, int type) {
            }

            public void onRenderSuccess(View view, float width, float height) {
                root.addView(view);
            }

            public void onRenderFail(View view, String msg, int code) {
            }
        });
        draw.getDrawView().findViewById(R.id.layout_container_ad).performClick();
        ad.startVideo();
        ad.pauseVideo();
        ad.completeVideo();
        ad.downloadProgress(100, 10);
        ad.downloadFinished(100);
        ad.downloadFinished(100);

        // Passing null ads to the tracker must add no reports, or the size check below fails.
        AdEventTracker.onAdShow(null);
        AdEventTracker.onVideoPause(null, 5);
        AdEventTracker.trackClose(null);

        List<Map<String, String>> reports = AdTool.getAdTool().getReports();
        String[] events = {"render", "show", "click", "download_start", "download_finish", "install", "close",
                "show", "exposed", "click", "video_pause", "video_complete", "download_start", "download_finish", "install"};
        // Indices 0 to 6 are the seven splash reports, and 7 to 14 are the draw's.
        assertEquals(events.length, reports.size());
        for (int i = 0; i < events.length; i++) {
            Map<String, String> report = reports.get(i);
            boolean isSplash = i < 7;
            assertEquals(events[i], report.get("event"));
            assertEquals(isSplash ? "splash" : "draw", report.get("slotId"));
            assertEquals("tt", report.get("network"));
            assertEquals(isSplash ? "launch" : "feed", report.get("source"));
            assertEquals(isSplash ? "9" : "5", report.get("cpm"));
            assertEquals(isSplash ? "2" : "1", report.get("wfSort"));
        }
        // Index 5 is the splash install, whose value is the network; index 10 is video_pause, with
        // a non-negative number; index 14 is the draw install, carrying the package name.
        assertEquals("tt", reports.get(5).get("value"));
        assertTrue(Long.parseLong(reports.get(10).get("value")) >= 0);
        assertEquals("com.example.game", reports.get(14).get("value"));
    }
}
