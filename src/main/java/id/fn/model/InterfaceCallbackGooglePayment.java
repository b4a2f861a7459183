/*
 * Callbacks for one purchase: its data on success, a message and code on failure, and the
 * acknowledgement result.
 */
package id.fn.model;

import com.android.billingclient.api.BillingResult;

public interface InterfaceCallbackGooglePayment {

    void onSuccess(BoilerplateGooglePayment BoilerplateGooglePayment, BillingResult ResultBundle, String product);

    void onFailure(String message, String ErrorCode);

    void onSuccessAcknowledge(BillingResult ResultBundle);
}
