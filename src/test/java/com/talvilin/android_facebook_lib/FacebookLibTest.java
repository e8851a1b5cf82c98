/*
 * Checks the facebook messages through TestEngine and Robolectric shadows. Login and share screens
 * are answered by feeding results to the activities the dealers start, and events are read back
 * from AppEventsLogger.events. The test also asserts the codes for cancels, bad input and a
 * cleared setup flag. The share helper is the common path for shareLink and shareImg replies.
 */
package com.talvilin.android_facebook_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.facebook.appevents.AppEventsLogger;
import com.talvilin.mjsdk_unity.MainActivity;
import com.talvilin.mjsdk_unity.TestEngine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FacebookLibTest {

    private static String lastEvent() {
        // Read under the list's lock, so size and get see the same list.
        synchronized (AppEventsLogger.events) {
            return AppEventsLogger.events.get(AppEventsLogger.events.size() - 1);
        }
    }

    /** Opens the share activity the dealer started, answers its share dialog and returns the reply. */
    private static JSONObject share(Intent started, long id, int resultCode) {
        assertEquals(FaceBookShareActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs the share activity through to resume, after which it has started the dialog
        // read on the next line.
        FaceBookShareActivity shareActivity = Robolectric.buildActivity(FaceBookShareActivity.class, started).setup().get();
        Intent dialog = shadowOf(shareActivity).getNextStartedActivityForResult().intent;
        shadowOf(shareActivity).receiveResult(dialog, resultCode, new Intent().putExtra("post_id", "p1"));
        // After passing the result on, the share activity must have finished itself.
        assertTrue(shareActivity.isFinishing());
        return TestEngine.receipt(id);
    }

    @Test
    public void userInfoLogsInOrIsCancelled() throws Exception {
        MainActivity activity = TestEngine.start();
        long id = TestEngine.send(activity, "facebook", "userInfo", "");
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A successful login result carries access_token and user_id, which the reply returns as
        // accessToken and userID.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("access_token", "fbToken").putExtra("user_id", "fb7"));
        JSONObject content = new JSONObject(TestEngine.receipt(id).getString("content"));
        assertEquals("fbToken", content.getString("accessToken"));
        assertEquals("fb7", content.getString("userID"));

        id = TestEngine.send(activity, "facebook", "userInfo", "");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(60104, TestEngine.receipt(id).getInt("code"));
    }

    @Test
    public void customAndPurchaseEventsAreLogged() throws Exception {
        MainActivity activity = TestEngine.start();
        assertEquals(0, TestEngine.call(activity, "facebook", "customEvent", "{\"eventName\":\"tutorial\",\"eventValues\":{\"stage\":\"end\"}}").getInt("code"));
        // eventValues are logged as a Bundle after the event name.
        assertTrue(lastEvent(), lastEvent().startsWith("tutorial Bundle[{stage=end}"));
        assertEquals(0, TestEngine.call(activity, "facebook", "purchaseEvent", "{\"amount\":0.99,\"currencyCode\":\"EUR\"}").getInt("code"));
        assertEquals("fb_mobile_purchase 0.99 EUR", lastEvent());
        // The same call with currency code XX is refused with 10100.
        assertEquals(10100, TestEngine.call(activity, "facebook", "purchaseEvent", "{\"amount\":1,\"currencyCode\":\"XX\"}").getInt("code"));
    }

    @Test
    public void shareLinkSharesOrRefusesAMissingLink() throws Exception {
        MainActivity activity = TestEngine.start();
        long id = TestEngine.send(activity, "facebook", "shareLink", "{\"link\":\"https://example.org/game\"}");
        JSONObject reply = share(shadowOf(activity).getNextStartedActivity(), id, Activity.RESULT_OK);
        assertEquals(0, reply.getInt("code"));

        id = TestEngine.send(activity, "facebook", "shareLink", "{\"link\":\"https://example.org/game\"}");
        // A cancelled share dialog answers 60107; a request without a link is refused with 10102.
        assertEquals(60107, share(shadowOf(activity).getNextStartedActivity(), id, Activity.RESULT_CANCELED).getInt("code"));

        assertEquals(10102, TestEngine.call(activity, "facebook", "shareLink", "{}").getInt("code"));
    }

    @Test
    public void shareImgAsksForStorageFirst() throws Exception {
        MainActivity activity = TestEngine.start();
        File img = new File(activity.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            // A real 4 by 4 PNG on disk gives shareImg an existing image to read.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Cleared so that the wait below can tell when the share has been set up after the
        // permission grant.
        FaceBookShareActivity._commiter = null;
        long id = TestEngine.send(activity, "facebook", "shareImg", "{\"img_path\":\"" + img.getPath() + "\"}");
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // shareImg first asks for WRITE_EXTERNAL_STORAGE instead of starting the share.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);

        // Granting with the dealer's request code lets the share continue.
        activity.onRequestPermissionsResult(MJSDK_FacebookLib_Activity_Result.REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE,
                asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // _commiter may be set after the grant returns, so this polls up to 400 times at 5 ms,
        // about 2 s, before looking for the started activity.
        for (int i = 0; i < 400 && FaceBookShareActivity._commiter == null; i++) {
            Thread.sleep(5);
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(0, share(started, id, Activity.RESULT_OK).getInt("code"));
    }

    @Test
    public void refusedBeforeSetup() throws Exception {
        MainActivity activity = TestEngine.start();
        // Clearing isThirdInit after start makes every facebook message answer 60102; the finally
        // block restores it so tests that run later see it set.
        MJSDK_FacebookLib_InitDealer.isThirdInit = false;
        try {
            for (String sub : new String[]{"userInfo", "customEvent", "purchaseEvent", "shareLink", "shareImg"}) {
                assertEquals(sub, 60102, TestEngine.call(activity, "facebook", sub, "{}").getInt("code"));
            }
        } finally {
            MJSDK_FacebookLib_InitDealer.isThirdInit = true;
        }
    }
}
