/*
 * Holds the SDK's process-wide state in one eager singleton. That state is the application context
 * and a map from network key to that network's app id; init writes both, and the loaders read them
 * through getAdTool(). init must run before any load, because loaders build their SDK objects from
 * getContext(), which is null until then. A second init replaces the whole id map and re-registers
 * the activity tracker without adding it twice.
 */
package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 入口：宿主在 Application 中调用一次 init。
 */
public final class AdUnionTool {

    private static final AdUnionTool INSTANCE = new AdUnionTool();

    private Context context;
    private final Map<String, String> appIds = new HashMap<>();

    public static AdUnionTool getAdTool() {
        return INSTANCE;
    }

    /**
     * @param appIds     渠道 (tt, gdt, ks, vv, noah, ssp) 到该渠道应用 id
     * @param adSettings ADX 下发的广告位配置 (JSON)
     */
    public static void init(Application application, Map<String, String> appIds, String adSettings) {
        INSTANCE.context = application;
        INSTANCE.appIds.clear();
        INSTANCE.appIds.putAll(appIds);
        AdTool.init(application, adSettings);
        application.unregisterActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
        application.registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
    }

    public String getAppId(String network) {
        return appIds.get(network);
    }

    public Context getContext() {
        return context;
    }
}
