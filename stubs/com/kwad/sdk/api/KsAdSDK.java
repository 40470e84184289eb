// Stand-in for the ad network SDK's KsAdSDK: only what this project calls.
package com.kwad.sdk.api;

public class KsAdSDK {

    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }
}
