/*
 * Mutable request descriptor passed from the waterfall to a network loader. The waterfall writes
 * the current entry's unit id, app id, cpm, sort key and valid time. The loaders read them back to
 * build the network request and, through LoaderHelper.adInfo, the AdInfo of a fill. Only the slot
 * id is fixed at construction; every other field starts at null or 0, except adCount.
 */
package com.lannevel.union.sdk;

/**
 * 广告位：宿主按广告位 id 请求广告，瀑布流把当前渠道的参数写入，加载器读出后发起请求。
 */
public final class UnionAdSlot {

    private final String slotId;
    /**
     * Number of ads to ask for; the tt and ks requests and the gdt draw load pass it on, so the
     * default of 1 requests a single ad.
     */
    private int adCount = 1;
    private String wf_sort;
    private String wf_switch;
    /**
     * Copied into AdInfo.validTime on a fill, where 0 stands for the default validity.
     */
    private long valid_time;
    private String cpm;
    private String unitId;
    private String appId;
    private int slotType;
    private int scene;

    public UnionAdSlot(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    //场景：0 全屏详情样式，1 激励样式，2、3 简洁样式
    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }
}
