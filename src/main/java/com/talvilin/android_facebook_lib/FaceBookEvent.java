/*
 * Logs custom and purchase events to Facebook through one static AppEventsLogger created by init;
 * before init, both event methods only write an error log and drop the event.
 */
package com.talvilin.android_facebook_lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

public class FaceBookEvent {
    private static final String TAG = "FaceBookEvent";

    /**
     * Stays null until init runs; customEvent and purchaseEvent check it on every call.
     */
    public static AppEventsLogger logger;

    public static void customEvent(String eventName, Bundle bundle) {
        if (logger != null)
        {
            logger.logEvent(eventName, bundle);
        }else {
            Log.e(TAG, "customEvent: logger=" + logger);
        }
    }

    public static void init(Activity activity) {
        logger = AppEventsLogger.newLogger(activity);
    }

    public static void purchaseEvent(Double amount, String currencyCode) {
        if (logger != null)
        {
            // Currency.getInstance accepts only a known ISO 4217 code such as "USD" and throws
            // IllegalArgumentException for any other code.
            Currency currency = Currency.getInstance(currencyCode);
            // BigDecimal.valueOf goes through Double.toString, so an amount of 0.99 becomes
            // exactly 0.99 and not the long binary expansion of that double.
            logger.logPurchase(BigDecimal.valueOf(amount.doubleValue()), currency);
        }else {
            Log.e(TAG, "purchaseEvent: logger=" + logger);
        }
    }
}
