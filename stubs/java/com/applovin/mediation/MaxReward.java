// Stand-in for the AppLovin MAX SDK, an ad service that cannot be had here.
package com.applovin.mediation;

public class MaxReward {
    /**
     * Fixed values in this stub.
     */
    public String getLabel() {
        return "coins";
    }

    public int getAmount() {
        return 1;
    }
}
