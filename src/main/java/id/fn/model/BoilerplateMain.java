/*
 * Keeps the latest product detail list in one static field shared by all instances; a null list
 * leaves the earlier one in place.
 */
package id.fn.model;

import android.app.Activity;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

/*
menyimpan detail produk google payment
 */
public class BoilerplateMain {

    public static List<SkuDetails> SkuDetails_ = new ArrayList<>();

    public void setSkuDetails(List<SkuDetails> SkuDetailsList, Activity Activity_) {
        if (SkuDetailsList != null) {
            SkuDetails_ = SkuDetailsList;
        }
    }
}
