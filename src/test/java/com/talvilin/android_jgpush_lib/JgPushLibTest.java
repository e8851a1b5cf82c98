/*
 * Robolectric tests that drive the jgPush command dealer through TestEngine.call and check its
 * JSON replies, the notifications it posts and the messages it sends to the engine when push
 * broadcasts arrive. Each test starts a fresh MainActivity with TestEngine.start before sending
 * any command. Every reply carries a numeric code, with 0 for success, and a content string. Local
 * pushes are checked by advancing the main Looper's virtual clock instead of sleeping. Push
 * callbacks are checked by broadcasting MTCommonReceiver intents and looking up what TestEngine
 * recorded for the engine.
 */
package com.talvilin.android_jgpush_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.engagelab.privates.common.component.MTCommonReceiver;
import com.talvilin.mjsdk_unity.MainActivity;
import com.talvilin.mjsdk_unity.TestEngine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JgPushLibTest {

    /**
     * Fails with the whole reply as the message unless the code is 0, then parses content as JSON
     * and returns its tags array serialised, so callers compare exact order and spelling such as
     * ["vip","lv10"].
     */
    private static String tags(MainActivity activity, String sub, String args) throws Exception {
        JSONObject reply = TestEngine.call(activity, "jgPush", sub, args);
        assertEquals(reply.toString(), 0, reply.getInt("code"));
        return new JSONObject(reply.getString("content")).getJSONArray("tags").toString();
    }

    @Test
    public void tagMessagesAnswerTheDevicesTags() throws Exception {
        MainActivity activity = TestEngine.start();
        assertEquals("[\"vip\",\"lv10\"]", tags(activity, "addTags", "{\"tags\":[\"vip\",\"lv10\"]}"));
        // Tag state lasts across calls on the same activity: deleting vip from [vip, lv10] leaves
        // [lv10], and getTags then reports the same list.
        assertEquals("[\"lv10\"]", tags(activity, "deleteTags", "{\"tags\":[\"vip\"]}"));
        assertEquals("[\"lv10\"]", tags(activity, "getTags", ""));
        assertEquals("[]", tags(activity, "cleanTags", ""));
        // An args object with no tags key is refused with 10102 rather than treated as an empty
        // list.
        assertEquals(10102, TestEngine.call(activity, "jgPush", "addTags", "{}").getInt("code"));
    }

    @Test
    public void regidAndUserLanguage() throws Exception {
        MainActivity activity = TestEngine.start();
        String regid = TestEngine.call(activity, "jgPush", "regid", "").getString("content");
        // The registration id must be 19 characters long and must not change between calls in the
        // same run.
        assertEquals(19, regid.length());
        assertEquals(regid, TestEngine.call(activity, "jgPush", "regid", "").getString("content"));
        assertEquals(0, TestEngine.call(activity, "jgPush", "setUserLan", "{\"language\":\"fr\"}").getInt("code"));
        // As with tags, a missing language key gives 10102.
        assertEquals(10102, TestEngine.call(activity, "jgPush", "setUserLan", "{}").getInt("code"));
    }

    @Test
    public void localPushIsPostedAfterItsDelayUnlessRemoved() throws Exception {
        MainActivity activity = TestEngine.start();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        String first = TestEngine.call(activity, "jgPush", "local",
                "{\"contentTitle\":\"Energy full\",\"subText\":\"Game\",\"contentText\":\"Come back\",\"delayTime\":60}").getString("content");
        String second = TestEngine.call(activity, "jgPush", "local",
                "{\"contentTitle\":\"Chest ready\",\"contentText\":\"Open it\",\"delayTime\":120}").getString("content");
        // At 59 s neither the 60 s nor the 120 s push has fired, and one more second posts exactly
        // the first one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(0, shadowOf(nm).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, shadowOf(nm).size());
        // The content returned by local is the push id as a decimal string, and the notification
        // is posted under that same integer id, so it can be looked up directly.
        Notification posted = shadowOf(nm).getNotification(Integer.parseInt(first));
        assertEquals("Energy full", posted.extras.getString(Notification.EXTRA_TITLE));

        // A push that has already been posted answers 80404 on removal, while the second push,
        // still pending, is removed with code 0.
        assertEquals(80404, TestEngine.call(activity, "jgPush", "removeLocal", "{\"pushid\":" + first + "}").getInt("code"));
        assertEquals(0, TestEngine.call(activity, "jgPush", "removeLocal", "{\"pushid\":" + second + "}").getInt("code"));
        TestEngine.call(activity, "jgPush", "local", "{\"contentTitle\":\"t\",\"contentText\":\"c\",\"delayTime\":1}");
        // removeLocal with empty args cancels every pending local push, including the one just
        // scheduled with a 1 s delay.
        assertTrue(TestEngine.call(activity, "jgPush", "removeLocal", "").getString("content").startsWith("cancelAllLocalPush suc"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        // After 300 s only the first notification, posted earlier, remains, which shows both the
        // single and the bulk removal took effect before their delays ran out.
        assertEquals(1, shadowOf(nm).size());
    }

    @Test
    public void pushCallbacksReachTheEngine() throws Exception {
        MainActivity activity = TestEngine.start();
        // Starting the activity already reports a connection status of "true" to the engine under
        // subOrder onConnectStatus.
        assertEquals("true", TestEngine.find("MJSDK.onRecMJPhoneMsg", "subOrder", "onConnectStatus").getString("msg"));

        // The broadcast is limited to the app's own package. A custom message is forwarded as
        // customInfo, with its extras string parsed into a JSON object.
        activity.sendBroadcast(new Intent(MTCommonReceiver.ACTION).setPackage(activity.getPackageName())
                .putExtra(MTCommonReceiver.EXTRA_TYPE, MTCommonReceiver.TYPE_CUSTOM)
                .putExtra("message_id", "m1").putExtra("content", "double xp").putExtra("extras", "{\"hours\":2}"));
        JSONObject custom = new JSONObject(TestEngine.find("MJSDK.onRecMJPhoneMsg", "subOrder", "customInfo").getString("msg"));
        assertEquals("double xp", custom.getString("content"));
        assertEquals(2, custom.getJSONObject("extras").getInt("hours"));

        activity.sendBroadcast(new Intent(MTCommonReceiver.ACTION).setPackage(activity.getPackageName())
                .putExtra(MTCommonReceiver.EXTRA_TYPE, MTCommonReceiver.TYPE_NOTIFICATION_CLICKED)
                .putExtra("title", "Sale").putExtra("content", "50% off"));
        // A clicked notification is forwarded as notiInfo, and the test expects type 2 for it.
        JSONObject clicked = new JSONObject(TestEngine.find("MJSDK.onRecMJPhoneMsg", "subOrder", "notiInfo").getString("msg"));
        assertEquals("Sale", clicked.getString("title"));
        assertEquals(2, clicked.getInt("type"));
    }
}
