// Stand-in for the maker's ADX SDK slot manager: answers from the slot settings given at start.
package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.ArrayList;
import java.util.List;

public final class AdxManager {

    private final AdSetting setting;

    AdxManager(AdSetting setting) {
        this.setting = setting;
    }

    /** The unit id ("si") of the slot's entry for that network, or null when the slot has none. */
    public String getAdUnitId(String slotId, String network) {
        for (AdSetting.Data.As.Wf.So so : getWaterfall(slotId)) {
            if (network.equals(so.getId())) {
                return so.getSi();
            }
        }
        return null;
    }

    /** A new list of the slot's waterfall entries, in order; empty for an unknown slot. */
    public List<AdSetting.Data.As.Wf.So> getWaterfall(String slotId) {
        List<AdSetting.Data.As.Wf.So> list = new ArrayList<>();
        if (setting.getData() != null && setting.getData().getAs() != null) {
            for (AdSetting.Data.As as : setting.getData().getAs()) {
                if (as.getId() != null && as.getId().equals(slotId) && as.getWf() != null && as.getWf().getSo() != null) {
                    list.addAll(as.getWf().getSo());
                }
            }
        }
        return list;
    }
}
