// Stand-in for Firebase Analytics, which reports to a server that can't be had here: it keeps the
// events it is given.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    /** Each logged event as "name Bundle[...]". */
    public static final List<String> events = new ArrayList<String>();

    public static class Event {
        public static final String PURCHASE = "purchase";
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            // Events only go to the list, whereas Firebase's logEvent queues them for upload.
            events.add(name + " " + params);
        }
    }
}
