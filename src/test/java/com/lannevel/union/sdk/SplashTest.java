/*
 * Tests SplashWaterfall and SplashAdImpl end to end against the stub network SDKs. Each scenario
 * builds settings with e() and calls load(), which restarts the SDK and resets the shared ads,
 * seen, slot and wf, so it must come before everything else. The test then idles the main looper
 * so loads land in ads, renders with shown() so relay fills seen, and compares reports() against
 * the expected strings.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.waterfall.SplashWaterfall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** banner/ is instrumented so that SplashAdImpl's System.currentTimeMillis follows Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lannevel.union.sdk.banner")
public class SplashTest {

    final List<UnionSplashAd> ads = new ArrayList<>();
    final List<String> seen = new ArrayList<>();
    List<AdSetting.Data.As.Wf.So> wf;
    UnionAdSlot slot;

    final UnionSplashAd.UnionSplashAdListener listener = new UnionSplashAd.UnionSplashAdListener() {
        public void onSplashAdLoad(UnionSplashAd ad) { ads.add(ad); }
        public void onError(int code, String message) { seen.add("error " + code); }
    };

    final UnionSplashAd.InteractionListener relay = new UnionSplashAd.InteractionListener() {
        public void onAdClick(View view) { seen.add("click"); }
        public void onAdShow(View view) { seen.add("show"); }
        public void onAdTimeOver() { seen.add("over"); }
        public void onAdSkip() { seen.add("skip"); }
    };

    /**
     * Builds one entry whose cpm follows pos: pos 2 gives "2.5". The vt is the ad's lifetime in
     * milliseconds, as the last test traces.
     */
    static String e(String network, String si, int pos, int vt) {
        return String.format("{\"id\":\"%s\",\"si\":\"%s\",\"pos\":%d,\"vt\":%d,\"cpm\":\"%d.5\",\"st\":0}", network, si, pos, vt, pos);
    }

    /**
     * Returns a waterfall with a 3000 timeout over wf, the same list object the tests later
     * inspect to see which entries were consumed.
     */
    SplashWaterfall load(String... entries) {
        StartTest.start("{\"data\":{\"as\":[{\"id\":\"s\",\"wf\":{\"so\":[" + String.join(",", entries) + "]}}]}}");
        ads.clear();
        seen.clear();
        slot = new UnionAdSlot("s");
        wf = AdTool.getAdTool().getAdxManager().getWaterfall("s");
        return new SplashWaterfall(slot, wf, listener, 3000);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Uses a fresh activity per call; idling lets the render settle before exactly one child view
     * is required.
     */
    ViewGroup shown(UnionSplashAd ad) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ad.setInteractionListener(relay);
        assertTrue(ad.render(container));
        idle();
        assertEquals(1, container.getChildCount());
        return container;
    }

    /**
     * Joins each report's values in map order; the expected strings rely on that order being
     * event, slot, network, source, cpm, wfSort, then any value.
     */
    static List<String> reports() {
        List<String> out = new ArrayList<>();
        AdTool.getAdTool().getReports().forEach(r -> out.add(String.join(" ", r.values())));
        return out;
    }

    @Test
    public void gdtFailsThenTtFillsRendersAndReports() {
        // The gdt entry has an empty unit id and fails, so tt at pos 2 fills; its reports carry
        // network tt with source "gdt", cpm 2.5 and wfSort 2.
        load(e("gdt", "", 1, 0), e("tt", "t1", 2, 600000), e("ks", "k1", 3, 0)).loadNext("launch");
        // Running a single task stops while gdt is being tried, so the slot's app id is still
        // gdt's.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("app-gdt", slot.getAppId());
        idle();
        assertEquals(1, ads.size());
        // The gdt and tt entries no longer precede ks, so tried entries leave the front of wf.
        assertEquals("ks", wf.get(0).getId());
        UnionSplashAd ad = ads.get(0);
        assertEquals("gdt 2.5 2 true", ad.source() + " " + ad.getCpm() + " " + ad.getWfSort() + " " + ad.isValid());

        ViewGroup container = shown(ad);
        assertSame(ad.getTTSplashAd().getSplashView(), container.getChildAt(0));
        container.getChildAt(0).performClick();
        ad.getTTSplashAd().skip();
        assertEquals(List.of("show", "click", "skip"), seen);
        assertEquals(List.of("render s tt gdt 2.5 2", "show s tt gdt 2.5 2", "click s tt gdt 2.5 2",
                "close s tt gdt 2.5 2"), reports());
    }

    @Test
    public void eachNetworkAloneFillsShowsAndRelays() {
        for (String n : StartTest.NETWORKS) {
            load(e(n, "u", 1, 0)).loadNext("launch");
            idle();
            assertEquals("app-" + n, slot.getAppId());
            assertEquals(n, 1, ads.size());
            UnionSplashAd ad = ads.get(0);
            shown(ad).getChildAt(0).performClick();
            String tail = " s " + n + " launch 1.5 1";
            assertEquals(List.of("render" + tail, "show" + tail, "click" + tail), reports());
            // The stubs end differently: tt only by skip, giving "skip", and the rest by timeOver,
            // giving "over".
            Runnable end = switch (n) {
                case "gdt" -> ad.getSplashAD()::timeOver;
                case "ks" -> ad.getKsSplashAd()::timeOver;
                case "vv" -> ad.getVivoSplashAd()::timeOver;
                case "noah" -> ad.getNoahSplashAd()::timeOver;
                case "ssp" -> ad.getBdSplashAd()::timeOver;
                default -> ad.getTTSplashAd()::skip;
            };
            end.run();
            assertEquals(n, List.of("show", "click", n.equals("tt") ? "skip" : "over"), seen);
        }
    }

    @Test
    public void ttDownloadAdReportsStartAndFinishOnceAndInstalls() {
        load(e("tt", "t1", 1, 0)).loadNext("launch");
        idle();
        CSJSplashAd tt = ads.get(0).getTTSplashAd();
        tt.setInteractionType(4);
        shown(ads.get(0));
        // Three progress and finish pairs must yield one download_start and one download_finish;
        // the install report appends "tt" as its value.
        for (int i = 1; i <= 3; i++) {
            tt.downloadProgress(3, i);
            tt.downloadFinished(3);
        }
        String tail = " s tt launch 1.5 1";
        assertEquals(List.of("render" + tail, "show" + tail, "download_start" + tail, "download_finish" + tail,
                "install" + tail + " tt"), reports());
    }

    @Test
    public void failuresReachTheListenerOnce() {
        // Each case loads the same network on slot s and on slot none, which share wf; one load
        // fills and one fails, so exactly one ad and one error with that network's code arrive. A
        // name without the "__sdk__" prefix loads tt.
        SplashWaterfall w = load(e("tt", "utt", 1, 0), e("gdt", "ugdt", 2, 0), e("ks", "uks", 3, 0), e("vv", "uvv", 4, 0));
        SplashWaterfall none = new SplashWaterfall(new UnionAdSlot("none"), wf, listener, 3000);
        String[][] cases = {{"__sdk__gdt", "gdt", "5004"}, {"__sdk__ks", "ks", "40003"}, {"__sdk__vv", "vv", "40218"},
                {"other", "tt", "20001"}};
        for (String[] c : cases) {
            ads.clear();
            seen.clear();
            w.loadNetwork(c[0], "x");
            none.loadNetwork(c[0], "x");
            idle();
            AdInfo info = ads.get(0).getAdInfo();
            assertEquals(c[1] + " u" + c[1] + " x", info.adType + " " + info.id + " " + info.source);
            assertEquals(List.of("error " + c[2]), seen);
        }
        // loadNetwork takes no entries out of wf, unlike loadNext.
        assertEquals(4, wf.size());

        // Every entry has an empty unit id, so each network fails in turn; the listener gets a
        // single 3001 error only after the last, and the waterfall is then exhausted.
        w = load(e("tt", "", 1, 0), e("ks", "", 2, 0), e("vv", "", 3, 0), e("noah", "", 4, 0), e("gdt", "", 5, 0),
                e("ssp", "", 6, 0));
        w.loadNext("launch");
        idle();
        assertTrue(ads.isEmpty());
        assertEquals(List.of("error 3001"), seen);
        assertTrue(w.isExhausted());
    }

    @Test
    public void renderRefusesNullContainerOrMissingAdAndShowsAdxAd() {
        load(e("tt", "t1", 1, 0)).loadNext("launch");
        idle();
        assertFalse(ads.get(0).render(null));
        // An ADX splash wrapped straight in SplashAdImpl renders and relays show and click, yet
        // adds no reports.
        ViewGroup container = shown(new SplashAdImpl(new LiquidSplashAd(AdUnionTool.getAdTool().getContext(), "adx"), null));
        View adx = container.getChildAt(0);
        adx.performClick();
        assertEquals(List.of("show", "click"), seen);
        // A SplashAdImpl built from a name alone holds no network ad, so render refuses and leaves
        // the ADX view as the only child.
        for (String n : StartTest.NETWORKS) {
            assertFalse(n, new SplashAdImpl(n).render(container));
        }
        assertSame(adx, container.getChildAt(0));
        assertEquals(1, container.getChildCount());
        assertTrue(reports().isEmpty());
    }

    @Test
    public void adLivesVtMillisOrTenMinutesWhenVtIsNotPositive() {
        // Lifetimes are 5 ms for tt, and ten minutes for ks (vt 0) and vv (vt -1). Cumulative
        // idles of 4, 5, 599999 and 600000 ms give 111, 011, 011, 000, so an ad stops being valid
        // exactly when its lifetime has elapsed.
        SplashWaterfall w = load(e("tt", "t", 1, 5), e("ks", "k", 2, 0), e("vv", "v", 3, -1));
        for (int i = 0; i < 3; i++) {
            w.loadNext("launch");
            idle();
        }
        long[] steps = {4, 1, 599994, 1};
        String[] valid = {"111", "011", "011", "000"};
        for (int i = 0; i < steps.length; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(steps[i]));
            StringBuilder now = new StringBuilder();
            ads.forEach(ad -> now.append(ad.isValid() ? 1 : 0));
            assertEquals(valid[i], now.toString());
        }
    }
}
