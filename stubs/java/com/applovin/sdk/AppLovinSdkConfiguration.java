// Stand-in for the AppLovin MAX SDK, an ad service that cannot be had here.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    public enum ConsentFlowUserGeography { UNKNOWN, GDPR, OTHER }

    private final AppLovinSdkSettings settings;

    AppLovinSdkConfiguration(AppLovinSdkSettings settings) {
        this.settings = settings;
    }
}
