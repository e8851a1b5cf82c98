/*
 * Tests the vk userInfo command, which starts a login activity for result and answers later rather
 * than at once. TestEngine.send returns a callback id, the test feeds a result to the started
 * activity, and TestEngine.receipt(id) returns the reply for that id. Success, cancellation and
 * use before setup are covered.
 */
package com.talvilin.android_vk_lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talvilin.mjsdk_unity.MainActivity;
import com.talvilin.mjsdk_unity.TestEngine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class VkLibTest {

    @Test
    public void loginAnswersTokenAndUserId() throws Exception {
        MainActivity activity = TestEngine.start();
        long id = TestEngine.send(activity, "vk", "userInfo", "");
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // user_id is put as an int extra, and the reply keeps it numeric as 42.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra("access_token", "vkToken").putExtra("user_id", 42));
        JSONObject content = new JSONObject(TestEngine.receipt(id).getString("content"));
        assertEquals("vkToken", content.getString("access_token"));
        assertEquals(42, content.getInt("user_id"));
    }

    @Test
    public void cancelledLoginFails() throws Exception {
        MainActivity activity = TestEngine.start();
        long id = TestEngine.send(activity, "vk", "userInfo", "");
        // A cancelled login with null data is answered with 40404.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(40404, TestEngine.receipt(id).getInt("code"));
    }

    @Test
    public void refusedBeforeSetup() throws Exception {
        MainActivity activity = TestEngine.start();
        // With isThirdSdkInit cleared the command answers 40402 straight away. The flag is static,
        // so finally sets it back for later tests.
        MJSDK_VkLib_InitDealer.isThirdSdkInit = false;
        try {
            assertEquals(40402, TestEngine.call(activity, "vk", "userInfo", "").getInt("code"));
        } finally {
            MJSDK_VkLib_InitDealer.isThirdSdkInit = true;
        }
    }
}
