/*
 * Collects what one web API request needs: its parameters in a JSON object, the activity it came
 * from, flags for the flow and the callbacks to notify. The do* methods fill the parameters for a
 * given call; the request then goes out either as a URL-encoded query from getQuery, which adds
 * game_id and device_id, or as a JSON body from getRequestBody. The InterfaceOkhttp_* and listener
 * methods forward results to whichever callback was set and do nothing when none was.
 */
package id.fn.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.indofun.android.Indofun;
import com.indofun.android.controller.listener.OnInitIndoCasualListener;

import id.fn.R;
import id.fn.controller.Common;

import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/*
data satu request ke web api: activity asal, parameter, dan callback
 */
public class BoilerplateWebapi {

    public Activity Activity_;
    public OnInitIndoCasualListener OnInitIndoCasualListener_;
    public boolean isForTopup = false;
    public boolean isfromregister = false;
    public boolean isfromplaynow = false;
    public boolean isTypeFacebook = false;
    public boolean isTypeGoogle = false;
    public boolean isTypeBindAccount = false;
    public boolean isTypeBindExistingAccount = false;

    /**
     * Starts empty, so getQuery with nothing put still yields the game_id and device_id pair.
     */
    private JSONObject JSONObject_ = new JSONObject();
    private InterfaceCallbackOkhttp InterfaceCallbackOkhttp_;

    public static BoilerplateWebapi init() {
        return new BoilerplateWebapi();
    }

    public static Common c() {
        return Common.c();
    }

    /*parameter*/
    public void setQuery(String json) {
        try {
            // Replaces all earlier parameters; on malformed JSON the old object stays and the
            // error is only logged.
            JSONObject_ = new JSONObject(json);
        } catch (JSONException e) {
            c().log("BoilerplateWebapi setQuery e " + e);
        }
    }

    public String getQueryOri() {
        return JSONObject_.toString();
    }

    public String getQuery() {
        // Falls back to the application context when no activity was set, so the query can still
        // carry game_id.
        Context Context_ = Activity_ != null ? Activity_ : c().Application_;
        Uri.Builder builder = new Uri.Builder();
        Iterator<String> keys = JSONObject_.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns non-string values into text, so 5 is sent as "5".
            builder.appendQueryParameter(key, JSONObject_.optString(key));
        }
        // Added after the caller's keys, so a caller key named game_id or device_id appears twice
        // rather than being replaced.
        builder.appendQueryParameter("game_id", c().getStringXML(R.string.indosdk_game_id, Context_));
        // With no context at all, device_id is sent empty.
        builder.appendQueryParameter("device_id", Context_ == null ? "" : Settings.Secure.getString(Context_.getContentResolver(), Settings.Secure.ANDROID_ID));
        // Parameters {"user_id":"7"} give "user_id=7&game_id=...&device_id=..." with values
        // percent-encoded.
        return builder.build().getEncodedQuery();
    }

    /**
     * A failed put is only logged, so that key is simply absent from the request.
     */
    private void put(String key, String value) {
        try {
            JSONObject_.put(key, value);
        } catch (JSONException e) {
            c().log("BoilerplateWebapi put e " + e);
        }
    }

    /**
     * Records the activity and adds the stored user id and last security token, the pair sent by
     * doReadUserData and doUpdatePlaynowkey.
     */
    private void putUser(Activity Activity_) {
        this.Activity_ = Activity_;
        put("user_id", Common.getUserId(Activity_));
        put("token", Common.getLastSecurityToken(Activity_));
    }

    /*persiapan request*/
    public void doRegisterPlaynow(Activity Activity_) {
        this.Activity_ = Activity_;
        put("adid", c().getAdid(Activity_));
    }

    public void doReadUserData(Activity Activity_) {
        putUser(Activity_);
    }

    public void doUpdatePlaynowkey(Activity Activity_, String adid) {
        putUser(Activity_);
        put("adid", adid);
    }

    public void doUpdateDevicedata(Activity Activity_) {
        this.Activity_ = Activity_;
        put("adid", c().getAdid(Activity_));
    }

    public void doFirebaseUpdateToken(Activity Activity_, String token) {
        this.Activity_ = Activity_;
        put("firebase_token", token);
    }

    public void doCrashInfo(String response_code, String response, String url, String query) {
        put("code", response_code);
        put("response", response);
        put("url", url);
        put("query", query);
    }

    public RequestBody getRequestBody() {
        // The JSON body carries only the parameters put so far, without the game_id and device_id
        // that getQuery adds.
        return RequestBody.create(JSONObject_.toString(), MediaType.parse("application/json; charset=utf-8"));
    }

    public void setPaymentPendingFinal(String purchaseTime, String purchaseToken, String orderId) {
        put("purchase_time", purchaseTime);
        put("purchase_token", purchaseToken);
        put("order_id", orderId);
    }

    public String getPaymentpending() {
        return JSONObject_.toString();
    }

    /*callback*/
    public void setInterfaceOkhttp(InterfaceCallbackOkhttp InterfaceCallbackOkhttp_) {
        this.InterfaceCallbackOkhttp_ = InterfaceCallbackOkhttp_;
    }

    public InterfaceCallbackOkhttp getInterfaceOkhttp() {
        return InterfaceCallbackOkhttp_;
    }

    public void InterfaceOkhttp_Success(int response_code, String response) {
        if (InterfaceCallbackOkhttp_ != null) {
            InterfaceCallbackOkhttp_.onSuccess(response_code, response);
        }
    }

    /**
     * The origin activity is set before onSuccess so the callback already has it while handling
     * the response.
     */
    public void InterfaceOkhttp_Success_Activity(int response_code, String response, Activity Activity_) {
        if (InterfaceCallbackOkhttp_ != null) {
            InterfaceCallbackOkhttp_.setOriginActivity(Activity_);
            InterfaceCallbackOkhttp_.onSuccess(response_code, response);
        }
    }

    public void InterfaceOkhttp_Failure() {
        if (InterfaceCallbackOkhttp_ != null) {
            // Failure carries an empty message here, unlike LibOkhttp, which passes the exception
            // text.
            InterfaceCallbackOkhttp_.onFailure("");
        }
    }

    public void OnInitIndoCasualListener_Success() {
        if (OnInitIndoCasualListener_ != null) {
            OnInitIndoCasualListener_.onSuccess();
        }
    }

    public void exitActivity() {
        if (Activity_ != null) {
            // finish is posted to the UI thread because these methods can be reached from OkHttp's
            // callback thread.
            Activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Activity_.finish();
                }
            });
        }
    }

    public void callSwitchAccountListener() {
        if (Indofun.SwitchAccountListener_ != null) {
            Indofun.SwitchAccountListener_.OnAfterSuccessLoginFromSwitchAccount();
        }
    }

    public void doRegisterIndofunSetUsernamePassword() {
        // Saves the username and password from the parameters under the keys the login screen
        // reads back; LoginActivity prefills its username field from "idfn_last_username".
        c().setget_preference_str_crypt(JSONObject_.optString("username"), Activity_, c().set_id, "idfn_last_username");
        c().setget_preference_str_crypt(JSONObject_.optString("password"), Activity_, c().set_id, "idfn_last_password");
    }

    /*tampilkan respon api, hanya jika indosdk_checkapi aktif*/
    public boolean sendCheckApi(String response, String response_code, String url) {
        // Returns false when indosdk_checkapi is off, so the caller can tell whether a dialog was
        // shown.
        if (!c().getXMLBool(R.bool.indosdk_checkapi, Activity_)) {
            return false;
        }
        // Needs Activity_ set; the dialog's title is the URL and its message is the code, a
        // newline and the body.
        Activity_.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(Activity_).setTitle(url).setMessage(response_code + "\n" + response).show();
            }
        });
        return true;
    }
}
