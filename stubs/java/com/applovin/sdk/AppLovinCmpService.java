// Stand-in for the AppLovin MAX SDK, an ad service that cannot be had here.
// The consent flow shows the terms and privacy links of the settings; it fails when the flow is
// not enabled or a link is missing.
package com.applovin.sdk;

import android.app.Activity;
import android.content.Intent;

public class AppLovinCmpService {
    public static final String ACTION_CONSENT_FLOW = "com.applovin.action.CONSENT_FLOW";

    private final AppLovinSdkSettings settings;

    AppLovinCmpService(AppLovinSdkSettings settings) {
        this.settings = settings;
    }

    public interface OnCompletedListener {
        void onCompleted(AppLovinCmpError error);
    }

    public void showCmpForExistingUser(Activity activity, final OnCompletedListener listener) {
        AppLovinSdkSettings.TermsAndPrivacyPolicyFlowSettings flow = settings.getTermsAndPrivacyPolicyFlowSettings();
        final AppLovinCmpError error;
        if (!flow.enabled || flow.privacyPolicyUri == null || flow.termsOfServiceUri == null) {
            error = new AppLovinCmpError("consent flow not set up");
        } else {
            error = null;
            // This stub only starts an activity for its own action, carrying the two links, while
            // the SDK shows its own consent screens.
            activity.startActivity(new Intent(ACTION_CONSENT_FLOW)
                    .putExtra("privacy_policy", flow.privacyPolicyUri.toString())
                    .putExtra("terms_of_service", flow.termsOfServiceUri.toString()));
        }
        AppLovinSdk.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(error);
            }
        });
    }
}
