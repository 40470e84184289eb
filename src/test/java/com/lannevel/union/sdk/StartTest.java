/*
 * Provides start(), which the other tests use to initialise the SDK, and checks what the SDK
 * answers afterwards. It covers app ids per network, unit ids and waterfall entries per slot, the
 * application context both tools hold, and which activity counts as current.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Every network the tests loop over; start() gives each the app id "app-" plus its name.
     */
    static final String[] NETWORKS = {"tt", "gdt", "ks", "vv", "noah", "ssp"};

    /** Starts the SDK with app id "app-<network>" for each network and the given slot settings. */
    static void start(String settings) {
        Map<String, String> appIds = new HashMap<>();
        for (String network : NETWORKS) {
            appIds.put(network, "app-" + network);
        }
        AdUnionTool.init(RuntimeEnvironment.getApplication(), appIds, settings);
    }

    @Test
    public void startAnswersFromAppIdsAndSlotSettings() {
        start("{\"data\":{\"as\":["
                + "{\"id\":\"splash\",\"wf\":{\"so\":["
                + "{\"id\":\"gdt\",\"si\":\"g1\",\"pos\":1,\"vt\":300000,\"cpm\":\"8.5\",\"st\":0},"
                + "{\"id\":\"tt\",\"si\":\"t1\",\"pos\":2,\"vt\":600000,\"cpm\":\"6\",\"st\":1}]}},"
                + "{\"id\":\"draw\",\"wf\":{\"so\":[{\"id\":\"ks\",\"si\":\"k2\",\"pos\":1,\"vt\":0,\"cpm\":\"3\",\"st\":0}]}}]}}");
        Application app = RuntimeEnvironment.getApplication();

        for (String network : NETWORKS) {
            assertEquals("app-" + network, AdUnionTool.getAdTool().getAppId(network));
        }
        assertEquals("g1", AdTool.getAdTool().getAdxManager().getAdUnitId("splash", "gdt"));
        assertEquals("t1", AdTool.getAdTool().getAdxManager().getAdUnitId("splash", "tt"));
        assertEquals("k2", AdTool.getAdTool().getAdxManager().getAdUnitId("draw", "ks"));
        // tt exists under splash but not under draw, so unit ids are looked up per slot and give
        // null where the slot lacks the network.
        assertNull(AdTool.getAdTool().getAdxManager().getAdUnitId("draw", "tt"));

        // Entries keep settings order and every field as parsed, with cpm kept as a string such as
        // "6".
        List<AdSetting.Data.As.Wf.So> waterfall = AdTool.getAdTool().getAdxManager().getWaterfall("splash");
        assertEquals(2, waterfall.size());
        AdSetting.Data.As.Wf.So second = waterfall.get(1);
        assertEquals("gdt", waterfall.get(0).getId());
        assertEquals("tt", second.getId());
        assertEquals("t1", second.getSi());
        assertEquals(2, second.getPos());
        assertEquals(600000, second.getVt());
        assertEquals("6", second.getCpm());
        assertEquals(1, second.getSt());

        // Both tools must hold the very application that was passed to init.
        assertSame(app, AdUnionTool.getAdTool().getContext());
        assertSame(app, AdTool.getAdTool().getContext());

        // Current activity follows the latest resume: last after its setup, then first once it is
        // paused and resumed again.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        Activity last = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(last, UnionActivityUtils.getInstance().getCurrentActivity());
        first.pause().resume();
        assertSame(first.get(), UnionActivityUtils.getInstance().getCurrentActivity());
    }
}
