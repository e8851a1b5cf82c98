/*
 * Carries the game's in-app purchases through Play Billing. init connects the client.
 * inAppPurchases buys a product and localProduct prices products, both after fetching product
 * details. queryPurchases lists unconsumed purchases, and consumeOrder finishes an order after the
 * server has verified it. All methods share the static client, the activity and a product-details
 * cache. init must run first, and a product's details must be cached before its purchase can be
 * answered. inAppPurchases and queryPurchases make sure of that by querying first. Only one
 * purchase flow waits at a time, through purchaseCommiter, and the shared PurchasesUpdatedListener
 * answers it.
 */
package com.talvilin.android_google_lib;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.talvilin.android_google_lib.Order.OrderMgr;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purchases over Play Billing. The game's order id goes to Billing as the obfuscated account id, so
 * a purchase names its order. A bought purchase is kept with OrderMgr until the server verified it
 * and is answered with what orderVerify/google takes: order_id, json_data, signature, payment (in
 * the currency's units) and payment_code.
 */
public class GooglePayMgr {
    private static final String TAG = "GooglePayMgr";

    /**
     * Set only by init, which must run before any other method here.
     */
    private static Activity activity;
    private static BillingClient billingClient;
    /** The google/inAppPurchases caller waiting for the purchase flow. */
    private static _IMJSDK_MsgCommiter purchaseCommiter;
    /** The store's details of the products asked for so far, by product id. */
    private static final Map<String, ProductDetails> productDetailsMap = new HashMap<String, ProductDetails>();

    /**
     * Receives every purchase update from the client built in init. It answers only the waiting
     * caller and logs updates when nobody waits.
     */
    private static final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Taking and clearing the commiter first means this listener answers each purchase
            // flow at most once, whichever branch follows.
            _IMJSDK_MsgCommiter commiter = purchaseCommiter;
            purchaseCommiter = null;
            if (commiter == null) {
                AppLog.e(TAG, "onPurchasesUpdated: nobody waits, " + billingResult);
                return;
            }
            // Cancellation answers 50203. Any other non-OK code, or an OK update with no
            // purchases, answers 50202.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                commiter.commitFail(50203, "purchase canceled, " + billingResult);
                return;
            }
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null || purchases.isEmpty()) {
                commiter.commitFail(50202, "purchase fail, " + billingResult);
                return;
            }
            try {
                // Only the first purchase and its first product are used, so an update with
                // several products is answered for that one alone.
                Purchase purchase = purchases.get(0);
                String productId = purchase.getProducts().get(0);
                ProductDetails.OneTimePurchaseOfferDetails offer = productDetailsMap.get(productId).getOneTimePurchaseOfferDetails();
                JSONObject answer = purchaseJson(purchase);
                // The order is recorded before the answer is sent. Its price goes in micros as a
                // double, e.g. 4990000.0, while the answer carries 4.99.
                OrderMgr.addOrder(answer.getString("order_id"), (double) offer.getPriceAmountMicros(), offer.getPriceCurrencyCode(),
                        productId, purchase.getPurchaseToken());
                commiter.commitCallbackMsg(answer.toString());
            } catch (Exception e) {
                // A product whose details are missing from the cache ends here as 50202 through
                // the lookup's exception, and so does any JSON error.
                commiter.commitFail(50202, "purchase answer fail: " + e.getMessage());
            }
        }
    };

    public static void init(Activity a) {
        activity = a;
        // Every purchase launched through this client reports to purchasesUpdatedListener.
        billingClient = BillingClient.newBuilder(a).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        // Setup and disconnection results are only logged, and nothing here waits for the
        // connection.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                AppLog.e(TAG, "onBillingSetupFinished: " + billingResult);
            }

            @Override
            public void onBillingServiceDisconnected() {
                AppLog.e(TAG, "onBillingServiceDisconnected");
            }
        });
    }

    /** What orderVerify/google takes, for a purchase whose product's details are known. */
    private static JSONObject purchaseJson(Purchase purchase) throws JSONException {
        // Details for the purchase's first product must already be cached, or this lookup throws
        // for the caller to catch.
        ProductDetails.OneTimePurchaseOfferDetails offer = productDetailsMap.get(purchase.getProducts().get(0)).getOneTimePurchaseOfferDetails();
        JSONObject answer = new JSONObject();
        // order_id is read back from the account identifier that inAppPurchases set to the game's
        // orderId.
        answer.put("order_id", purchase.getAccountIdentifiers().getObfuscatedAccountId());
        answer.put("json_data", purchase.getOriginalJson());
        answer.put("signature", purchase.getSignature());
        // Dividing micros by 1E06 gives the currency's units, e.g. 4990000 becomes 4.99.
        answer.put("payment", offer.getPriceAmountMicros() / 1E06);
        answer.put("payment_code", offer.getPriceCurrencyCode());
        return answer;
    }

    /** Asks the store for the products' details, keeps them, and hands them on. */
    private static void queryProductDetails(List<String> productIds, final ProductDetailsResponseListener listener) {
        // Every id is asked for as a one-time INAPP product.
        List<QueryProductDetailsParams.Product> products = new ArrayList<QueryProductDetailsParams.Product>();
        for (String productId : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP).build());
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                        // The cache is filled before the caller's listener runs, so purchaseJson
                        // can find these products from inside it.
                        for (ProductDetails details : productDetailsList) {
                            productDetailsMap.put(details.getProductId(), details);
                        }
                        listener.onProductDetailsResponse(billingResult, productDetailsList);
                    }
                });
    }

    /**
     * Buys productId for the game's orderId; the purchase listener answers.
     */
    public static void inAppPurchases(final String productId, final String orderId, final _IMJSDK_MsgCommiter commiter) {
        queryProductDetails(Collections.singletonList(productId), new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                // A non-OK query or an unknown product answers 50202, and no flow starts.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || productDetailsList.isEmpty()) {
                    commiter.commitFail(50202, "product not found: " + productId + ", " + billingResult);
                    return;
                }
                List<BillingFlowParams.ProductDetailsParams> params = new ArrayList<BillingFlowParams.ProductDetailsParams>();
                params.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetailsList.get(0)).build());
                // Set before launching so the listener finds the caller. A rejected launch clears
                // it again, so no later update answers this caller.
                purchaseCommiter = commiter;
                // The game's orderId is attached as the purchase's account identifier.
                // purchaseJson and consumeOrder read it back to match the purchase to its order.
                BillingResult launch = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(params).setObfuscatedAccountId(orderId).build());
                if (launch.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    purchaseCommiter = null;
                    commiter.commitFail(50202, "launchBillingFlow fail, " + launch);
                }
            }
        });
    }

    /**
     * Answers a JSON array of the owned purchases not consumed yet, each as a purchase is answered.
     */
    public static void queryPurchases(final _IMJSDK_MsgCommiter commiter) {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, final List<Purchase> purchases) {
                        // A non-OK query answers 50202 before any details are fetched.
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            commiter.commitFail(50202, "queryPurchases fail, " + billingResult);
                            return;
                        }
                        // The owned products' details are fetched so purchaseJson can price each
                        // purchase.
                        List<String> productIds = new ArrayList<String>();
                        for (Purchase purchase : purchases) {
                            productIds.add(purchase.getProducts().get(0));
                        }
                        queryProductDetails(productIds, new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(BillingResult detailsResult, List<ProductDetails> productDetailsList) {
                                JSONArray answer = new JSONArray();
                                try {
                                    for (Purchase purchase : purchases) {
                                        // Only PURCHASED purchases are answered and pending ones
                                        // are skipped, so the array may be empty.
                                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                            answer.put(purchaseJson(purchase));
                                        }
                                    }
                                    commiter.commitCallbackMsg(answer.toString());
                                } catch (Exception e) {
                                    commiter.commitFail(50202, "queryPurchases answer fail: " + e.getMessage());
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Answers a JSON array of {"product_id", "price", "price_amount_micros", "price_currency_code"}
     * for the products the store has.
     */
    public static void localProduct(List<String> productIds, final _IMJSDK_MsgCommiter commiter) {
        queryProductDetails(productIds, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    commiter.commitFail(50202, "localProduct fail, " + billingResult);
                    return;
                }
                JSONArray answer = new JSONArray();
                try {
                    for (ProductDetails details : productDetailsList) {
                        // Each entry looks like
                        // {"product_id":"gem_1","price":"$4.99","price_amount_micros":4990000,"price_currency_code":"USD"}.
                        // Ids the store did not return are simply absent.
                        ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
                        answer.put(new JSONObject().put("product_id", details.getProductId()).put("price", offer.getFormattedPrice())
                                .put("price_amount_micros", offer.getPriceAmountMicros()).put("price_currency_code", offer.getPriceCurrencyCode()));
                    }
                } catch (JSONException e) {
                    // A JSON error answers 50202 and returns, so no partial array is sent.
                    commiter.commitFail(50202, "localProduct answer fail: " + e.getMessage());
                    return;
                }
                commiter.commitCallbackMsg(answer.toString());
            }
        });
    }

    /**
     * Consumes the purchase of the game's orderId, once the server has verified it, and drops the
     * cached order. An order with no owned purchase is dropped too and answered with 50204.
     */
    public static void consumeOrder(final String orderId, final _IMJSDK_MsgCommiter commiter) {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        // The purchase is matched by its account identifier equal to orderId. The
                        // first match is consumed and the method returns, so later matches are
                        // left untouched.
                        for (Purchase purchase : purchases) {
                            if (orderId.equals(purchase.getAccountIdentifiers().getObfuscatedAccountId())) {
                                billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                                        new ConsumeResponseListener() {
                                            @Override
                                            public void onConsumeResponse(BillingResult consumeResult, String purchaseToken) {
                                                if (consumeResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                                    commiter.commitFail(50204, "consume fail, " + consumeResult);
                                                    return;
                                                }
                                                // The cached order is dropped only after a
                                                // successful consume. A failed consume keeps it and
                                                // answers 50204.
                                                OrderMgr.delOrder(orderId);
                                                commiter.commitCallbackMsg("delLocalOrder suc, order_id=" + orderId);
                                            }
                                        });
                                return;
                            }
                        }
                        // Reached only when no owned purchase matched, so the cached order is
                        // removed without any consume.
                        OrderMgr.delOrder(orderId);
                        commiter.commitFail(50204, "no owned purchase for order_id=" + orderId);
                    }
                });
    }
}
