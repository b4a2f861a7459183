/*
 * Lets the player pick a payment vendor and reports the outcome once. open stores the vendor array
 * and callback in static fields and starts this screen on the UI thread; onCreate lists the
 * vendors, each row showing an image downloaded to the cache and decoded on the UI thread. The
 * isReported flag decides which callback fires: choosing a row reports the vendor, leaving through
 * back or finish reports failure, and whichever comes first wins. Because the data is static, a
 * second open replaces what an open screen reads.
 */
package id.fn.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import id.fn.R;
import id.fn.controller.Common;
import id.fn.library.LibOkhttp;
import id.fn.model.InterfaceCallbackOkhttp;
import id.fn.model.InterfaceCallbackTopupProcess;
import id.fn.model.ViewHolderRView;

import org.json.JSONArray;
import org.json.JSONObject;

/*
pilih vendor pembayaran. onSuccess(vendor) saat vendor dipilih, onFailure() saat keluar tanpa memilih
 */
public class PaymentChooserActivity extends Activity {

    /*diisi oleh open*/
    public static JSONArray JSONArray_vendors;
    /**
     * Both report paths call it, so open must have set it before this screen can finish.
     */
    public static InterfaceCallbackTopupProcess InterfaceCallbackTopupProcess_;

    /**
     * Per instance, so each opened screen reports at most once.
     */
    private boolean isReported = false;

    public static Common c() {
        return Common.c();
    }

    /*bisa dipanggil dari thread okhttp*/
    public static void open(Activity Activity_, JSONArray vendors, InterfaceCallbackTopupProcess callback) {
        c().log("PaymentChooserActivity open " + vendors);
        JSONArray_vendors = vendors;
        InterfaceCallbackTopupProcess_ = callback;
        // The static fields are set at once, and the start is posted because open may run on an
        // OkHttp thread.
        Activity_.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity_.startActivity(new Intent(Activity_, PaymentChooserActivity.class));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.idfn_payment_chooser);
        RecyclerView RecyclerView_ = findViewById(R.id.idfn_payment_chooser_list);
        RecyclerView_.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView_.setAdapter(new RecyclerView.Adapter<ViewHolderRView>() {
            @Override
            public ViewHolderRView onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.idfn_payment_chooser_row, parent, false);
                ViewHolderRView holder = new ViewHolderRView(view);
                holder.setImageView_typePayment((ImageView) view.findViewById(R.id.idfn_payment_chooser_row_image));
                holder.setViewClick_(view);
                return holder;
            }

            @Override
            public void onBindViewHolder(ViewHolderRView holder, int position) {
                // Each vendor object gives "image", the icon URL, and "vendor", the value reported
                // on tap.
                JSONObject vendor = JSONArray_vendors.optJSONObject(position);
                // A download starts on every bind, so a row scrolled back into view fetches again
                // into the same cache file.
                setImage(holder.getImageView_typePayment(), vendor.optString("image"));
                holder.getViewClick_().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        chooseVendor(vendor.optString("vendor"));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return JSONArray_vendors.length();
            }
        });
    }

    private void setImage(ImageView ImageView_, String url) {
        LibOkhttp.init().downloadImage(url, this, LibOkhttp.type_png, new InterfaceCallbackOkhttp() {
            @Override
            public void setOriginActivity(Activity activity) {

            }

            @Override
            public void onSuccess(int response_code, String response) {
                // decodeFile returns null for a file it cannot decode, which leaves the row
                // without an image.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageView_.setImageBitmap(BitmapFactory.decodeFile(response));
                    }
                });
            }

            @Override
            public void onFailure(String response) {
                // A failed icon is only logged; the row still responds to taps.
                c().log("PaymentChooserActivity image " + url + " onFailure " + response);
            }
        });
    }

    private void chooseVendor(String vendor) {
        if (isReported) {
            return;
        }
        // The flag is set before finish so finish skips onFailure; in the other order a chosen
        // vendor would first be reported as a failure.
        isReported = true;
        finish();
        InterfaceCallbackTopupProcess_.onSuccess(vendor);
    }

    @Override
    public void onBackPressed() {
        // Routes back through finish so leaving by back is reported like any other exit.
        finish();
    }

    /*keluar (back / finish) tanpa memilih vendor*/
    @Override
    public void finish() {
        // Tapping a vendor and then pressing back gives onSuccess once; the later finish finds
        // isReported true and reports nothing.
        if (!isReported) {
            isReported = true;
            c().log("PaymentChooserActivity left without a vendor");
            InterfaceCallbackTopupProcess_.onFailure();
        }
        super.finish();
    }
}
