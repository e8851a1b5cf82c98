/*
 * Tests MainActivity and the MJSDK core: which components register at startup, the JSON message
 * round trip with the engine, the callback proxy channel, forwarding of activity callbacks to
 * listeners, and the log file. Engine traffic is observed through TestEngine, whose find methods
 * look up messages sent to a named engine method by a key and value.
 */
package com.talvilin.mjsdk_unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Activity_Result;
import com.talvilin.sdk_common_lib.MJSDK_Common._IMJSDK_Activity_Result;
import com.talvilin.sdk_common_lib.MJSDK_Common._IMJSDK_CallBack_Proxy;
import com.talvilin.sdk_common_lib.MJSDK_Common.Util.LogFileMgr;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startInitialisesComponentsAndKeepsTheirVersions() {
        MainActivity activity = TestEngine.start();
        // Every listed component tag must have registered a version during start.
        for (String tag : new String[]{"MJSDK_Unity", "MJSDK_Resource", "MJSDK_PhpapiCommon", "MJSDK_WebView", "MJSDK_Google",
                "MJSDK_Facebook", "MJSDK_AppLovin", "MJSDK_Appsflyer", "MJSDK_Firebase", "MJSDK_JgPush", "MJSDK_Vk", "MJSDK_MJacc"}) {
            assertNotNull(tag, MJSDK.getComponentVersion(tag));
        }
        // Build versions are checked exactly for two components, and an unknown tag gives null.
        assertEquals(4, MJSDK.getComponentVersion("MJSDK_Resource").getBuildVersion());
        assertEquals(7, MJSDK.getComponentVersion("MJSDK_PhpapiCommon").getBuildVersion());
        assertNull(MJSDK.getComponentVersion("MJSDK_Nothing"));
        assertTrue(MJSDK.dealPreActivityInit());
        assertTrue(MJSDK.dealAfterActivityInit());
        assertEquals(activity, MJSDK.getMainActivity());
    }

    @Test
    public void messageRoundTrip() throws Exception {
        MainActivity activity = TestEngine.start();
        JSONObject reply = TestEngine.call(activity, "sys", "mjAdfrom", "{}");
        assertEquals(0, reply.getInt("code"));
        JSONObject content = new JSONObject(reply.getString("content"));
        // mjAdfrom's adfrom2 is "aos_" followed by the package name.
        assertEquals("aos_com.talvilin.poi.mini01.aos", content.getString("adfrom2"));

        // callbackId 0: dealt with, but nothing comes back
        TestEngine.sendWithId(activity, "sys", "mjAdfrom", "{}", 0);
        // A receipt with callbackId 0 must not be found.
        assertNull(TestEngine.findOrNull("MJSDK.ReceivePlatformReceipt", "callbackId", 0, 100));

        // An unknown subcommand is reported through onMJPhoneError with 10101 and a "main - sub"
        // message, and malformed JSON with 10100.
        TestEngine.send(activity, "sys", "noSuchOrder", "{}");
        assertEquals("sys - noSuchOrder", TestEngine.find("MJSDK.onMJPhoneError", "errCode", 10101).getString("errMsg"));

        activity.unityCallFunc("{not json");
        assertNotNull(TestEngine.find("MJSDK.onMJPhoneError", "errCode", 10100));
    }

    @Test
    public void proxyChannelReachesTheRegisteredProxy() {
        TestEngine.start();
        final List<String> got = new ArrayList<String>();
        new MJSDK_Unity_CallBack_Proxy().registerCallBack(new _IMJSDK_CallBack_Proxy() {
            public void onMJSDKError(String errMsg) { got.add("error " + errMsg); }
            public void onMJSDKMsg(String msg) { got.add("msg " + msg); }
            public void onSDKDealDone(String s) { got.add("done " + s); }
            public void onSDKDealFail(String s) { got.add("fail " + s); }
        });
        MJSDK.sendMsgToEngineByProxy("mj", "specificUrl", "http://x");
        MJSDK.onSDKErrorByProxy(7, "e");
        // The committers carry callback ids 5 and 6, and the proxy wraps each committed content
        // with its code and callbackId.
        new com.talvilin.mjsdk_unity.MsgCommiter.MJSDK_Unity_MsgCommiter(5, "a", "b", "").commitCallbackMsgByProxy("ok");
        new com.talvilin.mjsdk_unity.MsgCommiter.MJSDK_Unity_MsgCommiter(6, "a", "b", "").commitFailByProxy(9, "no");
        assertEquals("msg {\"mainOrder\":\"mj\",\"subOrder\":\"specificUrl\",\"msg\":\"http:\\/\\/x\"}", got.get(0));
        assertEquals("error {\"errCode\":7,\"errMsg\":\"e\"}", got.get(1));
        assertEquals("done {\"code\":0,\"callbackId\":5,\"content\":\"ok\"}", got.get(2));
        assertEquals("fail {\"code\":9,\"callbackId\":6,\"content\":\"no\"}", got.get(3));
    }

    @Test
    public void activityCallbacksReachEveryListener() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // The listener list is static, so it is cleared before setup to keep leftover listeners
        // from other tests out of this one.
        MJSDK_Activity_Result.activityResultObjs.clear();
        controller.setup();
        final List<String> got = new ArrayList<String>();
        MJSDK_Activity_Result.activityResultObjs.add(new _IMJSDK_Activity_Result() {
            public void onActivityResult(int requestCode, int resultCode, Intent data) { got.add("result " + requestCode); }
            public void onDestroy() { got.add("destroy"); }
            public void onRequestPermissionsResult(int requestCode, String[] p, int[] g) { got.add("permissions " + requestCode); }
            public void onResume() { got.add("resume"); }
        });
        Intent request = new Intent("x");
        controller.get().startActivityForResult(request, 42);
        // Receiving a result for the started intent reaches onActivityResult with request code 42.
        shadowOf(controller.get()).receiveResult(request, 0, null);
        controller.get().onRequestPermissionsResult(3, new String[0], new int[0]);
        // setup's own resume ran before the listener was added, so only this resume and the later
        // destroy are recorded, leaving exactly four entries in order.
        controller.pause().resume();
        controller.pause().stop().destroy();
        assertEquals("result 42", got.get(0));
        assertEquals("permissions 3", got.get(1));
        assertEquals("resume", got.get(2));
        assertEquals("destroy", got.get(3));
    }

    /**
     * Joins the UTF-8 text of every file in the log directory under filesDir, and fails if the
     * directory does not exist.
     */
    private static String logFiles(MainActivity activity) throws Exception {
        File[] files = new File(activity.getFilesDir(), LogFileMgr.LOG_DIR).listFiles();
        assertNotNull(files);
        StringBuilder all = new StringBuilder();
        for (File f : files) {
            all.append(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
        }
        return all.toString();
    }

    @Test
    public void logFileHoldsTheRunsLog() throws Exception {
        MainActivity activity = TestEngine.start();
        AppLog.e("Test", "a line for the file");
        // AppLog.e writes the line to the file with MJSDK_ANDROID_ in front of the tag.
        assertTrue(logFiles(activity).contains("MJSDK_ANDROID_Test: a line for the file"));

        // SHOWLOG is switched off in the app's metadata and the app is started again so that the
        // flag is read anew. finally switches it back on for later tests.
        Bundle metaData = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        metaData.putBoolean(AppLog.SHOWLOG, false);
        try {
            activity = TestEngine.start();
            AppLog.fileWrite("Test", "written with logging off");
            AppLog.e("Test", "logged with logging off");
        } finally {
            metaData.putBoolean(AppLog.SHOWLOG, true);
        }
        // With logging off, fileWrite still writes to the file, but AppLog.e does not.
        assertTrue(logFiles(activity).contains("Test: written with logging off"));
        assertFalse(logFiles(activity).contains("logged with logging off"));
    }
}
