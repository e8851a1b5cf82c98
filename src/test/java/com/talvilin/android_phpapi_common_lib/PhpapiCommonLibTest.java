/*
 * Robolectric tests for the PHP API common library: network state, trace reports, account login,
 * the user session, orders, translation, heartbeat time sync and error codes. All of them are
 * driven through TestEngine.call against a local HTTP server. The HTTP calls finish off the test
 * thread, so what reached the server is checked by polling ApiServerStandIn.received and searching
 * it for request paths and parameters. Several tests change static URLs, flags or the server clock
 * offset, then restore them in finally blocks because these statics outlive a single test.
 */
package com.talvilin.android_phpapi_common_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_HttpCommonMethod;
import com.talvilin.mjsdk_unity.MainActivity;
import com.talvilin.mjsdk_unity.TestEngine;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.ApiServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class PhpapiCommonLibTest {

    /**
     * Asserts a zero code, using the whole reply as the failure message, and returns the reply for
     * callers that read content as a plain string.
     */
    private static JSONObject ok(MainActivity activity, String main, String sub, String args) throws Exception {
        JSONObject reply = TestEngine.call(activity, main, sub, args);
        assertEquals(reply.toString(), 0, reply.getInt("code"));
        return reply;
    }

    /**
     * Same check as ok, but parses content as a JSON object for commands whose content is
     * structured.
     */
    private static JSONObject okJson(MainActivity activity, String main, String sub, String args) throws Exception {
        return new JSONObject(ok(activity, main, sub, args).getString("content"));
    }

    /**
     * Polls up to 200 times at 25 ms, about 5 s in all, because requests are sent from other
     * threads. It reads the list under the list's own lock so a concurrent append cannot break the
     * loop, and it returns false on timeout so the caller's assertTrue reports the failure.
     */
    private static boolean serverReceived(String text) throws Exception {
        for (int i = 0; i < 200; i++) {
            synchronized (ApiServerStandIn.received) {
                for (String line : ApiServerStandIn.received) {
                    if (line.contains(text)) {
                        return true;
                    }
                }
            }
            Thread.sleep(25);
        }
        return false;
    }

    @Test
    public void netIpAndNetInfoFollowTheNetwork() throws Exception {
        MainActivity activity = TestEngine.start();
        // Against the local server, net ip answers with the loopback address.
        assertEquals("127.0.0.1", okJson(activity, "net", "ip", "{}").getString("ip"));
        // an ip fetch asked for before the tool address is known holds back no later one
        for (int i = 0; i < 200 && MJSDK_HttpCommonMethod.doGetIp; i++) {
            Thread.sleep(25);
        }
        String toolHead = MJSDK_HeartbeatManager._curToolHeadUrl;
        // With the tool head URL emptied, this getIp has no address to call. The URL is put back
        // straight after so the next call has one.
        MJSDK_HeartbeatManager._curToolHeadUrl = "";
        MJSDK_HttpCommonMethod.getIp();
        MJSDK_HeartbeatManager._curToolHeadUrl = toolHead;
        // Clearing the list first means the check below can only match the request from the second
        // getIp.
        ApiServerStandIn.received.clear();
        MJSDK_HttpCommonMethod.getIp();
        assertTrue(serverReceived("/api/Ip "));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow ConnectivityManager is given a connected Wi-Fi network, and idling the main
        // Looper delivers the connectivity broadcast. net info then answers "1", and after the
        // active network is set to null it answers "0".
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ok(activity, "net", "info", "").getString("content"));
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", ok(activity, "net", "info", "").getString("content"));
    }

    @Test
    public void traceMessagesReachTheTraceServer() throws Exception {
        MainActivity activity = TestEngine.start();
        // getInt throws if gameActivate returns no report_id, which fails the test.
        okJson(activity, "trace", "gameActivate", "{\"channel\":\"c1\"}").getInt("report_id");
        okJson(activity, "trace", "gameStep", "{\"step\":\"tutorial_done\"}");
        okJson(activity, "trace", "gameErr", "{\"err\":\"boom\"}");
        okJson(activity, "trace", "gameAd", "{\"revenue\":\"0.01\"}");
        // The server line shows that step reports start with _client_type=android and
        // game_id=local_buried_id.
        assertTrue(serverReceived("/api/game_trace/step_report {_client_type=android, game_id=local_buried_id"));
        assertTrue(serverReceived("step=tutorial_done"));
        assertTrue(serverReceived("/api/game_trace/ad_cash"));

        // sdkStepReport is called on the singleton directly, and its extend text, brackets and
        // hyphen included, must arrive unchanged.
        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(12345, "[a-b] step");
        assertTrue(serverReceived("extend=[a-b] step, game_id=local_buried_id"));
        assertTrue(serverReceived("step=12345"));
    }

    @Test
    public void everyAccountLoginGivesTheSameUserForTheSameAccount() throws Exception {
        MainActivity activity = TestEngine.start();
        // %s is the platform's token of this sign-in: a returning player comes back with a new one
        String[][] logins = {
                {"facebook", "{\"accessToken\":\"%s\",\"userID\":\"fb1\"}"},
                {"google", "{\"accessToken\":\"%s\",\"userID\":\"g1\"}"},
                {"vk", "{\"access_token\":\"%s\",\"user_id\":\"7\"}"},
                {"line", "{\"access_token\":\"%s\",\"user_id\":\"l1\"}"},
                {"twitter", "{\"auth_token\":\"%s\",\"token_secret\":\"s\",\"user_id\":\"tw1\"}"},
                {"guest", ""},
                {"mjacc", "{\"mj_token\":\"m\"}"},
                {"gamecenter", "{\"publicKeyUrl\":\"k\",\"playerID\":\"p\",\"signature\":\"%s\",\"gc_timestamp\":\"1\",\"salt\":\"x\"}"},
        };
        // Each platform logs in twice with different tokens, and the second token contains +, /
        // and = to test how they are encoded; both logins must give the same user_id. Templates
        // without %s, such as guest and mjacc, pass through String.format unchanged.
        for (String[] login : logins) {
            String first = okJson(activity, "accountLogin", login[0], String.format(login[1], "t1")).getString("user_id");
            assertEquals(login[0], first, okJson(activity, "accountLogin", login[0], String.format(login[1], "t2+/=")).getString("user_id"));
        }
        // The same token with a different platform user id must give a different user, so the user
        // follows the account id and not the token.
        assertNotEquals(okJson(activity, "accountLogin", "google", "{\"accessToken\":\"gT\",\"userID\":\"g2\"}").getString("user_id"),
                okJson(activity, "accountLogin", "google", "{\"accessToken\":\"gT\",\"userID\":\"g1\"}").getString("user_id"));
    }

    @Test
    public void userMessagesWorkWithTheLoggedInToken() throws Exception {
        MainActivity activity = TestEngine.start();
        // Guest login needs no args and returns the user_id and token that the later user commands
        // carry.
        JSONObject account = okJson(activity, "accountLogin", "guest", "");
        String user = "{\"user_id\":\"" + account.getString("user_id") + "\",\"token\":\"" + account.getString("token") + "\"}";

        assertEquals(account.getString("user_id"), okJson(activity, "user", "login", user).getString("user_id"));
        // user login stores the user id in shared preferences under SDK_UID.
        assertEquals(account.getString("user_id"), MJSDK_CommonMethod.getSharedPreferencesData(activity, "SDK_UID"));
        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(12346, "after login");
        // Step reports sent after login carry system=aos and a timestamp, along with the uid of
        // the logged-in user.
        assertTrue(serverReceived("step=12346, system=aos, timestamp="));
        assertTrue(serverReceived("uid=" + account.getString("user_id")));

        // Each of these subcommands only has to succeed when given the current token.
        for (String sub : new String[]{"autoLogin", "accountBind", "accountUnBind", "del", "closeDel"}) {
            okJson(activity, "user", sub, user);
        }
        assertEquals("1", ok(activity, "user", "tokenVerify", user).getString("content"));
        // mjServiceLogin takes the bare token string as its args, not a JSON object.
        assertEquals(account.getString("user_id"), okJson(activity, "user", "mjServiceLogin", account.getString("token")).getString("user_id"));

        // A stale token is refused with 30301 and content that mentions token invalid, and the
        // same code comes back for an unknown user.
        JSONObject refused = TestEngine.call(activity, "user", "tokenVerify", "{\"user_id\":\"" + account.getString("user_id") + "\",\"token\":\"old\"}");
        assertEquals(30301, refused.getInt("code"));
        assertTrue(refused.getString("content").contains("token invalid"));
        assertEquals(30301, TestEngine.call(activity, "user", "del", "{\"user_id\":\"nobody\",\"token\":\"x\"}").getInt("code"));
    }

    @Test
    public void ordersProductsVerificationAndTranslation() throws Exception {
        MainActivity activity = TestEngine.start();
        // Order ids start with MJ, product gem_60 is priced 0.99, and an unknown product gives
        // 30301.
        assertTrue(okJson(activity, "order", "createOrder", "{\"product_id\":\"gem_60\"}").getString("order_id").startsWith("MJ"));
        assertEquals("0.99", okJson(activity, "order", "getProduct", "{\"product_id\":\"gem_60\"}").getString("price"));
        assertEquals(30301, TestEngine.call(activity, "order", "getProduct", "{\"product_id\":\"nothing\"}").getInt("code"));

        // json_data holds a JSON string nested inside the args, and the purchase token and
        // signature contain +, / and = so the server must receive them verbatim.
        String purchase = "{\"order_id\":\"MJ9\",\"json_data\":\"{\\\"purchaseToken\\\":\\\"pt+7/x==\\\"}\",\"signature\":\"MEUCIQD+abc/xyz+Q==\",\"payment\":4.99,\"payment_code\":\"USD\"}";
        JSONObject verified = okJson(activity, "orderVerify", "google", purchase);
        assertEquals("1", verified.getString("verify_result"));
        assertEquals("MJ9", verified.getString("order_id"));
        // The payment of 4.99 reaches the server multiplied by 1,000,000, as 4990000.0.
        assertTrue(serverReceived("payment=4990000.0"));
        assertTrue(serverReceived("signature=MEUCIQD+abc/xyz+Q=="));
        // Renaming the purchaseToken key makes verification fail with 30301, and the content still
        // carries verify_result "0".
        JSONObject refused = TestEngine.call(activity, "orderVerify", "google", purchase.replace("purchaseToken", "token"));
        assertEquals(30301, refused.getInt("code"));
        assertEquals("0", new JSONObject(refused.getString("content")).getString("verify_result"));

        okJson(activity, "orderVerify", "huawei", "{\"json_data\":\"{\\\"purchaseToken\\\":\\\"h\\\"}\",\"signature\":\"s\"}");
        // createFormParams URL-encodes each value: the array [1,2] becomes %5B1%2C2%5D and the
        // space in "a b" becomes +.
        assertEquals("on=true&ids=%5B1%2C2%5D&name=a+b", MJSDK_HttpCommonMethod.createFormParams(new JSONObject("{\"on\":true,\"ids\":[1,2],\"name\":\"a b\"}")));
        // translation google returns the text with the target in brackets in front, and the +, &
        // and = in the text must survive the request.
        assertEquals("[fr] C++ & Java = hello world", okJson(activity, "translation", "google", "{\"text\":\"C++ & Java = hello world\",\"target\":\"fr\"}").getString("text"));
    }

    @Test
    public void heartbeatPutsTheSdkOnServerTime() throws Exception {
        TestEngine.start();
        // The server clock is set 100000 s ahead. heartbeat syncs in the background, so the loop
        // polls for up to about 5 s until getCurTime is at least 99990 s ahead of the device
        // clock, leaving ten seconds of slack.
        ApiServerStandIn.clockOffsetSeconds = 100000;
        try {
            MJSDK_HttpCommonMethod.heartbeat();
            long ahead = 0;
            for (int i = 0; i < 200 && ahead < 99990; i++) {
                Thread.sleep(25);
                ahead = MJSDK_TimeManager.getCurTime() - System.currentTimeMillis() / 1000;
            }
            assertTrue("ahead " + ahead, ahead >= 99990);
        } finally {
            // Resetting the offset and sending another heartbeat puts the SDK back on device time
            // for later tests.
            ApiServerStandIn.clockOffsetSeconds = 0;
            MJSDK_HttpCommonMethod.heartbeat();
        }
    }

    @Test
    public void errorsOfTheDealers() throws Exception {
        MainActivity activity = TestEngine.start();
        // A login missing its userID gives 10102, and args that are not JSON give 10100.
        assertEquals(10102, TestEngine.call(activity, "accountLogin", "facebook", "{\"accessToken\":\"t\"}").getInt("code"));
        assertEquals(10100, TestEngine.call(activity, "user", "login", "not json").getInt("code"));
        String head = MJSDK_HeartbeatManager._curLoginHeadUrl;
        // Nothing answers on port 1 of the loopback address, so login fails with 30003. The saved
        // head is put back in finally because the field is static.
        MJSDK_HeartbeatManager._curLoginHeadUrl = "http://127.0.0.1:1";
        try {
            assertEquals(30003, TestEngine.call(activity, "accountLogin", "guest", "").getInt("code"));
        } finally {
            MJSDK_HeartbeatManager._curLoginHeadUrl = head;
        }
    }
}
