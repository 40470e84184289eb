// Stand-in for the ad network SDK's KsScene: only what this project calls.
package com.kwad.sdk.api;

public class KsScene {

    private final String posId;
    private final int adNum;

    private KsScene(String posId, int adNum) {
        this.posId = posId;
        this.adNum = adNum;
    }

    public String getPosId() {
        return posId;
    }

    public int getAdNum() {
        return adNum;
    }

    public static class Builder {

        private final String posId;
        private int adNum = 1;

        /** The real SDK takes a numeric id; any non-empty string fills here. */
        public Builder(String posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return new KsScene(posId, adNum);
        }
    }
}
