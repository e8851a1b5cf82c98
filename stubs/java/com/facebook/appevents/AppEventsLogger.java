// Stand-in for the Facebook SDK (sign-in, share and app events, services that cannot be had here).
// The logger keeps the events it is given.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    /** Each logged event as "name Bundle[...]" or "fb_mobile_purchase amount currency". */
    public static final List<String> events = new ArrayList<String>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        synchronized (events) {
            // Events are only appended to the list, unlike the SDK, which queues them and sends
            // them to Facebook.
            events.add(eventName + " " + parameters);
        }
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        synchronized (events) {
            events.add("fb_mobile_purchase " + purchaseAmount.toPlainString() + " " + currency.getCurrencyCode());
        }
    }
}
