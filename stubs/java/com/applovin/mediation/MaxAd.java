// Stand-in for the AppLovin MAX SDK, an ad service that cannot be had here.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Fixed values here, unlike the SDK.
     */
    public String getNetworkName() {
        return "AppLovin stand-in";
    }

    public double getRevenue() {
        return 0.001;
    }
}
