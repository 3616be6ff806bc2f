// Stand-in for the Play Billing library (not served by the registry): only what BillingHelper calls.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
