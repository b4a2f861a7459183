/*
 * Runs in-app purchases through the Google Play Billing client and reports each outcome to one SDK
 * callback. initBillingClient must run first: it keeps the Activity, builds the single static
 * BillingClient and, once connected, loads the saved SKU list. googlePayment or googlePaymentSubs
 * looks up one product, and this instance receives the details and launches the billing flow. Each
 * purchase update is acknowledged and consumed after a delay, and the success or failure reaches
 * the SDK callback through InterfaceCallbackGooglePayment_. Pending purchases can be saved as a
 * JSON array in preferences and later replayed to the server by stuckgooglepaymentsolve and
 * stuckgooglepaymentsolvefinal.
 */
package id.fn.library;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import id.fn.R;
import id.fn.controller.Common;
import id.fn.controller.WebApi;
import id.fn.model.BoilerplateGooglePayment;
import id.fn.model.BoilerplateMain;
import id.fn.model.BoilerplateWebapi;
import id.fn.model.InterfaceCallbackGooglePayment;
import id.fn.model.InterfaceCallbackGooglePaymentSDK;
import id.fn.model.InterfaceCallbackTopupProcess;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
memuat atau melakukan proses transaksi pembelian lewat google payment
 */
public class LibGooglePayment implements SkuDetailsResponseListener, AcknowledgePurchaseResponseListener {

    public static final boolean testk = false;
    /**
     * Result code for failures that do not come from a Billing library code, such as pending,
     * unspecified or unknown purchase states and caught exceptions; ErrorPayment reports it with
     * the GooglePurchaseFailed_another message plus the extra text.
     */
    public static final int responseCodeCustom = 9119;
    /**
     * Static Activity set by initBillingClient and shared by every static path: toasts, the
     * UI-thread consume scheduling, resource lookups and launchBillingFlow all use it rather than
     * the Activity passed to googlePayment.
     */
    public static Activity Activity_;
    /**
     * Set true only in onBillingSetupFinished with an OK result and false on disconnect; every
     * purchase entry point and the consume step check it first.
     */
    private static boolean isBillingClientConnected_;
    /**
     * Built once by initBillingClient and reused for the rest of the process; it stays null when
     * the indosdk_isGooglePayment resource is false, so getBillingClient() callers depend on that
     * setup having succeeded.
     */
    private static BillingClient BillingClient_;
    /**
     * Receiver of the final result, replaced on every googlePayment or googlePaymentSubs call, so
     * only the latest caller is told about later purchase updates.
     */
    private static InterfaceCallbackGooglePaymentSDK InterfaceCallbackGooglePaymentSDK_;
    /**
     * Holds the most recent runnable posted by googlePayment_consumeAsync; each call overwrites
     * it.
     */
    static Runnable RunnableToast;
    /**
     * Web API payload from the last googlePayment call, kept so that a purchase that later arrives
     * in PENDING state can be saved with it by stuckgooglepaymentset.
     */
    static BoilerplateWebapi BoilerplateWebapi_pending;


    /**
     * A fresh instance is needed because it is the SkuDetailsResponseListener passed to
     * querySkuDetailsAsync in googlePayment and googlePaymentSubs.
     */
    public static LibGooglePayment init() {
        return new LibGooglePayment();
    }

    /**
     * Shorthand used throughout for Common.c().
     */
    public static Common c() {
        return Common.c();
    }

    /**
     * Loads details for every SKU in the saved list once per process and hands them to
     * BoilerplateMain.setSkuDetails. An empty saved value returns before the ready flag is set, so
     * a later call can try again; any exception is swallowed.
     */
    public static void getSKUALL(final Activity Activity_) {

        if (Common.isLibGooglePaymentReady) {
            return;
        }

        try {

            // The saved value is expected to be a JSON array of product id strings, for example
            // ["a","b"], which becomes the skuList below.
            String setget_preference_str_crypt = c().setget_preference_str_crypt("", Activity_, c().get_id, "sku2233lists");

            if (TextUtils.isEmpty(setget_preference_str_crypt)) {
                return;
            }
            JSONArray JSONArray_ = new JSONArray(setget_preference_str_crypt);

            // Marked ready before the query is sent, so a failed or empty response will not lead
            // to a second attempt in this process.
            Common.isLibGooglePaymentReady = true;

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            List<String> skuList = new ArrayList<>();
            for (int i = 0; i < JSONArray_.length(); i++) {
                skuList.add(JSONArray_.optString(i));
            }
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

            // Queried as INAPP only; the result is passed on unchecked, even when the response
            // code is not OK.
            getBillingClient().querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList) {
                            // Process the result.
                            new BoilerplateMain().setSkuDetails(skuDetailsList, Activity_);

                        }
                    });

        } catch (Exception e) {
        }

    }


    /**
     * Appends one pending purchase record to the saved JSON array, tells the user the order id,
     * then starts the pending-solver service.
     */
    public static void stuckgooglepaymentwrite(final BoilerplateWebapi BoilerplateWebapi_, Purchase Purchase_) {

        try {
            // Copies purchase time, token and order id into the web API payload so that
            // getPaymentpending below returns a JSON object that includes them.
            BoilerplateWebapi_.setPaymentPendingFinal(String.valueOf(Purchase_.getPurchaseTime()), Purchase_.getPurchaseToken(), Purchase_.getOrderId());



            String paymentpending_ = BoilerplateWebapi_.getPaymentpending();

            String finalD = c().setget_preference_str_crypt("", BoilerplateWebapi_.Activity_, c().get_id, "sdkidfn1122stu93g00glpy");


            JSONArray JSONArray_ = null;

            // With nothing saved a new array is started; otherwise the record is added to the end
            // of the existing one, so the same order can appear twice if it is saved twice.
            if (TextUtils.isEmpty(finalD)) {
                JSONArray_ = new JSONArray();
                JSONArray_.put(new JSONObject(paymentpending_));
            } else {
                JSONArray_ = new JSONArray(finalD);
                JSONArray_.put(new JSONObject(paymentpending_));
            }


            finalD = JSONArray_.toString();

            //simpan data
            c().setget_preference_str_crypt(finalD, BoilerplateWebapi_.Activity_, c().set_id, "sdkidfn1122stu93g00glpy");

            String tmp = c().getStringXML(R.string.translation_paymentstuck1_2, BoilerplateWebapi_.Activity_);
            String tmp2 = c().getStringXML(R.string.translation_paymentstuck2_2, BoilerplateWebapi_.Activity_);

            // Message reads as the first translated string, the Google order id, then the second
            // string, each separated by a space.
            tmp = (tmp + (" " + Purchase_.getOrderId() + " ") + tmp2);

            c().showToastLong(BoilerplateWebapi_.Activity_, tmp);

            // Started after the write so the solver can find the new entry.
            c().GooglePaymentPendingSolverService();
        } catch (Exception e) {
        }
    }


    public static boolean stuckgooglepaymentcheckgpa(String Purchase_) {

        return true;

    }


    /**
     * Saves a pending purchase when pending solving is on. stuckgooglepaymentcheckgpa returns
     * true, so both branches end in stuckgooglepaymentwrite, whether or not a list is already
     * saved.
     */
    public static void stuckgooglepaymentset(final Context Activity_, final BoilerplateWebapi BoilerplateWebapi_, Purchase Purchase_) {



        String finalD = c().setget_preference_str_crypt("", Activity_, c().get_id, "sdkidfn1122stu93g00glpy");


        try {

            if (TextUtils.isEmpty(finalD)) {
                stuckgooglepaymentwrite(BoilerplateWebapi_, Purchase_);
            } else {
                //check apakah ada manipulasi GPA ?
                if (stuckgooglepaymentcheckgpa(Purchase_.getOrderId())) {
                    stuckgooglepaymentwrite(BoilerplateWebapi_, Purchase_);
                }
            }
        } catch (Exception e) {
        }
    }

    public static void stuckgooglepaymentsetgakepake(final Context Activity_, final BoilerplateWebapi BoilerplateWebapi_, Purchase Purchase_) {



    }


    /**
     * Replays every saved pending record to the server through WebApi.doPaymentGoogle and then
     * writes back a reduced list. A saved value that is not a JSON array, or is empty, throws on
     * parsing and is swallowed.
     */
    public static void stuckgooglepaymentsolvefinal(final Activity Activity_) {

        try {

            c().log("stuckgooglepaymentsolvefinal call ");

            final String finalD = c().setget_preference_str_crypt("", Activity_, c().get_id, "sdkidfn1122stu93g00glpy");

            // Parsed twice: pending is read by index while pending_ is shrunk, so removals do not
            // shift the indexes the loop reads from.
            JSONArray pending = new JSONArray(finalD);

            JSONArray pending_ = new JSONArray(finalD);//pending untuk di update jika ada pembayaran yang di solved



            // The list written back after this loop is built only from these removals, so it does
            // not depend on whether onSuccess or onFailure runs for any record.
            for (int i = 0; i < pending.length(); i++) {
                try {
                    JSONObject JSONObject_ = pending.getJSONObject(i);

                    final String orderId = JSONObject_.optString("order_id");


                    // JSONArray.remove exists from API 19; there the head is removed on each pass,
                    // so three records leave an empty array. Older devices get an empty object at
                    // index i instead, giving [{},{},{}].
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        pending_.remove(0);
                    } else {
                        pending_.put(i, new JSONObject());
                    }


                    BoilerplateWebapi BoilerplateWebapi_ = BoilerplateWebapi.init();

                    // The saved record is sent back as the query unchanged.
                    BoilerplateWebapi_.setQuery(JSONObject_.toString());

                    final String query = BoilerplateWebapi_.getQuery();

                    // Success only shows a toast with the order id and failure only logs; neither
                    // puts the record back into the saved list.
                    WebApi.init().doPaymentGoogle(BoilerplateWebapi_, new InterfaceCallbackTopupProcess() {
                        @Override
                        public void onSuccess(String response) {
                            try {

                                c().log("stuckgooglepaymentsolvefinal onSuccess " + query);
                                c().log("stuckgooglepaymentsolvefinal onSuccess " + finalD);

                                String tmp = c().getStringXML(R.string.translation_pysolved1_2, Activity_);
                                String tmp2 = c().getStringXML(R.string.translation_pysolved2_2, Activity_);
                                tmp = tmp + " " + orderId + " " + tmp2;
                                c().showToastLong(Activity_, tmp);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFailure() {
                            c().log("stuckgooglepaymentsolvefinal onFailure " + orderId);
                            c().log("stuckgooglepaymentsolvefinal onFailure " + query);
                        }
                    });
                } catch (Exception e) {
                }
            }

            //simpan data
            c().setget_preference_str_crypt(pending_.toString(), Activity_, c().set_id, "sdkidfn1122stu93g00glpy");
        } catch (Exception e) {
        }
    }


    /**
     * Returns true while Google still reports owned INAPP purchases, and consumes those already
     * acknowledged. Only when none are owned does it replay the saved records and clear the key,
     * returning false. Nothing saved returns false without querying.
     */
    public static boolean stuckgooglepaymentsolve(final Activity Activity_) {

        final String finalD = c().setget_preference_str_crypt("", Activity_, c().get_id, "sdkidfn1122stu93g00glpy");

        c().log("stuckgooglepaymentsolve source " + finalD);

        if (TextUtils.isEmpty(finalD)) {
            return false;
        }


        boolean isItemF = false;
        // Synchronous query of owned in-app purchases, which the client caches.
        Purchase.PurchasesResult queryPurchases = getBillingClient().queryPurchases(BillingClient.SkuType.INAPP);

        if (queryPurchases != null && queryPurchases.getPurchasesList().size() > 0) {

            for (Purchase it_Purchase : queryPurchases.getPurchasesList()) {
                if (it_Purchase.isAcknowledged()) {
                    googlePayment_consumeAsync(it_Purchase, false);
                }
            }
            isItemF = true;
        }

        // With no owned purchases left, replay happens first and the saved key is then overwritten
        // with an empty string, which also discards the list stuckgooglepaymentsolvefinal wrote
        // back.
        if (isItemF == false) {
            stuckgooglepaymentsolvefinal(Activity_);
            c().setget_preference_str_crypt("", Activity_, c().set_id, "sdkidfn1122stu93g00glpy");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Must run before any purchase call. It stores the Activity, and only the first call (while
     * BillingClient_ is null) builds the client, installs the purchase listener and starts the
     * connection.
     */
    public static void initBillingClient(Activity A_) {
        Activity_ = A_;

        // A false indosdk_isGooglePayment resource leaves the client null and the connection flag
        // false, so later purchase calls fail with the billing-not-connected message.
        if (!c().getXMLBool(R.bool.indosdk_isGooglePayment, Activity_)) {
            c().log("dev -> failed isGooglePayment");
            return;
        }

        // Later calls only replace Activity_, keeping the existing client and connection.
        if (BillingClient_ == null) {
            BillingClient_ = BillingClient.newBuilder(Activity_).enablePendingPurchases().setListener(new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult responseCode_, List<Purchase> purchasesList) {

                    // Each purchase in an OK update is scheduled for acknowledge and consume; any
                    // other result, or a null list, goes to ErrorPayment with its code.
                    if (responseCode_.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                            purchasesList != null) {


                        //handling multi transaksi
                        int count = 0;

                        for (Purchase Purchase_ : purchasesList) {

                            // The callback is only answered for a single-item update: with one
                            // purchase, count 0 is last and size is 1, so bypass_confirm reports
                            // it. With three, counts 0 to 2 only consume, and no success is sent.
                            if (count == purchasesList.size() - 1) { //last
                                if (purchasesList.size() == 1) {
                                    //single
                                    googlePayment_consumeAsync_bypass_confirm(Purchase_, responseCode_, true, Purchase_.getPurchaseToken());

                                    googlePayment_consumeAsync(Purchase_, true);
                                } else {
                                    googlePayment_consumeAsync(Purchase_, false);
                                }
                            } else {
                                googlePayment_consumeAsync(Purchase_, false);
                            }
                            count++;
                        }
                    } else {
                        // Handle any other error codes.
                        ErrorPayment(responseCode_.getResponseCode(), "");
                    }
                }
            }).build();
            // Setup is asynchronous; isBillingClientConnected_ stays false until this reports OK,
            // and then the SKU list load and, when enabled, the pending solver start.
            BillingClient_.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        isBillingClientConnected_ = true;

                        getSKUALL(Activity_);

                        if (Common.fpaymentpendingsolver) {
                            c().GooglePaymentPendingSolverService();
                        }
                    }
                }

                // No reconnect is attempted here; the flag simply drops so later calls fail until
                // a new connection is made.
                @Override
                public void onBillingServiceDisconnected() {
                    isBillingClientConnected_ = false;
                }
            });
        }
    }

    /**
     * Shared acknowledge listener for googlePayment_consumeAsync_process; it forwards to
     * InterfaceCallbackGooglePayment_.onSuccessAcknowledge, which does nothing in the bridge
     * below.
     */
    private static AcknowledgePurchaseResponseListener AcknowledgePurchaseResponseListener_ = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            if (InterfaceCallbackGooglePayment_ != null) {
                InterfaceCallbackGooglePayment_.onSuccessAcknowledge(billingResult);
            }
        }
    };

    /**
     * Defers acknowledge and consume for one purchase: a runnable is posted to the UI thread,
     * which schedules the real work 4000 ms later. When Activity_ is null, nothing is scheduled.
     */
    private static void googlePayment_consumeAsync(final Purchase Purchase_, final boolean isListenerF) {
        RunnableToast = new Runnable() {
            @Override
            public void run() {
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {

                        googlePayment_consumeAsync_process(Purchase_, isListenerF);
                    }
                };
                // Created inside the UI-thread runnable, so it is bound to the main looper and the
                // delayed work runs on the main thread.
                Handler h = new Handler();

                // Four-second delay before acknowledging and consuming.
                int delay_payment_consume_set = 4000;
                h.postDelayed(myRunnable, delay_payment_consume_set);

            }
        };
        if (Activity_ != null) {
            Activity_.runOnUiThread(RunnableToast);
        }
    }

    /**
     * Skips everything when disconnected. Otherwise acknowledges a PURCHASED purchase that is not
     * yet acknowledged, and then requests a consume for the token in every state.
     */
    private static void googlePayment_consumeAsync_process(final Purchase Purchase_, final boolean isListenerF) {


        if (isBillingClientConnected()) {
            // Only PURCHASED is acknowledged; a PENDING purchase still reaches the consume request
            // below.
            if (Purchase_.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                if (!Purchase_.isAcknowledged()) {

                    AcknowledgePurchaseParams build = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(Purchase_.getPurchaseToken()).build();
                    if (BillingClient_ != null) {
                        BillingClient_.acknowledgePurchase(build, AcknowledgePurchaseResponseListener_);
                    }
                }

            }

            // Built with inita so the flag is set as the anonymous listener is created; the
            // consume result itself is ignored.
            ConsumeResponseListener listener = new ConsumeResponseListener() {

                private boolean isListener = true;

                public ConsumeResponseListener inita(boolean isListenerF) {
                    isListener = isListenerF;
                    return this;
                }

                @Override
                public void onConsumeResponse(BillingResult responseCode, String purchaseToken) {
                    // the consume result is not handled
                }

            }.inita(isListenerF);

            // run() is called directly, so the consume request goes out right away on the current
            // thread, the main thread via the delayed Handler.
            new Runnable() {

                @Override
                public void run() {
                    ConsumeParams build = ConsumeParams.newBuilder().setPurchaseToken(Purchase_.getPurchaseToken()).build();
                    getBillingClient().consumeAsync(build, listener);
                }

            }.run();

        }
    }

    /**
     * Reflects the last setup or disconnect event, not a live check.
     */
    public static boolean isBillingClientConnected() {

        return isBillingClientConnected_;
    }

    public static BillingClient getBillingClient() {
        return BillingClient_;
    }

    /**
     * Common failure sink: shows a toast when the indosdk_GooglePayment_onfailuretoast resource is
     * true, ShowToast is set and an Activity exists, then logs the code and message and forwards
     * both to the SDK callback.
     */
    private static void onFailure_InterfaceCallbackGooglePayment_MoreSetting(String ErrorMsg, String ErrorCode, boolean ShowToast) {

        if (Activity_ != null) {
            if (c().getXMLBool(R.bool.indosdk_GooglePayment_onfailuretoast, Activity_)) {
                if (ShowToast) {
                    c().Toast(Activity_, ErrorMsg, Toast.LENGTH_LONG);
                }
            }
        }

        String failure_log = "";
        failure_log = failure_log + "\nonFailure_InterfaceCallbackGooglePayment ";
        failure_log = failure_log + "\nresponse_code " + ErrorCode;
        failure_log = failure_log + " " + "\nresponse_message " + ErrorMsg;

        c().log(failure_log);

        if (InterfaceCallbackGooglePayment_ != null) {
            InterfaceCallbackGooglePayment_.onFailure(ErrorMsg, ErrorCode);
        }

    }

    /**
     * Same as the MoreSetting form with the toast allowed.
     */
    private static void onFailure_InterfaceCallbackGooglePayment(String ErrorMsg, String ErrorCode) {

        onFailure_InterfaceCallbackGooglePayment_MoreSetting(ErrorMsg, ErrorCode, true);

    }

    /**
     * Entry point used by ErrorPayment and the purchase methods.
     */
    private static void googlePayment_seterror(String ErrorMsg, String ErrorCode) {
        onFailure_InterfaceCallbackGooglePayment(ErrorMsg, ErrorCode);
    }

    /**
     * Schedules consume for every owned INAPP purchase whatever its acknowledge state, unlike
     * stuckgooglepaymentsolve, which only consumes acknowledged ones.
     */
    private void googlePayment_checkStuck_solve(final Activity Activity_) {
        if (isBillingClientConnected()) {

            Purchase.PurchasesResult queryPurchases = getBillingClient().queryPurchases(BillingClient.SkuType.INAPP);
            if (queryPurchases != null && queryPurchases.getPurchasesList().size() > 0) {

                for (Purchase it_Purchase : queryPurchases.getPurchasesList()) {
                    googlePayment_consumeAsync(it_Purchase, false);
                }
            }
        }
    }

    /**
     * True when connected and Google lists at least one owned INAPP purchase; this only checks and
     * changes nothing.
     */
    private static boolean googlePayment_checkStuck(final Activity Activity_) {
        boolean stuckSoft = false;

        if (isBillingClientConnected()) {
            Purchase.PurchasesResult queryPurchases = getBillingClient().queryPurchases(BillingClient.SkuType.INAPP);

            if (queryPurchases != null && queryPurchases.getPurchasesList().size() > 0) {

                //hanya check
                stuckSoft = true;
            }
        }
        return stuckSoft;
    }

    /**
     * Starts a one-time purchase of product. Disconnected fails at once. Owned purchases count as
     * stuck: they are consumed and a stuck failure is reported instead of a new purchase.
     * Otherwise the product details are queried and onSkuDetailsResponse launches the flow.
     */
    public void googlePayment(Activity Activity_, String product, BoilerplateWebapi BoilerplateWebapi_, InterfaceCallbackGooglePaymentSDK InterfaceCallbackGooglePaymentSDK) {


        InterfaceCallbackGooglePaymentSDK_ = InterfaceCallbackGooglePaymentSDK;


        if (isBillingClientConnected()) {

            // A product that is still owned cannot be bought again, so these are cleared first.
            boolean stuckSoft = googlePayment_checkStuck(Activity_);

            if (stuckSoft) {

                googlePayment_checkStuck_solve(Activity_);

                // When this reports that the stuck message was already handled, no failure is sent
                // and the caller gets no callback for this attempt.
                boolean Check_debug_AlreadyExtractPayment_stuckgooglepayment = c().PaymentDelayToastGetMessage(Activity_);

                if (Check_debug_AlreadyExtractPayment_stuckgooglepayment) {
                    //ignore
                } else {

                    boolean showToast = true;

                    // With notoastdelayfirst set, the failure goes out without a toast and the
                    // delay toast runs with its option off; otherwise both run with toasts.
                    if (Common.notoastdelayfirst) {
                        showToast = false;

                        onFailure_InterfaceCallbackGooglePayment_MoreSetting(c().GooglePurchaseFailed_stuck, "", false);
                        c().paymentDelayToast_MoreOption(Activity_, false);
                    }

                    if (showToast) {

                        onFailure_InterfaceCallbackGooglePayment(c().GooglePurchaseFailed_stuck, "");

                        c().paymentDelayToast(Activity_);
                    }

                }

            } else {

                // Replay of saved pending records runs before the new purchase when enabled.
                if (Common.fpaymentpendingsolver) {

                    stuckgooglepaymentsolve(LibGooglePayment.Activity_);
                }

                c().PaymentDelayToastReset(Activity_);


                List<String> skuList = new ArrayList<>();
                skuList.add(product);

                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                // Query the purchase async
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

                if (BillingClient_ != null) {
                    // Saved before the query so a PENDING result from this purchase can be stored
                    // with this payload.
                    BoilerplateWebapi_pending = BoilerplateWebapi_;
                    BillingClient_.querySkuDetailsAsync(params.build(), this);
                }

            }


        } else {

            googlePayment_seterror(c().GooglePurchaseFailed_billingnotconnect, "");
        }

    }

    /**
     * Subscription variant of googlePayment: it queries SUBS details, reports no failure when
     * owned purchases are found, and leaves BoilerplateWebapi_pending as it was.
     */
    public void googlePaymentSubs(Activity Activity_, String product, InterfaceCallbackGooglePaymentSDK InterfaceCallbackGooglePaymentSDK) {

        InterfaceCallbackGooglePaymentSDK_ = InterfaceCallbackGooglePaymentSDK;

        if (isBillingClientConnected()) {

            boolean stuckSoft = googlePayment_checkStuck(Activity_);

            if (stuckSoft) {

                googlePayment_checkStuck_solve(Activity_);


            } else {

                List<String> skuList = new ArrayList<>();
                skuList.add(product);

                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                // Query the purchase async
                params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
                if (BillingClient_ != null) {
                    BillingClient_.querySkuDetailsAsync(params.build(), this);
                }

            }


        } else {

            googlePayment_seterror(c().GooglePurchaseFailed_billingnotconnect, "");
        }

    }

    /**
     * Maps a Billing response code, or responseCodeCustom, to a translated message plus msg_extra
     * and reports it through googlePayment_seterror; the code is always returned unchanged.
     */
    private static int ErrorPayment(int responseCode, String msg_extra) {
        int msg_code = responseCode;


        // Cancels are reported only when the indosdk_GooglePayment_usercanceled_showError resource
        // is true; otherwise they are silent.
        if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {

            msg_code = responseCode;
            if (c().getXMLBool(R.bool.indosdk_GooglePayment_usercanceled_showError, Activity_)) {
                googlePayment_seterror(c().GooglePurchaseFailed_USER_CANCELED, String.valueOf(msg_code));
            }
            return msg_code;

        } else if (responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {

            msg_code = responseCode;
            googlePayment_seterror(c().GooglePurchaseFailed_BILLING_UNAVAILABLE + msg_extra, String.valueOf(msg_code));
            return msg_code;

        } else if (responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {

            // Developer errors also start the payment delay toast.
            msg_code = responseCode;
            googlePayment_seterror(c().GooglePurchaseFailed_DEVELOPER_ERROR + msg_extra, String.valueOf(msg_code));

            //set delay
            c().paymentDelayToast(Activity_);

            return msg_code;
        } else if (responseCode == BillingClient.BillingResponseCode.ERROR) {

            msg_code = responseCode;
            googlePayment_seterror(c().GooglePurchaseFailed_ERROR + msg_extra, String.valueOf(msg_code));
            return msg_code;
        } else if (responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {

            msg_code = responseCode;
            googlePayment_seterror(c().GooglePurchaseFailed_FEATURE_NOT_SUPPORTED + msg_extra, String.valueOf(msg_code));
            return msg_code;
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            msg_code = responseCode;
            googlePayment_seterror(c().GooglePurchaseFailed_ITEM_ALREADY_OWNED + msg_extra, String.valueOf(msg_code));
            return msg_code;
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {

            msg_code = responseCode;
            googlePayment_seterror(c().GooglePurchaseFailed_ITEM_NOT_OWNED + msg_extra, String.valueOf(msg_code));
            return msg_code;
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {

            msg_code = responseCode;
            googlePayment_seterror(c().GooglePurchaseFailed_ITEM_UNAVAILABLE + msg_extra, String.valueOf(msg_code));
            return msg_code;
        } else if (responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {

            msg_code = responseCode;
            googlePayment_seterror(c().GooglePurchaseFailed_SERVICE_DISCONNECTED + msg_extra, String.valueOf(msg_code));
            return msg_code;
        } else if (responseCode == BillingClient.BillingResponseCode.SERVICE_TIMEOUT) {

            msg_code = responseCode;
            googlePayment_seterror(c().GooglePurchaseFailed_SERVICE_TIMEOUT + msg_extra, String.valueOf(msg_code));
            return msg_code;
        } else if (responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {

            msg_code = responseCode;
            googlePayment_seterror(c().GooglePurchaseFailed_SERVICE_UNAVAILABLE + msg_extra, String.valueOf(msg_code));
            return msg_code;

        } else if (responseCode == LibGooglePayment.responseCodeCustom) {

            // Custom-code failures carry the caller's explanation, such as the pending warning,
            // after the generic message.
            msg_code = responseCode;
            googlePayment_seterror(c().GooglePurchaseFailed_another + msg_extra, String.valueOf(msg_code));
            return msg_code;
        } else {
            // Codes not listed get the number appended instead of msg_extra, so a code of 12 reads
            // as the generic message followed by 12.
            msg_code = responseCode;
            googlePayment_seterror(c().GooglePurchaseFailed_another + responseCode, String.valueOf(msg_code));
            return msg_code;
        }
    }

    /**
     * Launches the billing flow for the first returned SKU on the static Activity_. An empty list
     * reports SKU not found; a null list or a launch error throws and is reported with the
     * exception text. The billingResult code is not checked.
     */
    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {


        try {
            if (list != null && list.size() == 0) {
                googlePayment_seterror(c().GooglePurchaseFailed_SKUnotfound, "");
            } else {

                // Only list.get(0) is used; querying one product yields at most one entry.
                BillingFlowParams build = BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build();
                BillingClient_.launchBillingFlow(Activity_, build);

            }
        } catch (Exception e) {
            googlePayment_seterror(c().GooglePurchaseFailed_launch + " " + e, "");
        }

    }


    /**
     * Bridge from the internal callbacks to the SDK callback; each call checks for a receiver and
     * swallows its exceptions, and the product argument of onSuccess is not passed on.
     */
    public static InterfaceCallbackGooglePayment InterfaceCallbackGooglePayment_ = new InterfaceCallbackGooglePayment() {
        @Override
        public void onSuccess(BoilerplateGooglePayment BoilerplateGooglePayment, BillingResult ResultBundle, String product) {


            try {
                if (InterfaceCallbackGooglePaymentSDK_ != null) {
                    InterfaceCallbackGooglePaymentSDK_.onSuccess(BoilerplateGooglePayment);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onFailure(String message, String ErrorCode) {


            try {
                if (InterfaceCallbackGooglePaymentSDK_ != null) {
                    InterfaceCallbackGooglePaymentSDK_.onFailure(message, ErrorCode);
                }
            } catch (Exception e) {
            }
        }

        // Acknowledge results end here without any action.
        @Override
        public void onSuccessAcknowledge(BillingResult ResultBundle) {

        }
    };


    /**
     * Instance form of the acknowledge listener, doing the same forwarding as
     * AcknowledgePurchaseResponseListener_.
     */
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (InterfaceCallbackGooglePayment_ != null) {
            InterfaceCallbackGooglePayment_.onSuccessAcknowledge(billingResult);
        }
    }

    /**
     * Turns a purchase update into a callback result: PURCHASED with an OK code sends onSuccess
     * with the time, order id and token; PENDING reports a custom failure and may save the
     * purchase for later replay; other states report custom failures.
     */
    private static void googlePayment_consumeAsync_bypass_confirm(Purchase Purchase_, BillingResult responseCode_, boolean AlwaysRespondListener, String ResultBundle_) {

        try {
            if (Purchase_.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {


                // When false, a PURCHASED purchase produces no callback at all.
                if (AlwaysRespondListener) {

                    BoilerplateGooglePayment BoilerplateGooglePayment = id.fn.model.BoilerplateGooglePayment.init();
                    BoilerplateGooglePayment.purchaseDate = String.valueOf(Purchase_.getPurchaseTime());
                    BoilerplateGooglePayment.purchaseGoogleOrderId = String.valueOf(Purchase_.getOrderId());
                    BoilerplateGooglePayment.purchaseToken = Purchase_.getPurchaseToken();


                    int responseCode = responseCode_.getResponseCode();
                    // responseCode_ is the whole update's result; purchases only reach here when
                    // it was OK, so the else branch is a guard.
                    boolean fbydefaultOK = responseCode == BillingClient.BillingResponseCode.OK;
                    if (fbydefaultOK) {
                        if (InterfaceCallbackGooglePayment_ != null) {
                            InterfaceCallbackGooglePayment_.onSuccess(BoilerplateGooglePayment, responseCode_, ResultBundle_);

                        }
                    } else {
                        ErrorPayment(responseCode, " Google  billing response code failed");
                    }
                }
            } else if (Purchase_.getPurchaseState() == Purchase.PurchaseState.PENDING) {

                // The caller is told of a failure even though the payment may still complete
                // later.
                ErrorPayment(responseCodeCustom, "Google purchase state pending, please don't close this application, until the process has done!");

                //masuk ke database yang harus solved
                if (Common.fpaymentpendingsolver) {

                    // Stored with the payload from the most recent googlePayment call, using the
                    // static Activity_ as the context.
                    stuckgooglepaymentset(Activity_, BoilerplateWebapi_pending, Purchase_);
                }
            } else if (Purchase_.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                ErrorPayment(responseCodeCustom, " Google purchase state unspecified state");
            } else {
                ErrorPayment(responseCodeCustom, " Google purchase state unknown");
            }

        } catch (Exception e) {
            // Any exception, such as from a null payload, becomes a custom-code failure carrying
            // the exception text.
            ErrorPayment(responseCodeCustom, " Google payment error " + e.toString());
        }

    }


}
