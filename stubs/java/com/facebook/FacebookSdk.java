// Stand-in for the Facebook SDK (sign-in, share and app events, services that cannot be had here).
// Its settings are only kept.
package com.facebook;

public class FacebookSdk {
    private static boolean autoLogAppEventsEnabled;
    private static boolean advertiserIDCollectionEnabled;

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        // Only stored here, unlike the SDK, where it switches automatic event logging.
        advertiserIDCollectionEnabled = enabled;
    }
}
