package com.vellevan.android_mjacc_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.talvilin.android_webview_lib.WebView.MJSDK_WebViewStyleInfo;
import com.talvilin.mjsdk_unity.MainActivity;
import com.talvilin.mjsdk_unity.TestEngine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MJaccLibTest {

    /** Opens the account page and returns the message's callbackId. */
    private static long openAccountPage(MainActivity activity) {
        long id = TestEngine.send(activity, "mjacc", "userInfo", "{\"lan\":\"en\"}");
        Intent page = shadowOf(activity).getNextStartedActivity();
        // The style info travels as a Serializable extra keyed by its class name.
        MJSDK_WebViewStyleInfo info = (MJSDK_WebViewStyleInfo) page.getSerializableExtra(MJSDK_WebViewStyleInfo.class.getName());
        assertTrue(info.url, info.url.startsWith("http://127.0.0.1:18931/mjacc?data="));
        return id;
    }

    /** The account page hands its result back: MainActivity gets the deep link and resumes. */
    private static void comeBack(String deepLink) {
        // Pausing, delivering the new intent and then resuming follows the order of a return from
        // another activity, so the intent is seen before onResume.
        TestEngine.controller.pause();
        if (deepLink != null) {
            TestEngine.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)));
        }
        TestEngine.controller.resume();
    }

    private static String link(String mjaccLogin) {
        // Uri.encode percent-encodes the JSON so its braces and quotes survive in the query.
        return "mjsdk://mjacc?mjacc_login=" + Uri.encode(mjaccLogin);
    }

    @Test
    public void userInfoIsAnsweredByTheDeepLink() throws Exception {
        MainActivity activity = TestEngine.start();
        long id = openAccountPage(activity);
        // data is itself JSON text inside the JSON, hence the double escaping. The decoded link
        // carries {"web_code":1,"data":"{\"result\":\"mj-user-9\"}"}.
        comeBack(link("{\"web_code\":1,\"data\":\"{\\\"result\\\":\\\"mj-user-9\\\"}\"}"));
        JSONObject reply = TestEngine.receipt(id);
        assertEquals(0, reply.getInt("code"));
        assertEquals("mj-user-9", reply.getString("content"));
    }

    @Test
    public void refusedOrClosedAccountPageFails() throws Exception {
        MainActivity activity = TestEngine.start();
        long refused = openAccountPage(activity);
        comeBack(link("{\"web_code\":0}"));
        assertEquals(40704, TestEngine.receipt(refused).getInt("code"));

        long closed = openAccountPage(activity);
        comeBack(null);
        assertEquals(40703, TestEngine.receipt(closed).getInt("code"));

        long bare = openAccountPage(activity);
        comeBack("mjsdk://mjacc");
        assertEquals(40703, TestEngine.receipt(bare).getInt("code"));
    }
}
