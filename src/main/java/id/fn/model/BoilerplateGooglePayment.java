/*
 * Holds the date, order id and token of one purchase, each empty until filled.
 */
package id.fn.model;

/*
hasil pembelian google payment
 */
public class BoilerplateGooglePayment {

    public String purchaseDate = "";
    public String purchaseGoogleOrderId = "";
    public String purchaseToken = "";

    public static BoilerplateGooglePayment init() {
        return new BoilerplateGooglePayment();
    }
}
