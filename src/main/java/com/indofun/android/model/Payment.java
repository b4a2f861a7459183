/*
 * Record of a finished topup, built from the server's payment response. Its fields are private
 * with no setters, and toString_ puts all four on one line for logging.
 */
package com.indofun.android.model;

public class Payment {

    private String orderId;
    private String productId;
    private String vendor;
    private String status;

    public Payment(String orderId, String productId, String vendor, String status) {
        this.orderId = orderId;
        this.productId = productId;
        this.vendor = vendor;
        this.status = status;
    }

    /**
     * For example, orderId A1 and status paid give "orderId A1 productId … vendor … status paid".
     */
    public String toString_() {
        return "orderId " + orderId + " productId " + productId + " vendor " + vendor + " status " + status;
    }
}
