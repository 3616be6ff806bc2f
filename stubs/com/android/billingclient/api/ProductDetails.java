// Stand-in for the Play Billing library (not served by the registry): only what BillingHelper calls.
package com.android.billingclient.api;

public class ProductDetails {
    final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }
}
