/*
 * Holds one purchase's details and turns them into the JSON that order verification expects,
 * stamped with the time this object was built.
 */
package com.talvilin.android_google_lib.Order;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase kept until the server has verified it. toJson gives what orderVerify/google takes,
 * so a cached order can be verified again, plus creatOrderTime in seconds for OrderMgr's threshold.
 */
public class OrderEntity {
    private final String orderId;
    /**
     * The price in micros; toJson divides it by 1E06, so 4990000.0 goes out as a payment of 4.99.
     */
    private final Double priceAmountMicros;
    private final String priceCurrencyCode;
    private final String productId;
    private final String purchaseToken;
    private final long creatOrderTime;

    public OrderEntity(String orderId, Double priceAmountMicros, String priceCurrencyCode, String productId, String purchaseToken) {
        this.orderId = orderId;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.creatOrderTime = System.currentTimeMillis() / 1000;
    }

    /**
     * json_data carries the product and purchase token by which the server checks the purchase
     * with Google; a cached order has no signature.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            JSONObject purchase = new JSONObject();
            purchase.put("obfuscatedAccountId", orderId);
            purchase.put("productId", productId);
            purchase.put("purchaseToken", purchaseToken);
            json.put("order_id", orderId);
            // json_data is a string that holds nested JSON, not an object, so the reader must
            // parse it a second time.
            json.put("json_data", purchase.toString());
            json.put("signature", "");
            json.put("payment", priceAmountMicros / 1E06);
            json.put("payment_code", priceCurrencyCode);
            json.put("creatOrderTime", creatOrderTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
