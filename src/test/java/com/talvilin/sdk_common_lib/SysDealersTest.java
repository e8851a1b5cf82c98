/*
 * Checks the sys answers end to end through TestEngine. It covers info for each tag, the refusal
 * codes for a missing or unknown argument, opening a URL and vibrating, and the common lib's
 * version comparison. Each test starts a fresh activity and reads code or content from the receipt
 * JSON.
 */
package com.talvilin.sdk_common_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.talvilin.mjsdk_unity.MainActivity;
import com.talvilin.mjsdk_unity.TestEngine;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SysDealersTest {

    @Test
    public void infoAnswersEachTag() throws Exception {
        MainActivity activity = TestEngine.start();
        // Robolectric's default locale is English, so lan answers en.
        assertEquals("en", TestEngine.call(activity, "sys", "info", "{\"tag\":\"lan\"}").getString("content"));
        // Resolution comes back as width*height in digits.
        assertTrue(TestEngine.call(activity, "sys", "info", "{\"tag\":\"resolution\"}").getString("content").matches("\\d+\\*\\d+"));
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()),
                TestEngine.call(activity, "sys", "info", "{\"tag\":\"cpu_numCores\"}").getString("content"));
        // Two decimals are required, e.g. "12.50".
        assertTrue(TestEngine.call(activity, "sys", "info", "{\"tag\":\"cpu_usage\"}").getString("content").matches("\\d+\\.\\d\\d"));
        String id = TestEngine.call(activity, "sys", "info", "{\"tag\":\"device_id\"}").getString("content");
        // 36 characters is the length of a hyphenated UUID string. The second call must return the
        // same id.
        assertEquals(36, id.length());
        assertEquals(id, TestEngine.call(activity, "sys", "info", "{\"tag\":\"device_id\"}").getString("content"));
    }

    @Test
    public void infoRefusesAMissingOrUnknownTag() throws Exception {
        MainActivity activity = TestEngine.start();
        // A missing tag ({}) gets 10102, while a tag the code does not know gets 10100.
        assertEquals(10102, TestEngine.call(activity, "sys", "info", "{}").getInt("code"));
        assertEquals(10100, TestEngine.call(activity, "sys", "info", "{\"tag\":\"colour\"}").getInt("code"));
    }

    @Test
    public void componentsCompareTheCommonVersionPartByPart() throws Exception {
        TestEngine.start();
        // the common lib is 0.2.9.0
        assertTrue(MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0, 2, 8, 15));
        assertFalse(MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0, 2, 10, 0));
    }

    @Test
    public void openUrlStartsAViewIntent() throws Exception {
        MainActivity activity = TestEngine.start();
        assertEquals(0, TestEngine.call(activity, "sys", "openUrl", "{\"url\":\"https://example.org/a\"}").getInt("code"));
        // The shadow records the intent without launching anything.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/a", started.getDataString());
        // A missing url is refused with the same code as a missing tag.
        assertEquals(10102, TestEngine.call(activity, "sys", "openUrl", "{}").getInt("code"));
    }

    @Test
    public void vibratorVibratesForThePositiveTimeOnly() throws Exception {
        MainActivity activity = TestEngine.start();
        assertEquals(0, TestEngine.call(activity, "sys", "vibrator", "{\"ms\":300}").getInt("code"));
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow keeps the length of the last vibration.
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        // A zero length is refused, so nothing vibrates for it.
        assertEquals(20103, TestEngine.call(activity, "sys", "vibrator", "{\"ms\":0}").getInt("code"));
    }
}
