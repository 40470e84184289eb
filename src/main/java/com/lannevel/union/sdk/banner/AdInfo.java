package com.lannevel.union.sdk.banner;

/**
 * What the SDK knows of one filled ad: the slot's waterfall entry that won it and what the network
 * told of the ad itself. The loaders fill it; the wrappers and AdEventTracker read it.
 */
public final class AdInfo {
    //广告位id
    public String adId;
    //渠道 (tt, gdt, ks, vv, noah, ssp, adx)
    public String adType;
    //渠道广告位id
    public String id;
    //请求来源，瀑布流传入
    public String source;
    public String cpm;
    public String wfSort;
    //有效时长 ms，0 为默认
    public long validTime;
    public int proType;
    public String title;
    //视频时长 ms
    public double videoDuration;
    public String packageName;
    public String appName;
    public String iconUrl;
}
