// Stand-in for the EngageLab MT push SDK, a push service that cannot be had here.
// The registration id is one per install, kept in the app's preferences.
package com.engagelab.privates.core.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MTCorePrivatesApi {
    private static boolean debugMode;
    private static boolean configGoogle;

    public static void configDebugMode(Context context, boolean enable) {
        debugMode = enable;
    }

    public static void testConfigGoogle(Context context, boolean enable) {
        configGoogle = enable;
    }

    public static synchronized String getRegistrationId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mt-push-stand-in", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
