/*
 * Reports a top-up choice as the chosen vendor string, or a failure without details.
 */
package id.fn.model;

public interface InterfaceCallbackTopupProcess {

    void onSuccess(String response);

    void onFailure();
}
