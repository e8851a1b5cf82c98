// Stand-in for the AppLovin MAX SDK, an ad service that cannot be had here.
// A banner or MREC view: loadAd fills it (loaded, then displayed once on screen) or fails as
// AppLovinSdk.canFill says; a click on the view is a click on the ad. Listener calls are posted on
// the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdViewAdListener listener;
    private MaxAd ad;

    public MaxAdView(String adUnitId, Activity activity) {
        this(adUnitId, MaxAdFormat.BANNER, activity);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        this.format = format;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad != null) {
                    listener.onAdClicked(ad);
                }
            }
        });
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fill = AppLovinSdk.requestAd(adUnitId);
        AppLovinSdk.post(new Runnable() {
            @Override
            public void run() {
                if (!fill) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "No Fill"));
                    return;
                }
                ad = new MaxAd(adUnitId);
                // No ad content is drawn in this stub: a filled view only turns dark gray, where
                // the SDK renders the ad creative.
                setBackgroundColor(Color.DKGRAY);
                listener.onAdLoaded(ad);
                if (getParent() != null) {
                    listener.onAdDisplayed(ad);
                }
            }
        });
    }

    public void startAutoRefresh() {
        // the stand-in's ads do not change
    }

    public void destroy() {
        ad = null;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
