/*
 * Process-wide helper reached through the lazily created c() instance. It reads and writes string
 * preferences, reads resources, shows toasts, and holds server configuration, message texts and
 * test values in public fields. ParseJson fills the configuration fields after init. Indofun and
 * ParseJson exchange the user id, name, token and user data through the same preference file. It
 * also relays authentication results to Indofun.InterfaceActivityRemote_ and keeps a one-minute
 * payment delay window in preferences.
 */
package id.fn.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.indofun.android.Indofun;
import com.indofun.android.model.Account;

import id.fn.library.LibGooglePayment;
import id.fn.model.BoilerplateWebapi;
import id.fn.model.UrlApi;

import org.json.JSONObject;

/*
fungsi umum sdk: preference, resource, toast, konfigurasi dari server
 */
public class Common {

    private static Common Common_;

    /**
     * Indofun and ParseJson reach this same instance through their own c() helpers.
     */
    public static Common c() {
        if (Common_ == null) {
            Common_ = new Common();
        }
        return Common_;
    }

    public static final String TAG = "indofunsdk";
    public static final String PREFERENCE = "idfn_preference";
    public static final int doRegisterPlaynow_AutoReg = 1;
    public static final int doRegisterPlaynow_SwitchAccount = 2;
    /**
     * Length in milliseconds, one minute, of the window checked by PaymentDelayToastGetMessage.
     */
    public static final long PAYMENT_DELAY = 60000;

    /**
     * Mode flags for setget_preference_str_crypt: set_id writes, and any other value, such as
     * get_id, reads.
     */
    public final int set_id = 1;
    public final int get_id = 2;

    /*konfigurasi dari device register*/
    public boolean isc_banner_show = false;
    /**
     * Filled by ParseJson.doInitIndosdk from a successful init response; the defaults stand until
     * then.
     */
    public boolean isConfigMultiVendor = false;
    public String s_checkallgameact = "";
    public String s_restartnoadid = "";
    public boolean is_checkallgameact_complete = false;
    public static boolean fpaymentpendingsolver = false;
    public static boolean notoastdelayfirst = false;
    public boolean isDoInitIndosdk = false;
    public boolean isPlaynow = false;
    /**
     * Set by Indofun.InitApplication. While it is null, strApiMakerWebview's preference read gives
     * an empty string, so UrlApi's base is used.
     */
    public Context Application_;

    public static boolean isLibGooglePaymentReady = false;
    public static String readuserdata = "";
    public static String lastreaderror_doReadUserData = "";

    /*pesan*/
    public String Disconnected = "Cannot reach the server, please try again later";
    public String GooglePurchaseFailed_stuck = "A previous purchase is still being processed, please try again later";
    public String GooglePurchaseFailed_billingnotconnect = "Google Play billing is not connected";
    public String GooglePurchaseFailed_USER_CANCELED = "Purchase canceled";
    public String GooglePurchaseFailed_BILLING_UNAVAILABLE = "Google Play billing is unavailable";
    public String GooglePurchaseFailed_DEVELOPER_ERROR = "Google Play billing developer error";
    public String GooglePurchaseFailed_ERROR = "Google Play billing error";
    public String GooglePurchaseFailed_FEATURE_NOT_SUPPORTED = "This feature is not supported";
    public String GooglePurchaseFailed_ITEM_ALREADY_OWNED = "This item is already owned";
    public String GooglePurchaseFailed_ITEM_NOT_OWNED = "This item is not owned";
    public String GooglePurchaseFailed_ITEM_UNAVAILABLE = "This item is unavailable";
    public String GooglePurchaseFailed_SERVICE_DISCONNECTED = "Google Play service disconnected";
    public String GooglePurchaseFailed_SERVICE_TIMEOUT = "Google Play service timeout";
    public String GooglePurchaseFailed_SERVICE_UNAVAILABLE = "Google Play service unavailable";
    public String GooglePurchaseFailed_SKUnotfound = "Product not found";
    public String GooglePurchaseFailed_launch = "Cannot start the purchase";
    /**
     * Indofun reports this text when the server call that follows a successful Google purchase
     * fails.
     */
    public String GooglePurchaseFailed_another = "Purchase failed ";

    /*nilai test, kosong kecuali diisi oleh test*/
    public String testDoInitIndoads = "";
    public String testDoPaymentGoogle = "";
    public String testDoLoavTiga = "";
    public String testDoLoavPay = "";
    public String testLVP = "";
    public String testdoForgotPassword = "";
    public String testdoRegisterIndofun = "";
    public String testdoRegisterIndofunNoQuery = "";
    public String testdoGetUrl = "";
    public String testdoBindingUser = "";
    public String testdoRegister3rdParty = "";
    public String testdoReadBinding = "";
    public String testdoReadToken = "";
    public String testdoReadUserData = "";
    public String testdoUpdateProfile = "";
    public String testdoRegisterPlaynow = "";
    public String testdoLoginIndofun = "";

    public void log(String message) {
        Log.d(TAG, message);
    }

    public String strApiMakerWebview(String path) {
        // Prefers the base stored from the doCheckAllApi response in Indofun.onCreate, and falls
        // back to UrlApi's base when that is empty. Base B and path P give B followed directly by
        // P, with no separator added.
        String base = setget_preference_str_crypt("", Application_, get_id, "api9977d3url");
        if (TextUtils.isEmpty(base)) {
            base = UrlApi.getBase();
        }
        return base + path;
    }

    /**
     * Handles both directions. With set_id it writes value under key using commit, which stores
     * before returning, and returns value. Any other mode returns the stored string, or an empty
     * string when the key is absent. A null context returns an empty string and writes nothing.
     */
    public String setget_preference_str_crypt(String value, Context Context_, int mode, String key) {
        if (Context_ == null) {
            return "";
        }
        SharedPreferences SharedPreferences_ = Context_.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        if (mode == set_id) {
            SharedPreferences_.edit().putString(key, value).commit();
            return value;
        }
        return SharedPreferences_.getString(key, "");
    }

    /**
     * A null context gives an empty string rather than throwing; getXMLBool gives false in the
     * same case.
     */
    public String getStringXML(int res, Context Context_) {
        if (Context_ == null) {
            return "";
        }
        return Context_.getString(res);
    }

    public boolean getXMLBool(int res, Context Context_) {
        if (Context_ == null) {
            return false;
        }
        return Context_.getResources().getBoolean(res);
    }

    public void showToastLong(Context Context_, String message) {
        Toast(Context_, message, android.widget.Toast.LENGTH_LONG);
    }

    public void showToastShort(Context Context_, String message) {
        Toast(Context_, message, android.widget.Toast.LENGTH_SHORT);
    }

    /**
     * Shows something only for an Activity and a non-empty message; other contexts are skipped
     * silently. The toast is posted through runOnUiThread, so network callbacks can call this from
     * a background thread.
     */
    public void Toast(Context Context_, String message, int length) {
        if (!(Context_ instanceof Activity) || TextUtils.isEmpty(message)) {
            return;
        }
        Activity Activity_ = (Activity) Context_;
        Activity_.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                android.widget.Toast.makeText(Activity_, message, length).show();
            }
        });
    }

    /*test override*/
    public String getTestDoInitIndoads() {
        return testDoInitIndoads;
    }

    public String getTestDoPaymentGoogle() {
        return testDoPaymentGoogle;
    }

    public String getTestDoLoavTiga() {
        return testDoLoavTiga;
    }

    public String getTestDoLoavPay() {
        return testDoLoavPay;
    }

    /**
     * Returns testLVP unchanged; the activity argument is not used.
     */
    public String setTestLVP(Activity Activity_) {
        return testLVP;
    }

    public String getTestdoForgotPassword() {
        return testdoForgotPassword;
    }

    public String getTestdoRegisterIndofun() {
        return testdoRegisterIndofun;
    }

    public String getTestdoRegisterIndofunNoQuery() {
        return testdoRegisterIndofunNoQuery;
    }

    public String getTestdoGetUrl() {
        return testdoGetUrl;
    }

    public String getTestdoBindingUser() {
        return testdoBindingUser;
    }

    public String getTestdoRegister3rdParty() {
        return testdoRegister3rdParty;
    }

    public String getTestdoReadBinding() {
        return testdoReadBinding;
    }

    public String getTestdoReadToken() {
        return testdoReadToken;
    }

    public String getTestdoReadUserData() {
        return testdoReadUserData;
    }

    public String getTestdoUpdateProfile() {
        return testdoUpdateProfile;
    }

    public String getTestdoRegisterPlaynow() {
        return testdoRegisterPlaynow;
    }

    public String getTestdoLoginIndofun() {
        return testdoLoginIndofun;
    }

    /*konfigurasi*/
    public boolean isIsc_banner_show() {
        return isc_banner_show;
    }

    public boolean isIsConfigMultiVendor() {
        return isConfigMultiVendor;
    }

    /*user*/
    public static String getUserId(Context Context_) {
        // These read the values ParseJson.doRegisterIndofun writes. Each returns an empty string
        // if the value is not stored or the context is null.
        return c().setget_preference_str_crypt("", Context_, c().get_id, "idfn_user_id");
    }

    public static String getUserName(Context Context_) {
        return c().setget_preference_str_crypt("", Context_, c().get_id, "idfn_user_name");
    }

    public static String getLastSecurityToken(Context Context_) {
        // ParseJson.istokenerror clears this value, so it stays empty after a token error until a
        // new registration stores one.
        return c().setget_preference_str_crypt("", Context_, c().get_id, "idfn_token");
    }

    public static void setLastreaderror_doReadUserData(String lastreaderror) {
        lastreaderror_doReadUserData = lastreaderror;
    }

    public String getAdid(Activity Activity_) {
        // The activity argument is not used; the value comes straight from Adjust.
        return Adjust.getAdid();
    }

    public void doFirebaseUpdateToken(Activity Activity_, String token) {
        BoilerplateWebapi boilerplate = BoilerplateWebapi.init();
        boilerplate.Activity_ = Activity_;
        boilerplate.doFirebaseUpdateToken(Activity_, token);
        WebApi.init().doFirebaseRegister(boilerplate);
    }

    public void onAuthenticatedSdk(Activity Activity_) {
        // Does nothing at all when no remote interface is registered.
        if (Indofun.InterfaceActivityRemote_ == null) {
            return;
        }
        // Age comes from the user data stored by ParseJson.doReadUserData. A missing field gives 0
        // through optInt, and empty or invalid stored JSON throws, is logged, and also leaves 0.
        String userdata = setget_preference_str_crypt("", Activity_, get_id, "idfn_user_data");
        int age = 0;
        try {
            age = new JSONObject(userdata).optInt("age");
        } catch (Exception e) {
            log("onAuthenticatedSdk e " + e);
        }
        Account Account_ = new Account(getUserId(Activity_), getUserName(Activity_), getLastSecurityToken(Activity_));
        Indofun.InterfaceActivityRemote_.onAuthenticatedSdk(age, Account_);
    }

    public void onAuthenticationSdkFailed(Activity Activity_, int response_code, String response) {
        // A 200 response with status success is not treated as a failure. Any other code, or a 200
        // whose status is not success, notifies the remote interface if one is set.
        if (response_code == 200 && ParseJson.isS(response)) {
            return;
        }
        if (Indofun.InterfaceActivityRemote_ != null) {
            Indofun.InterfaceActivityRemote_.onAuthenticationSdkFailed();
        }
    }

    /*pembayaran google yang tertunda*/
    public void GooglePaymentPendingSolverService() {
        // Uses the activity held statically by LibGooglePayment, not one passed in.
        LibGooglePayment.stuckgooglepaymentsolve(LibGooglePayment.Activity_);
    }

    public void paymentDelayToast(Activity Activity_) {
        paymentDelayToast_MoreOption(Activity_, true);
    }

    public void paymentDelayToast_MoreOption(Activity Activity_, boolean showToast) {
        // Stores the current time in milliseconds as the start of the delay window.
        // paymentDelayToast always passes true, so it also shows the stuck-purchase toast.
        setget_preference_str_crypt(String.valueOf(System.currentTimeMillis()), Activity_, set_id, "idfn_paymentdelay");
        if (showToast) {
            showToastLong(Activity_, GooglePurchaseFailed_stuck);
        }
    }

    public boolean PaymentDelayToastGetMessage(Activity Activity_) {
        String time = setget_preference_str_crypt("", Activity_, get_id, "idfn_paymentdelay");
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        // True only within PAYMENT_DELAY of the stored time. For example, stored 1000 and now
        // 50000 give 49000 < 60000, so true; at now 61000 the difference is 60000, which is not
        // less, so false. An empty value, before any write or after a reset, gives false.
        return System.currentTimeMillis() - Long.parseLong(time) < PAYMENT_DELAY;
    }

    public void PaymentDelayToastReset(Activity Activity_) {
        // Storing an empty string makes PaymentDelayToastGetMessage return false until the next
        // write.
        setget_preference_str_crypt("", Activity_, set_id, "idfn_paymentdelay");
    }
}
