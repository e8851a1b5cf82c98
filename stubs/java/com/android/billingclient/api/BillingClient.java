// Stand-in for Play Billing, a billing service that cannot be had here.
// It answers unpaid: a purchase flow ends cancelled unless a test's own call to payNextPurchase
// has set one. Product details come from the small catalogue below; bought purchases stay owned
// until consumed. Listener calls are posted on the main looper, as Play Billing's are.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    public static class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static class ProductType {
        public static final String INAPP = "inapp";
    }

    private static final Map<String, ProductDetails> CATALOGUE = new LinkedHashMap<String, ProductDetails>();
    static {
        CATALOGUE.put("gem_60", new ProductDetails("gem_60", "US$0.99", 990000L, "USD"));
        CATALOGUE.put("gem_300", new ProductDetails("gem_300", "US$4.99", 4990000L, "USD"));
        CATALOGUE.put("gem_980", new ProductDetails("gem_980", "US$14.99", 14990000L, "USD"));
    }

    /** Purchases bought and not yet consumed, by purchase token. */
    private static final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();
    private static boolean payNext;

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests: the next purchase flow is paid instead of cancelled. */
    public static synchronized void payNextPurchase() {
        payNext = true;
    }

    /**
     * The context is ignored here. Play Billing's builder keeps it to bind the Play Store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing in this stub. build also never checks for it or for a missing listener,
         * unlike Play Billing, whose build throws when either is absent.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        // Marked ready at once without binding any service, whereas Play Billing reports setup
        // only after connecting to the Play Store.
        ready = true;
        post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener responseListener) {
        final List<ProductDetails> found = new ArrayList<ProductDetails>();
        // Details come only from the fixed three-product catalogue, not from a store, and unknown
        // ids are dropped silently.
        for (QueryProductDetailsParams.Product product : params.productList) {
            if (CATALOGUE.containsKey(product.productId)) {
                found.add(CATALOGUE.get(product.productId));
            }
        }
        final int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        post(new Runnable() {
            @Override
            public void run() {
                responseListener.onProductDetailsResponse(result(code, ""), code == BillingResponseCode.OK ? found : new ArrayList<ProductDetails>());
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        }
        if (params.productDetailsParamsList == null || params.productDetailsParamsList.size() != 1) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "one product a purchase");
        }
        final String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        final boolean paid;
        synchronized (BillingClient.class) {
            paid = payNext;
            payNext = false;
        }
        Purchase purchase = null;
        // No purchase screen is shown. Whether the flow is paid depends only on payNextPurchase.
        if (paid) {
            try {
                String token = UUID.randomUUID().toString();
                JSONObject json = new JSONObject().put("orderId", "GPA." + token.substring(0, 18)).put("productId", productId)
                        .put("purchaseToken", token).put("purchaseState", Purchase.PurchaseState.PURCHASED)
                        .put("obfuscatedAccountId", params.obfuscatedAccountId).put("purchaseTime", System.currentTimeMillis());
                // The signature is just the token in Base64, not a signature of the purchase JSON
                // by Google's key as Play Billing gives.
                purchase = new Purchase(json.toString(), android.util.Base64.encodeToString(token.getBytes(), android.util.Base64.NO_WRAP));
                synchronized (owned) {
                    owned.put(token, purchase);
                }
            } catch (Exception e) {
                return result(BillingResponseCode.DEVELOPER_ERROR, e.toString());
            }
        }
        final Purchase bought = purchase;
        post(new Runnable() {
            @Override
            public void run() {
                if (bought != null) {
                    List<Purchase> purchases = new ArrayList<Purchase>();
                    purchases.add(bought);
                    listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases);
                } else {
                    listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "user canceled"), null);
                }
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener responseListener) {
        final List<Purchase> purchases;
        synchronized (owned) {
            purchases = new ArrayList<Purchase>(owned.values());
        }
        post(new Runnable() {
            @Override
            public void run() {
                responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases);
            }
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        final boolean consumed;
        synchronized (owned) {
            consumed = owned.remove(params.purchaseToken) != null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                responseListener.onConsumeResponse(result(consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED, ""), params.purchaseToken);
            }
        });
    }
}
