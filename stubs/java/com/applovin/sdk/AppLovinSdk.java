// Stand-in for the AppLovin MAX SDK, an ad service that cannot be had here.
// initializeSdk calls back on the main looper. An ad unit can be filled when its id is a MAX ad
// unit id (16 hex digits); any other id gets no fill. Every ad request is kept in adRequests.
package com.applovin.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AppLovinSdk {
    public static final String ACTION_MEDIATION_DEBUGGER = "com.applovin.action.MEDIATION_DEBUGGER";
    /** The ad unit id of every ad request, in order. */
    public static final List<String> adRequests = new ArrayList<String>();
    private static AppLovinSdk instance;

    private final Context context;
    private final AppLovinSdkSettings settings;
    private String mediationProvider;

    private AppLovinSdk(AppLovinSdkSettings settings, Context context) {
        this.settings = settings;
        this.context = context;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
        instance = new AppLovinSdk(settings, context);
        return instance;
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(new AppLovinSdkSettings(context), context);
        }
        return instance;
    }

    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        final AppLovinSdk sdk = getInstance(context);
        post(new Runnable() {
            @Override
            public void run() {
                // The configuration holds only the settings here, unlike the SDK, which fills it
                // from its initialization response.
                listener.onSdkInitialized(new AppLovinSdkConfiguration(sdk.settings));
            }
        });
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void showMediationDebugger() {
        // This stub only starts an activity for its own action, while the SDK opens its own
        // debugger screen.
        context.startActivity(new Intent(ACTION_MEDIATION_DEBUGGER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public AppLovinCmpService getCmpService() {
        return new AppLovinCmpService(settings);
    }

    /** Keeps the request; true when the ad unit can be filled. */
    public static boolean requestAd(String adUnitId) {
        synchronized (adRequests) {
            adRequests.add(adUnitId);
        }
        return adUnitId != null && adUnitId.matches("[0-9a-f]{16}");
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
