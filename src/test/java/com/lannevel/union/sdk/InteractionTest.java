/*
 * Robolectric tests of InteractionWaterfall across the tt, gdt, ks and ssp interstitial networks.
 * Each test starts the SDK from JSON built by wf and builds a waterfall over the slot's So list.
 * Listener callbacks are recorded in heard. Loading involves the shared six-thread pool and the
 * main looper, so settle alternates draining one and idling the other six times. shown reads the
 * newest view added to the activity's content.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;
import com.lannevel.union.sdk.waterfall.InteractionWaterfall;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.*;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class InteractionTest {

    final List<String> heard = new ArrayList<>();
    UnionInteractionAd ad;
    Activity activity;
    UnionAdSlot slot;
    List<So> list;
    final UnionInteractionAd.UnionInteractionAdListener listener = new UnionInteractionAd.UnionInteractionAdListener() {
        public void onInteractionAdLoad(UnionInteractionAd a) { ad = a; heard.add("load"); }
        public void onAdShow() { heard.add("show"); }
        public void onAdClick() { heard.add("click"); }
        public void onAdClose() { heard.add("close"); }
        public void onError(int code, String message) { heard.add("error " + code); }
    };

    /** A slot's settings; each entry is "network unitId st", "-" for an empty unit id. */
    static String wf(String id, String... entries) {
        // Position i gives pos i and cpm i followed by a 0, so the second entry gets cpm "20".
        String so = "";
        for (int i = 1; i <= entries.length; i++) {
            String[] e = entries[i - 1].split(" ");
            so += (i > 1 ? "," : "") + String.format("{\"id\":\"%s\",\"si\":\"%s\",\"pos\":%d,\"vt\":1,\"cpm\":\"%d0\",\"st\":%s}",
                    e[0], e[1].replace("-", ""), i, i, e[2]);
        }
        return String.format("{\"id\":\"%s\",\"wf\":{\"so\":[%s]}}", id, so);
    }

    void start(String... slots) {
        StartTest.start("{\"data\":{\"as\":[" + String.join(",", slots) + "]}}");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    InteractionWaterfall waterfall(String slotId) {
        heard.clear();
        slot = new UnionAdSlot(slotId);
        // This is AdxManager's own list; tests watch its size shrink as entries are used.
        list = AdTool.getAdTool().getAdxManager().getWaterfall(slotId);
        return new InteractionWaterfall(slot, list, listener);
    }

    /** Once all six pool threads run these tasks, every task submitted before has ended. */
    static void drainPool() throws Exception {
        CountDownLatch all = new CountDownLatch(6);
        // Each task waits until all six have counted down, so the six must run on six threads at
        // once. That can only happen after every earlier queued task has freed its thread.
        Callable<Boolean> task = () -> {
            all.countDown();
            // The 9 second cap turns a stuck pool into a failed assertion rather than a hang.
            return all.await(9, TimeUnit.SECONDS);
        };
        for (Future<Boolean> part : ExecutorServiceFactory.getThreadPool(6).invokeAll(Collections.nCopies(6, task))) {
            assertTrue(part.get());
        }
    }

    static void settle() throws Exception {
        // Repeated rounds let work that passes between the pool and the main looper run to the
        // end.
        for (int i = 0; i < 6; i++) {
            drainPool();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    View shown() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // getChildAt(-1) gives null on an empty content view, which the all-fail test expects.
        return content.getChildAt(content.getChildCount() - 1);
    }

    String filled() {
        var info = ad.getAdInfo();
        // Reads as network, unit id and source, for example gdt g7 ks when gdt filled after ks
        // failed.
        return info.adType + " " + info.id + " " + info.source;
    }

    void showsThenClickAndClose(Class<?> kind) throws Exception {
        View view = shown();
        // The view's tag is the network's ad object, and its close method is invoked reflectively
        // to end the ad.
        assertEquals(kind, view.getTag().getClass());
        assertEquals(List.of("load", "show"), heard);
        view.performClick();
        kind.getMethod("close").invoke(view.getTag());
        assertEquals(List.of("load", "show", "click", "close"), heard);
    }

    @Test
    public void ksFailsThenGdtShowsOverActivity() throws Exception {
        start(wf("inter", "ks - 0", "gdt g7 0"));
        waterfall("inter").loadNext("launch");
        // After the pool drains, the ks entry is used up but nothing is heard yet; callbacks
        // arrive only once the looper idles.
        drainPool();
        assertEquals(1, list.size());
        assertEquals(List.of(), heard);
        settle();
        assertEquals(0, list.size());
        assertEquals("gdt g7 ks", filled());
        // cpm 20 and wfSort 2 both come from gdt being the second wf entry.
        assertEquals("20 2", ad.getAdInfo().cpm + " " + ad.getAdInfo().wfSort);
        showsThenClickAndClose(UnifiedInterstitialAD.class);
    }

    @Test
    public void eachNetworkAloneFillsAndShows() throws Exception {
        start(wf("ssp", "ssp s1 0"), wf("tt1", "tt t1 1"), wf("tt0", "tt t0 0"), wf("ks", "ks k1 0"));
        // Only the ssp result carries the launch source; the others leave it empty.
        String[] slots = {"ssp", "tt1", "tt0", "ks"}, ads = {"ssp s1 launch", "tt t1 ", "tt t0 ", "ks k1 "};
        // st 1 on tt yields a full screen video and st 0 a native express ad.
        Class<?>[] kinds = {ExpressInterstitialAd.class, TTFullScreenVideoAd.class, TTNativeExpressAd.class, KsInterstitialAd.class};
        for (int i = 0; i < 4; i++) {
            waterfall(slots[i]).loadNext("launch");
            settle();
            assertEquals(ads[i], filled());
            showsThenClickAndClose(kinds[i]);
        }
    }

    @Test
    public void whenEveryEntryFailsTheListenerHearsOneFailure() throws Exception {
        // Five failing entries across four networks produce a single error 5004, and no view is
        // added.
        start(wf("inter", "tt - 1", "ssp - 0", "tt - 0", "ks - 0", "gdt - 0"));
        waterfall("inter").loadNext("launch");
        settle();
        assertEquals(0, list.size());
        assertEquals(List.of("error 5004"), heard);
        assertNull(shown());
    }

    @Test
    public void loadNetworkAsksTheTaggedNetworkWithItsUnitId() throws Exception {
        start(wf("inter", "tt t5 0", "gdt g5 0", "ks k5 0", "ssp s5 0"), wf("bare", "gdt g6 0"));
        // Each tag picks its own network and unit id, and a null tag gives tt t5.
        String[] tags = {"__sdk__gdt", "__sdk__ks", "__sdk__ssp", "__sdk__tt", null}, ads = {"gdt g5 ", "ks k5 ", "ssp s5 ", "tt t5 ", "tt t5 "};
        for (int i = 0; i < 5; i++) {
            waterfall("inter").loadNetwork(tags[i], "");
            settle();
            assertEquals(ads[i], filled());
        }
        assertEquals(TTNativeExpressAd.class, shown().getTag().getClass());
        InteractionWaterfall typeOne = waterfall("inter");
        // With slot type 1, an unmatched tag still loads tt, but as a full screen video.
        slot.setSlotType(1);
        typeOne.loadNetwork("x", "");
        settle();
        assertEquals(TTFullScreenVideoAd.class, shown().getTag().getClass());
        // Asking for a network the slot lacks fails with 40003 rather than falling back to gdt.
        waterfall("bare").loadNetwork("__sdk__ks", "");
        settle();
        assertEquals(List.of("error 40003"), heard);
    }
}
