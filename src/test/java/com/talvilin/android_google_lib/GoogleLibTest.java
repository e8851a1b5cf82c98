/*
 * Checks the google messages: sign-in, in-app purchase with its local order cache, product lookup,
 * app review, and re-verification of cached orders at start. The cache is read straight from the
 * "SP" preferences under ordersData. Removals come after the reply, so awaitDropped runs the main
 * looper and waits until an order's id is gone. BillingClient, ReviewManager and ApiServerStandIn
 * expose the switches, counters and logs asserted on.
 */
package com.talvilin.android_google_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.google.android.play.core.review.ReviewManager;
import com.talvilin.android_google_lib.Order.OrderEntity;
import com.talvilin.mjsdk_unity.MainActivity;
import com.talvilin.mjsdk_unity.TestEngine;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ApiServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class GoogleLibTest {

    private static String cachedOrders() {
        // Returns an empty string when nothing is cached, so contains checks then fail.
        return RuntimeEnvironment.getApplication().getSharedPreferences("SP", Context.MODE_PRIVATE).getString("ordersData", "");
    }

    /** Waits, running the main looper, until the cached orders no longer hold the text. */
    private static void awaitDropped(String text) throws Exception {
        // Runs up to 300 rounds of idling the main looper and sleeping 50 ms, about 15 s, before
        // the assertion prints the cache.
        for (int i = 0; i < 300 && cachedOrders().contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(cachedOrders(), cachedOrders().contains(text));
    }

    @Test
    public void userInfoSignsInOrFails() throws Exception {
        MainActivity activity = TestEngine.start();
        long id = TestEngine.send(activity, "google", "userInfo", "");
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The sign-in request carries the server client id, which must be the configured local
        // one.
        assertEquals("local-server-client-id.apps.googleusercontent.com", signIn.getStringExtra("server_client_id"));
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("id", "g-1").putExtra("id_token", "idTok"));
        JSONObject content = new JSONObject(TestEngine.receipt(id).getString("content"));
        assertEquals("idTok", content.getString("accessToken"));
        // id_token comes back as accessToken and the account id as userID.
        assertEquals("g-1", content.getString("userID"));

        id = TestEngine.send(activity, "google", "userInfo", "");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(50201, TestEngine.receipt(id).getInt("code"));

        MJSDK_GoogleLib_InitDealer.isCanLogin = false;
        try {
            // With isCanLogin false the call is refused with 50205; the finally block restores the
            // flag.
            assertEquals(50205, TestEngine.call(activity, "google", "userInfo", "").getInt("code"));
        } finally {
            MJSDK_GoogleLib_InitDealer.isCanLogin = true;
        }
    }

    @Test
    public void purchaseIsCachedVerifiedAndConsumed() throws Exception {
        MainActivity activity = TestEngine.start();
        // Without payNextPurchase the purchase fails with 50203 and leaves no order in the cache.
        assertEquals(50203, TestEngine.call(activity, "google", "inAppPurchases", "{\"product_id\":\"gem_60\",\"order_id\":\"MJ-P1\"}").getInt("code"));
        assertFalse(cachedOrders().contains("MJ-P1"));

        BillingClient.payNextPurchase();
        JSONObject bought = new JSONObject(TestEngine.call(activity, "google", "inAppPurchases", "{\"product_id\":\"gem_60\",\"order_id\":\"MJ-P2\"}").getString("content"));
        assertEquals("MJ-P2", bought.getString("order_id"));
        assertEquals(0.99, bought.getDouble("payment"), 0);
        assertEquals("USD", bought.getString("payment_code"));
        assertEquals("gem_60", new JSONObject(bought.getString("json_data")).getString("productId"));
        // The paid order is cached under its order_id at once, and queryPurchases lists it as
        // well.
        assertTrue(cachedOrders().contains("MJ-P2"));

        JSONArray owned = new JSONArray(TestEngine.call(activity, "google", "queryPurchases", "").getString("content"));
        assertTrue(owned.toString().contains("MJ-P2"));

        // A verify_result of "1" leads to the order's removal from the cache and from
        // queryPurchases, so delLocalOrder then finds nothing and answers 50204.
        assertEquals("1", new JSONObject(TestEngine.call(activity, "orderVerify", "google", bought.toString()).getString("content")).getString("verify_result"));
        awaitDropped("MJ-P2");
        assertFalse(TestEngine.call(activity, "google", "queryPurchases", "").getString("content").contains("MJ-P2"));
        assertEquals(50204, TestEngine.call(activity, "google", "delLocalOrder", "MJ-P2").getInt("code"));
    }

    @Test
    public void localProductAndAppReview() throws Exception {
        MainActivity activity = TestEngine.start();
        JSONArray products = new JSONArray(TestEngine.call(activity, "google", "localProduct", "{\"product_ids\":[\"gem_60\",\"none\"]}").getString("content"));
        // Of the two ids only gem_60 is known, so one product comes back; the unknown id is left
        // out and the call still succeeds.
        assertEquals(1, products.length());
        assertEquals("US$0.99", products.getJSONObject(0).getString("price"));
        // 990000 micros is 0.99 times 1,000,000, the amount behind the "US$0.99" text.
        assertEquals(990000, products.getJSONObject(0).getLong("price_amount_micros"));
        assertEquals(10102, TestEngine.call(activity, "google", "localProduct", "{}").getInt("code"));

        int before = ReviewManager.launchedFlows;
        assertEquals("appReview done", TestEngine.call(activity, "google", "appReview", "").getString("content"));
        // appReview answers with fixed text and launches exactly one review flow.
        assertEquals(before + 1, ReviewManager.launchedFlows);
    }

    @Test
    public void cachedOrdersAreVerifiedAgainAtStart() throws Exception {
        // The OrderEntity JSON is given an empty json_data and a creation time 2 * 86400 s, two
        // days, before now.
        JSONObject old = new JSONObject(new OrderEntity("MJ-OLD", 990000.0, "USD", "gem_60", "t-old").toJson());
        old.put("json_data", "{}");
        old.put("creatOrderTime", System.currentTimeMillis() / 1000 - 2 * 86400);
        // MJ-YOUNG copies MJ-OLD and changes only order_id and creatOrderTime, so age alone
        // separates MJ-OLD, which is dropped below, from MJ-YOUNG, which stays.
        JSONObject young = new JSONObject(old.toString()).put("order_id", "MJ-YOUNG").put("creatOrderTime", System.currentTimeMillis() / 1000);
        JSONObject orders = new JSONObject()
                .put("MJ-GOOD", new OrderEntity("MJ-GOOD", 4990000.0, "USD", "gem_300", "t-good").toJson())
                .put("MJ-OLD", old.toString())
                .put("MJ-YOUNG", young.toString());
        // The cache maps each order id to that order's JSON string; commit writes it
        // synchronously, before the start below reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("SP", Context.MODE_PRIVATE).edit().putString("ordersData", orders.toString()).commit();

        TestEngine.start();
        awaitDropped("MJ-GOOD");
        awaitDropped("MJ-OLD");
        assertTrue(cachedOrders().contains("MJ-YOUNG"));
        boolean verified = false;
        synchronized (ApiServerStandIn.received) {
            for (String line : ApiServerStandIn.received) {
                // Verification is proven by a google notify line that names the order's t-good
                // value and its payment of 4990000.0.
                verified |= line.startsWith("/api/recharge/notify/google") && line.contains("t-good") && line.contains("payment=4990000.0");
            }
        }
        assertTrue(verified);
    }
}
