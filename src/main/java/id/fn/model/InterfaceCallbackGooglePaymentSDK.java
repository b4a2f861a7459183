/*
 * Reports a purchase as its data, or as a message with an error code.
 */
package id.fn.model;

public interface InterfaceCallbackGooglePaymentSDK {

    void onSuccess(BoilerplateGooglePayment BoilerplateGooglePayment);

    void onFailure(String message, String ErrorCode);
}
