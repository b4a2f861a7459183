/*
 * Reports SDK start-up as a code and message on success, or a code alone on failure.
 */
package id.fn.model;

public interface InterfaceInitSDK {

    void onSuccessInitSDK(int code, String message);

    void onFailedInitSDK(int code);
}
