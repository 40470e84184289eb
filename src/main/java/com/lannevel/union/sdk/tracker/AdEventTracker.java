/*
 * Turns ad lifecycle events into flat string maps and passes each map to the ADX AdTool's report.
 * Every AdInfo-based event goes through report, which copies the slot id, network, source, cpm and
 * waterfall position from the AdInfo and adds an optional value, such as played millis or an
 * installed package name. onError builds its map from explicit arguments instead, so it reports
 * even with no AdInfo at hand.
 */
package com.lannevel.union.sdk.tracker;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.banner.AdInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 广告事件上报：每个事件一条，交给 ADX 上报。AdInfo 为空时不上报。
 */
public final class AdEventTracker {

    private AdEventTracker() {
    }

    public static void trackRender(AdInfo adInfo) {
        report("render", adInfo, null);
    }

    public static void trackClose(AdInfo adInfo) {
        report("close", adInfo, null);
    }

    public static void onAdShow(AdInfo adInfo) {
        report("show", adInfo, null);
    }

    public static void onAdExposed(AdInfo adInfo) {
        report("exposed", adInfo, null);
    }

    public static void onAdClick(AdInfo adInfo) {
        report("click", adInfo, null);
    }

    //playedMillis 本次播放时长
    public static void onVideoPause(AdInfo adInfo, long playedMillis) {
        // The millis are sent as decimal text, so 3000 ms arrives as value "3000".
        report("video_pause", adInfo, String.valueOf(playedMillis));
    }

    public static void onVideoComplete(AdInfo adInfo) {
        report("video_complete", adInfo, null);
    }

    public static void onDownloadStart(AdInfo adInfo) {
        report("download_start", adInfo, null);
    }

    public static void onDownloadFinish(AdInfo adInfo) {
        report("download_finish", adInfo, null);
    }

    public static void onInstall(AdInfo adInfo, String packageName) {
        report("install", adInfo, packageName);
    }

    public static void onError(String adId, String network, int code, String detail) {
        Map<String, String> report = new LinkedHashMap<>();
        report.put("event", "error");
        report.put("slotId", adId);
        report.put("network", network);
        // Code and detail are joined with a colon, so 3 and "x" become "3:x". This map has no
        // source, cpm or wfSort keys.
        report.put("value", code + ":" + detail);
        AdTool.getAdTool().report(report);
    }

    private static void report(String event, AdInfo adInfo, String value) {
        if (adInfo == null) {
            return;
        }
        // LinkedHashMap keeps insertion order, so every report lists event first and any value
        // last.
        Map<String, String> report = new LinkedHashMap<>();
        report.put("event", event);
        report.put("slotId", adInfo.adId);
        report.put("network", adInfo.adType);
        report.put("source", adInfo.source);
        report.put("cpm", adInfo.cpm);
        report.put("wfSort", adInfo.wfSort);
        // For events without one, value is left out entirely rather than put as null.
        if (value != null) {
            report.put("value", value);
        }
        AdTool.getAdTool().report(report);
    }
}
