/*
 * Robolectric tests of draw video ads, covering waterfall loading, rendering, reporting,
 * preloading and expiry. setUp starts the SDK with four slots whose waterfalls list tt, gdt and
 * ks, where a blank unit id makes that entry fail so the waterfall moves on. setUp then puts an
 * empty FrameLayout into a fresh activity. load runs a DrawVideoWaterfall and collects its ads in
 * got. render and show attach an interaction listener that appends to log, and show also asserts
 * one new show report and one freshly preloaded ad. Time advances only through idle.
 */
package com.lannevel.union.sdk;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.lannevel.union.sdk.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.bytedance.sdk.openadsdk.*;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.banner.*;
import com.lannevel.union.sdk.preload.BannerPreloader;
import com.lannevel.union.sdk.waterfall.DrawVideoWaterfall;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;

// Instrumented, the wrapper's System.currentTimeMillis follows the looper clock.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lannevel.union.sdk.banner")
public class DrawTest {

    /**
     * DL is the label of download ads and LAND the label of the others. REWARD is the description
     * that compact layouts show in tv_ad_desc.
     */
    static final String DL = "立即下载", LAND = "查看详情", REWARD = "观看完整视频领取奖励";
    /**
     * log records listener events in order, and got collects every ad the waterfall delivers.
     */
    final List<String> log = new ArrayList<>();
    final List<UnionDrawVideoAd> got = new ArrayList<>();
    final UnionDrawVideoAd.UnionDrawVideoAdListener listener = new UnionDrawVideoAd.UnionDrawVideoAdListener() {
        public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) { got.addAll(ads); }
        public void onError(int code, String message) { log.add("error " + code); }
    };
    Activity act;
    TTDrawFeedAd feed;
    FrameLayout box;

    /**
     * Builds one slot entry whose waterfall lists tt, gdt and ks in that order. For example,
     * so("g", "", "g1", "k1") leaves tt blank, so that slot fills from gdt.
     */
    static String so(String id, String tt, String gdt, String ks) {
        return "{'id':'" + id + "','wf':{'so':[{'id':'tt','si':'" + tt + "'},{'id':'gdt','si':'" + gdt + "'},{'id':'ks','si':'"
                + ks + "'}]}}";
    }

    @Before
    public void setUp() {
        // Only the animation tests pause the choreographer; every other test runs with frames
        // flowing.
        ShadowChoreographer.setPaused(false);
        // Single quotes keep the JSON readable; replace turns them into double quotes before
        // StartTest parses it.
        StartTest.start(("{'data':{'as':[" + so("t", "t1", "g1", "k1") + "," + so("g", "", "g1", "k1") + ","
                + so("k", "", "", "k1") + "," + so("n", "", "", "") + "]}}").replace('\'', '"'));
        act = Robolectric.buildActivity(Activity.class).setup().get();
        box = new FrameLayout(act);
        act.setContentView(box);
    }

    // Small steps: one long idleFor stalls a paused Choreographer's animators.
    static void idle(long ms) {
        // t runs ms, ms-50 and so on while it stays at or above zero. So idle(120) steps 50, 50,
        // 20, and idle(0) still runs one zero-length step to flush posted work.
        for (long t = ms; t >= 0; t -= 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(t, 50)));
        }
    }

    static UnionAdSlot slot(String id, int scene) {
        UnionAdSlot s = new UnionAdSlot(id);
        s.setScene(scene);
        return s;
    }

    /**
     * Starts at the tt tag with source "feed" and returns the first ad, or null when an error was
     * logged instead.
     */
    UnionDrawVideoAd load(String slotId, int scene) {
        got.clear();
        new DrawVideoWaterfall(slot(slotId, scene), listener).loadNetwork("__sdk__tt", "feed");
        idle(0);
        return got.isEmpty() ? null : got.get(0);
    }

    View render(UnionDrawVideoAd ad) {
        // The one-element array lets the anonymous listener hand the rendered view back, and the
        // assert ties it to getDrawView.
        View[] v = new View[1];
        ad.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
            public void onAdClick(View view, int type) { log.add("click"); }
            public void onAdShow(View view, int type) { log.add("show"); }
            public void onRenderSuccess(View view, float w, float h) { v[0] = view; }
            public void onRenderFail(View view, String m, int c) { }
        });
        idle(0);
        assertSame(v[0], ad.getDrawView());
        return v[0];
    }

    // The show must be reported and preload the slot.
    View show(UnionDrawVideoAd ad) {
        // Draining the slot's preload queue first means the later non-null takeDrawAd proves this
        // show started a new preload.
        String slotId = ad.getAdInfo().adId;
        while (BannerPreloader.getInstance().takeDrawAd(slotId) != null) ;
        // The count is taken before and after, because earlier shows in the same test add to the
        // same report list.
        long shows = count("show", slotId);
        View v = render(ad);
        box.removeAllViews();
        box.addView(v);
        idle(0);
        assertEquals(shows + 1, count("show", slotId));
        assertNotNull(BannerPreloader.getInstance().takeDrawAd(slotId));
        return v;
    }

    /**
     * Scans every report AdTool has recorded, matching the event and slotId keys that
     * AdEventTracker writes.
     */
    static long count(String event, String slotId) {
        return AdTool.getAdTool().getReports().stream()
                .filter(r -> event.equals(r.get("event")) && slotId.equals(r.get("slotId"))).count();
    }

    /**
     * The newest report is the one from AdEventTracker's most recent call.
     */
    static String last(String key) {
        List<Map<String, String>> r = AdTool.getAdTool().getReports();
        return r.get(r.size() - 1).get(key);
    }

    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }
    static int vis(View v, int id) { return v.findViewById(id).getVisibility(); }

    /**
     * A minimal AdInfo with a 15000 ms video and the package com.game, which the install report is
     * expected to carry.
     */
    static AdInfo info(String slotId) {
        AdInfo i = new AdInfo();
        i.adId = slotId;
        i.packageName = "com.game";
        i.videoDuration = 15000;
        return i;
    }

    DrawVideoAdWrapper gdt(NativeUnifiedADData data) { return new DrawVideoAdWrapper(data, info("g"), 1, slot("g", 1)); }
    /**
     * The feed ad is kept in a field so tests can drive its video and download events directly.
     */
    DrawVideoAdWrapper tt(int type) {
        feed = new TTDrawFeedAd(act, "Game", "d", LAND, null, type, "g.apk", "Game", null, 15);
        return new DrawVideoAdWrapper(feed, info("t"), slot("t", 1));
    }

    @Test
    public void drawSlotFallsBackToGdtRendersShowsAndPreloads() {
        // Slot g has no tt unit, so the ad comes from gdt. getSource names the filling network and
        // source() names the one tried before it.
        UnionDrawVideoAd ad = load("g", 1);
        assertEquals(1, got.size());
        assertEquals("gdt", ad.getSource());
        assertEquals("tt", ad.source());
        View v = show(ad);
        // Titles read as network plus unit id, so this reads gdt g1.
        assertEquals("gdt g1", text(v, ad_title));
        assertEquals(LAND, text(v, ad_action));
        assertEquals(REWARD, text(v, tv_ad_desc));
        assertEquals(List.of("show"), log);
    }

    @Test
    public void rotationGoesTtGdtKsAndFailsOnceWhenExhausted() {
        // Slot k fails tt and gdt and fills from ks. Slot n fails all three networks, and the
        // listener hears error 40003 exactly once.
        UnionDrawVideoAd ks = load("k", 0);
        assertEquals("ks", ks.getSource());
        assertEquals("gdt", ks.source());
        assertNull(load("n", 0));
        assertEquals(List.of("error 40003"), log);
        // loadNext after ks starts again at tt, so the rotation wraps around.
        new DrawVideoWaterfall(slot("t", 0), listener).loadNext("ks");
        idle(0);
        assertEquals("tt", got.get(0).getSource());
    }

    @Test
    public void sceneChoosesLayoutForEachNetwork() {
        // Scene 0 uses the full tt layout, and scene 1 the compact one with a visible countdown.
        // Scene 2 moves the title into tv_ad_desc, scene 3 hides the info block, and gdt in scene
        // 0 shows its detail card.
        View full = show(load("t", 0));
        assertEquals("tt t1", text(full, user_nick_name));
        assertEquals(LAND + " >", text(full, tv_video_ad_action));
        View compact = show(load("t", 1));
        assertEquals("tt t1", text(compact, ad_title));
        assertEquals(LAND, text(compact, ad_action));
        assertEquals(REWARD, text(compact, tv_ad_desc));
        assertEquals(VISIBLE, vis(compact, ad_video_time));
        assertEquals("tt t1", text(render(load("t", 2)), tv_ad_desc));
        assertEquals(GONE, vis(render(load("t", 3)), adInfoContainer));
        View gdt = show(load("g", 0));
        assertEquals(VISIBLE, vis(gdt, rl_ad_detail_card));
        assertEquals("gdt g1", text(gdt, tv_app_desc));
        assertEquals(LAND, text(gdt, tv_video_ad_action));
        // The ks ad is only checked for its show report and preload, not for any texts.
        show(load("k", 0));
    }

    @Test
    public void renderRunsTheDetailAnimationAndReleaseStopsIt() {
        UnionDrawVideoAd ad = load("t", 0);
        View v = show(ad);
        // From here on, frames come only from idle steps, so the animation timeline follows the
        // looper clock.
        ShadowChoreographer.setPaused(true);
        ad.render();
        idle(2000);
        // The timings below count from this second render: button gone at 2900 ms, back by 3100
        // ms, card visible by 5700 ms and at translationX 0 by 6100 ms.
        ad.render();
        idle(2900);
        assertEquals(GONE, vis(v, btn_video_ad_action));
        idle(200);
        assertEquals(VISIBLE, vis(v, btn_video_ad_action));
        assertEquals(GONE, vis(v, rl_ad_detail_card));
        idle(2600);
        assertEquals(VISIBLE, vis(v, rl_ad_detail_card));
        idle(400);
        assertEquals(0f, v.findViewById(rl_ad_detail_card).getTranslationX(), 0f);
        ad.render();
        // After render and then release, 9000 ms of idling leaves both the button and the card
        // gone.
        ad.release();
        idle(9000);
        assertEquals(GONE, vis(v, btn_video_ad_action));
        assertEquals(GONE, vis(v, rl_ad_detail_card));
    }

    @Test
    public void downloadAdsConfirmThroughTheDialog() {
        // Interaction type 4 makes the tt ad a download ad, labelled DL.
        DrawVideoAdWrapper ad = tt(4);
        ad.setCustomItemClickListener(new UnionDrawVideoAd.CustomItemClickListener() {
            public void onDownload() { log.add("download"); }
            public void onCancel() { log.add("cancel"); }
            public void onTitleClick(int type) { }
        });
        View v = show(ad);
        assertEquals(DL, text(v, ad_action));
        // Each confirm clicks the title row and then one dialog button. Positive leads to
        // onDownload and negative to onCancel.
        confirm(v, AlertDialog.BUTTON_POSITIVE);
        confirm(v, AlertDialog.BUTTON_NEGATIVE);
        // Across both dialogs only one click is logged and reported, and it comes before download.
        assertEquals(List.of("show", "click", "download", "cancel"), log);
        assertEquals(1, count("click", "t"));
        // Two downloadFinished calls give one download_finish report. The report that follows is
        // install, and it carries the AdInfo package name.
        feed.downloadFinished(9);
        feed.downloadFinished(9);
        assertEquals(1, count("download_finish", "t"));
        assertEquals("install", last("event"));
        assertEquals("com.game", last("value"));
        log.clear();
        // With no custom item listener set on this gdt app ad, the positive button adds nothing
        // after click.
        View g = show(gdt(new NativeUnifiedADData("App", null, true, 2, null)));
        assertEquals(DL, text(g, ad_action));
        confirm(g, AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("show", "click"), log);
    }

    /**
     * Also checks that the dialog was built over the test activity, by reading the base context of
     * its ContextWrapper.
     */
    void confirm(View v, int button) {
        v.findViewById(layoutTitle).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertSame(act, ((ContextWrapper) d.getContext()).getBaseContext());
        d.getButton(button).performClick();
        idle(0);
    }

    @Test
    public void gdtStatusChangesRelabelTheAction() {
        NativeUnifiedADData app = new NativeUnifiedADData("App", null, true, 2, null);
        View v = render(gdt(app));
        // Each status is set in turn with progress 42 and must relabel the already rendered view.
        // Only status 4 shows the progress.
        int[] status = {0, 32, 1, 4, 8, 16, 99};
        String[] label = {DL, DL, "立即打开", "下载42%", "安装", "下载失败，重新下载", LAND};
        for (int i = 0; i < status.length; i++) {
            app.setAppStatus(status[i], 42);
            assertEquals(label[i], text(v, ad_action));
        }
        // A gdt ad whose app flag is false keeps LAND even at status 0, where the app ad showed
        // DL.
        NativeUnifiedADData page = new NativeUnifiedADData("Page", null, false, 2, null);
        View p = render(gdt(page));
        page.setAppStatus(0, 0);
        assertEquals(LAND, text(p, ad_action));
    }

    @Test
    public void expressAndAdxAdsRenderThemselves() {
        TTNativeExpressAd express = new TTNativeExpressAd(act, 3, "f.apk", "X");
        // Express ads render their own view. Clicking that view logs one click and reports one
        // click for slot t.
        show(new DrawVideoAdWrapper(express, info("t"), slot("t", 0))).performClick();
        assertEquals(List.of("show", "click"), log);
        assertEquals(1, count("click", "t"));
        // The ADX ad's own view comes back as the rendered view, and render() starts its playback.
        LiquidDrawVideoAd liquid = new LiquidDrawVideoAd(act, "x1", "Adx", 10);
        DrawVideoAdWrapper adx = new DrawVideoAdWrapper(liquid, info("t"), slot("t", 0));
        assertSame(liquid.getView(), render(adx));
        adx.render();
        idle(0);
        assertTrue(liquid.isPlaying());
    }

    @Test
    public void sceneOneCountdownPausesAndReleaseStopsAll() {
        DrawVideoAdWrapper ad = tt(3);
        View v = show(ad);
        ShadowChoreographer.setPaused(true);
        // With 15 s of video, 3000 ms of play reads 12s. Pausing reports video_pause with value
        // 3000 and freezes the countdown.
        feed.startVideo();
        idle(3000);
        assertEquals("12s", text(v, ad_video_time));
        feed.pauseVideo();
        assertEquals("3000", last("value"));
        idle(3000);
        assertEquals("12s", text(v, ad_video_time));
        feed.startVideo();
        idle(0);
        // After release the label reads 15s again, and clicking the action row then logs nothing.
        ad.release();
        idle(3000);
        assertEquals("15s", text(v, ad_video_time));
        v.findViewById(layoutAction).performClick();
        assertEquals(List.of("show"), log);
    }

    @Test
    public void adsLiveTwentyMinutesUnlessTheirInfoSaysOtherwise() {
        // An ad without validTime stays valid until 1,200,000 ms, while validTime 60000 cuts that
        // to a minute. Both turn invalid exactly at the limit: 59999 ms is still valid, 60000 is
        // not.
        UnionDrawVideoAd ad = load("k", 0);
        AdInfo a = info("k");
        a.validTime = 60000;
        DrawVideoAdWrapper minute = new DrawVideoAdWrapper(new KsDrawAd("k"), a, 0, slot("k", 0));
        idle(59999);
        assertTrue(minute.isValid());
        idle(1);
        assertFalse(minute.isValid());
        idle(1_200_000 - 60001);
        assertTrue(ad.isValid());
        idle(1);
        assertFalse(ad.isValid());
    }
}
