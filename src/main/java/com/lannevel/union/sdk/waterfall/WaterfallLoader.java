/*
 * Callback and control surface that a network loader shares with its waterfall. loadNetwork starts
 * at a tagged network such as __sdk__tt, while loadNext takes only a source label.
 */
package com.lannevel.union.sdk.waterfall;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * 瀑布流：加载器失败时调用 loadNext 换下一个渠道。
 */
public interface WaterfallLoader {

    boolean hasCache(int count, String type);

    void onRewardAds(List<String> list, UnionRewardVideoAd ad);

    void onAdLoaded(Object obj);

    void onAdError(String error);

    void onAdClose();

    boolean isExhausted();

    void loadNext(String sdkSource);

    void loadNetwork(String networkTag, String sdkSource);
}
