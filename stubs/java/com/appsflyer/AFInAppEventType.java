// Stand-in for the AppsFlyer SDK (an attribution service that can't be had here): event names.
package com.appsflyer;

public class AFInAppEventType {
    public static final String PURCHASE = "af_purchase";
}
