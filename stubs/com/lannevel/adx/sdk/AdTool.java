// Stand-in for the maker's ADX SDK entry point: it keeps the slot settings the host passes at start
// and the event reports the union SDK sends, in order. Only what this project calls.
package com.lannevel.adx.sdk;

import android.content.Context;

import com.google.gson.Gson;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AdTool {

    private static final AdTool INSTANCE = new AdTool();

    private Context context;
    private AdxManager adxManager = new AdxManager(new AdSetting());
    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public static AdTool getAdTool() {
        return INSTANCE;
    }

    public static void init(Context context, String settingsJson) {
        INSTANCE.context = context.getApplicationContext();
        AdSetting setting = new Gson().fromJson(settingsJson, AdSetting.class);
        INSTANCE.adxManager = new AdxManager(setting == null ? new AdSetting() : setting);
        INSTANCE.reports.clear();
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }

    /** The report sink: keeps each report in order and logs it. */
    public void report(Map<String, String> report) {
        reports.add(report);
        BLogger.d("ADX_REPORT", report.toString());
    }

    public List<Map<String, String>> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }
}
