package com.lannevel.union.sdk;

/**
 * 激励视频广告（瀑布流回调中的参数类型）。
 */
public interface UnionRewardVideoAd {
}
