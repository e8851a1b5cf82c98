// Stand-in for the AppLovin MAX SDK, an ad service that cannot be had here.
package com.applovin.mediation;

public enum MaxAdFormat {
    BANNER, MREC
}
