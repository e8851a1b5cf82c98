/*
 * Checks the appsflyer and firebase messages through TestEngine. After each call the test reads
 * the newest entry of the event lists kept by AppsFlyerLib and FirebaseAnalytics. It also checks
 * the codes returned for input without required fields and for a missing dev key.
 */
package com.talvilin.android_appsflyer_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talvilin.mjsdk_unity.MainActivity;
import com.talvilin.mjsdk_unity.TestEngine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsLibsTest {

    private static String last(java.util.List<String> events) {
        // Size and get both run under the list's own lock, so a writer that synchronizes on the
        // list cannot change it between them.
        synchronized (events) {
            return events.get(events.size() - 1);
        }
    }

    @Test
    public void appsflyerEventsAndUid() throws Exception {
        MainActivity activity = TestEngine.start();
        JSONObject reply = TestEngine.call(activity, "appsflyer", "customEvent", "{\"eventName\":\"level_up\",\"eventValues\":{\"level\":3}}");
        assertEquals(0, reply.getInt("code"));
        // eventValues reaches AppsFlyerLib as a map, printed after the event name.
        assertEquals("level_up {level=3}", last(AppsFlyerLib.events));
        assertEquals(0, TestEngine.call(activity, "appsflyer", "purchaseEvent", "{\"eventValues\":{\"af_revenue\":\"4.99\",\"af_currency\":\"USD\"}}").getInt("code"));
        // purchaseEvent needs no eventName; it logs under af_purchase with the given values.
        assertTrue(last(AppsFlyerLib.events).startsWith("af_purchase {"));
        assertTrue(last(AppsFlyerLib.events).contains("af_revenue=4.99"));
        String uid = TestEngine.call(activity, "appsflyer", "uid", "").getString("content");
        // Two uid calls must return the same text, so the uid is stable across calls.
        assertEquals(uid, TestEngine.call(activity, "appsflyer", "uid", "").getString("content"));
        assertEquals(10102, TestEngine.call(activity, "appsflyer", "customEvent", "{}").getInt("code"));
    }

    @Test
    public void appsflyerWithoutDevKeyReportsAndSendsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Removing appsflyer_dev_key from the app's meta-data and clearing isThirdInit makes the
        // start below run setup again without a key.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("appsflyer_dev_key");
        MJSDK_AppsflyerLib_InitDealer.isThirdInit = false;
        int before = AppsFlyerLib.events.size();
        MainActivity activity = TestEngine.start();
        // Setup without a key reports error 60301 to the engine. Later events are refused with
        // 60305 and never reach AppsFlyerLib, as the unchanged list size shows.
        TestEngine.find("MJSDK.onMJPhoneError", "errCode", 60301);
        assertEquals(60305, TestEngine.call(activity, "appsflyer", "customEvent", "{\"eventName\":\"x\"}").getInt("code"));
        assertEquals(before, AppsFlyerLib.events.size());
    }

    @Test
    public void firebaseEvents() throws Exception {
        MainActivity activity = TestEngine.start();
        // String, integer and decimal values all go into one Bundle, logged under the event name.
        assertEquals(0, TestEngine.call(activity, "firebase", "customEvent", "{\"eventName\":\"open_shop\",\"eventValues\":{\"tab\":\"gems\",\"count\":2,\"price\":0.5}}").getInt("code"));
        // The newest event is the assertion message, so a failure shows what was actually logged.
        assertTrue(last(FirebaseAnalytics.events), last(FirebaseAnalytics.events).startsWith("open_shop Bundle["));
        assertEquals(0, TestEngine.call(activity, "firebase", "purchaseEvent", "{\"eventValues\":{\"value\":4.99,\"currency\":\"USD\"}}").getInt("code"));
        assertTrue(last(FirebaseAnalytics.events), last(FirebaseAnalytics.events).contains("currency=USD"));
        assertTrue(last(FirebaseAnalytics.events), last(FirebaseAnalytics.events).startsWith("purchase "));
        assertEquals(10102, TestEngine.call(activity, "firebase", "purchaseEvent", "{}").getInt("code"));
    }
}
