// Stand-in for the AppsFlyer SDK, an attribution service that can't be had here: it keeps the
// events it is given instead of sending them, answers through the listeners, and gives one id per
// install, kept in the app's preferences.
package com.appsflyer;

import android.content.Context;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    /** Each logged event as "name {values}". */
    public static final List<String> events = new ArrayList<String>();

    private String devKey;
    private boolean started;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * The conversion listener and context are dropped here, unlike the SDK, which later reports
     * conversion data to that listener.
     */
    public AppsFlyerLib init(String devKey, Object conversionListener, Context context) {
        this.devKey = devKey;
        return this;
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        if (devKey == null || devKey.isEmpty() || !devKey.equals(this.devKey)) {
            listener.onError(41, "No dev key");
            return;
        }
        started = true;
        listener.onSuccess();
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        if (!started) {
            listener.onError(40, "SDK not started");
            return;
        }
        synchronized (events) {
            events.add(eventName + " " + eventValues);
        }
        listener.onSuccess();
    }

    public String getAppsFlyerUID(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("appsflyer-stand-in", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getLeastSignificantBits());
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
