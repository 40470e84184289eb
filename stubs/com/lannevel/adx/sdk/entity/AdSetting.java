// Stand-in for the maker's ADX SDK slot settings, parsed from the JSON the ADX server sends:
// {"data":{"as":[{"id":slotId,"wf":{"so":[{"id":network,"si":unitId,"pos":..,"vt":..,"cpm":..,"st":..}]}}]}}
package com.lannevel.adx.sdk.entity;

import java.util.List;

public final class AdSetting {

    private Data data;

    public Data getData() {
        return data;
    }

    public static final class Data {
        private List<As> as;

        public List<As> getAs() {
            return as;
        }

        /** One ad slot. */
        public static final class As {
            private String id;
            private Wf wf;

            public String getId() {
                return id;
            }

            public Wf getWf() {
                return wf;
            }

            /** The slot's waterfall. */
            public static final class Wf {
                private List<So> so;

                public List<So> getSo() {
                    return so;
                }

                /** One waterfall entry: network id, its unit id, order, lifetime in ms, cpm, slot type. */
                public static final class So {
                    private String id;
                    private String si;
                    private int pos;
                    private long vt;
                    private String cpm;
                    private int st;

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }

                    public int getSt() {
                        return st;
                    }
                }
            }
        }
    }
}
