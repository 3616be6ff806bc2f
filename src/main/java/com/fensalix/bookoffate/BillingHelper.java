/*
 * Wraps a Play Billing client for one-time products and turns confirmed purchases into the app's
 * full-version state. startConnection must be called first: once setup succeeds it queries
 * existing purchases, and launchPurchaseFlow looks up a product before opening the store sheet.
 * Query results and live purchase updates both pass through handlePurchases. It stores the
 * full-version flag in the "billing" preferences, updates MyLab, acknowledges new purchases and
 * notifies the single registered listener.
 */
package com.fensalix.bookoffate;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingHelper {
    private static final String TAG = "BillingHelper";

    /**
     * Used for preference access, string lookup and MyLab, and also passed to the client builder.
     */
    private final Context context;
    private final BillingClient billingClient;
    /**
     * Only one listener is held. setListener replaces any earlier one, and null turns notification
     * off.
     */
    private BillingHelperListener listener;

    public BillingHelper(Context context) {
        this.context = context;

        // Live purchase results, including those from launchPurchaseFlow, arrive here. Only an OK
        // code with a non-null list is processed; a cancel is logged at debug level and any other
        // code as an error. enablePendingPurchases lets pending purchases be delivered, and
        // handlePurchases skips them until they reach PURCHASED.
        billingClient = BillingClient.newBuilder(context)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                            handlePurchases(purchases);
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                            Log.d(TAG, "Purchase canceled by user");
                        } else {
                            Log.e(TAG, "Error during purchase: " + billingResult.getDebugMessage());
                        }
                    }
                })
                .enablePendingPurchases()
                .build();
    }

    public void startConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Existing purchases are queried only after a successful setup. This restores the
                // full version even when the stored flag is gone, such as after app data is
                // cleared.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "Billing setup finished successfully");
                    queryPurchases();
                } else {
                    Log.e(TAG, "Billing setup failed: " + billingResult.getDebugMessage());
                }
            }

            // A disconnect is only logged. Nothing here reconnects, so later calls fail their
            // isReady checks until startConnection runs again.
            @Override
            public void onBillingServiceDisconnected() {
                Log.e(TAG, "Billing service disconnected");
            }
        });
    }

    public void queryPurchases() {
        // Returns without querying when the client is not connected, and nothing retries it.
        if (!billingClient.isReady()) {
            Log.e(TAG, "BillingClient not ready");
            return;
        }

        // "inapp" is the one-time product type, the same value as BillingClient.ProductType.INAPP.
        billingClient.queryPurchasesAsync("inapp", new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    handlePurchases(list);
                } else {
                    Log.e(TAG, "Error querying purchases: " + billingResult.getDebugMessage());
                }
            }
        });
    }

    /**
     * Works in two asynchronous steps: fetch details for the single product id, then open the
     * store UI with the first result. The outcome is not returned here; it arrives later in the
     * PurchasesUpdatedListener set in the constructor. An unknown id gives an empty list and only
     * a log entry.
     */
    public void launchPurchaseFlow(Activity activity, String productId) {
        if (!billingClient.isReady()) {
            Log.e(TAG, "BillingClient not ready");
            return;
        }

        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        products.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());

        QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder()
                .setProductList(products)
                .build();

        billingClient.queryProductDetailsAsync(queryParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {
                    ProductDetails productDetails = list.get(0);

                    BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build();

                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(Collections.singletonList(productDetailsParams))
                            .build();

                    BillingResult result = billingClient.launchBillingFlow(activity, billingFlowParams);
                    // A non-OK result means the sheet did not open; it is only logged.
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        Log.e(TAG, "Error launching billing flow: " + result.getDebugMessage());
                    }
                } else {
                    Log.e(TAG, "Error fetching product details: " + billingResult.getDebugMessage());
                }
            }
        });
    }

    /**
     * Handles only purchases in the PURCHASED state. Pending ones are ignored until a later update
     * or query reports them as purchased. The full-version flag is set only for the product id in
     * R.string.fullId, but the listener hears about every purchased product.
     */
    private void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                Log.d(TAG, "Purchase successful: " + purchase.getProducts());

                // Сохраняем факт покупки в SharedPreferences
                if (purchase.getProducts().contains(context.getString(R.string.fullId))) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("billing", Context.MODE_PRIVATE);
                    sharedPreferences.edit().putBoolean("full_version_active", true).apply();
                    MyLab.get(context).setFullVersion(true);
                }

                // Обрабатываем незавершенную покупку
                if (!purchase.isAcknowledged()) {
                    // Play Billing refunds purchases that stay unacknowledged, so each new
                    // purchase is acknowledged. Ones already acknowledged, seen again by a later
                    // query, are skipped.
                    acknowledgePurchase(purchase);
                }

                // Вызываем обработчик завершения покупки
                if (listener != null) {
                    listener.onPurchaseCompleted(purchase);
                }
            }
        }
    }


    private void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        // The outcome is only logged. A failed acknowledgement is tried again only when a later
        // query returns the purchase still unacknowledged.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "Purchase acknowledged");
                } else {
                    Log.e(TAG, "Error acknowledging purchase: " + billingResult.getDebugMessage());
                }
            }
        });
    }

    public void setListener(BillingHelperListener listener) {
        this.listener = listener;
    }

        public void endConnection () {
            if (billingClient.isReady()) {
                billingClient.endConnection();
            }
        }

        public interface BillingHelperListener {
            void onPurchaseCompleted(Purchase purchase);
        }


    }
