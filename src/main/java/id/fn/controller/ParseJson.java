/*
 * Reads web API responses shaped as status, message and data, and copies their content into Common
 * fields and preferences. The static helpers never throw: bad JSON gives an empty data object,
 * false or an empty string, so callers can read fields with opt calls and no null checks. The
 * init, register and user-data handlers and the two toast methods act only on a success status.
 * isTokenValid reads data.valid without checking the status.
 */
package id.fn.controller;

import android.app.Activity;
import android.text.TextUtils;

import id.fn.R;
import id.fn.model.BoilerplateWebapi;

import org.json.JSONObject;

/*
membaca respon web api: {"status","message","data"}
 */
public class ParseJson {

    /**
     * Returns a new object on each call; the handlers keep no state of their own.
     */
    public static ParseJson init() {
        return new ParseJson();
    }

    public static Common c() {
        return Common.c();
    }

    /**
     * A response that is not JSON, or whose data is missing or not an object, gives an empty
     * object; for example, {"status":"success"} gives {}.
     */
    public static JSONObject getData(String response) {
        try {
            JSONObject data = new JSONObject(response).optJSONObject("data");
            return data != null ? data : new JSONObject();
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static boolean isS(String response) {
        try {
            // Only the exact lowercase text success counts.
            return "success".equals(new JSONObject(response).optString("status"));
        } catch (Exception e) {
            return false;
        }
    }

    public static String doGetErrorMessage(String response) {
        try {
            return new JSONObject(response).optString("message");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * When the error field equals "token", it sets a token-error flag, stores the server message
     * and clears the stored token, so Common.getLastSecurityToken returns an empty string
     * afterwards. Any other or unreadable response changes nothing.
     */
    public static boolean istokenerror(String response, Activity Activity_) {
        try {
            if (!"token".equals(new JSONObject(response).optString("error"))) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        c().setget_preference_str_crypt("1", Activity_, c().set_id, "sdkidfn1122352istok44ror");
        c().setget_preference_str_crypt(doGetErrorMessage(response), Activity_, c().set_id, "sdkidfn1122352istok44rormsggsm");
        c().setget_preference_str_crypt("", Activity_, c().set_id, "idfn_token");
        return true;
    }

    public void doInitIndosdk(String response, BoilerplateWebapi boilerplate) {
        if (!isS(response)) {
            return;
        }
        JSONObject data = getData(response);
        // The opt calls turn missing booleans into false and missing strings into empty ones, so
        // an absent key resets the setting rather than keeping an old value.
        c().isc_banner_show = data.optBoolean("banner_show");
        c().isConfigMultiVendor = data.optBoolean("multi_vendor");
        c().s_checkallgameact = data.optString("checkallgameact");
        c().s_restartnoadid = data.optString("restartnoadid");
        Common.fpaymentpendingsolver = data.optBoolean("payment_pending_solver");
        Common.notoastdelayfirst = data.optBoolean("no_toast_delay_first");
        // Marks that the init configuration has been applied, whatever the values were.
        c().is_checkallgameact_complete = true;

        // Products are stored only when present, so an earlier stored list stays when the key is
        // absent.
        if (data.optJSONArray("products") != null) {
            c().setget_preference_str_crypt(data.optJSONArray("products").toString(), boilerplate.Activity_, c().set_id, "sku2233lists");
        }
        // A flag is stored when the response carries no adid; this method never clears it.
        if (TextUtils.isEmpty(data.optString("adid"))) {
            c().setget_preference_str_crypt("1", boilerplate.Activity_, c().set_id, "ad23r43idisEmptyNotguess");
        }
    }

    public void doRegisterIndofun(String response, BoilerplateWebapi boilerplate) {
        if (!isS(response)) {
            return;
        }
        JSONObject data = getData(response);
        // isPlaynow follows the boilerplate's origin. A play-now registration with no Adjust id
        // also stores a flag.
        c().isPlaynow = boilerplate.isfromplaynow;
        if (boilerplate.isfromplaynow && TextUtils.isEmpty(c().getAdid(boilerplate.Activity_))) {
            c().setget_preference_str_crypt("1", boilerplate.Activity_, c().set_id, "ad23r43idisEmptyplaynow");
        }

        // These three values are what Common.getUserId, getUserName and getLastSecurityToken
        // return later; missing fields are stored as empty strings.
        c().setget_preference_str_crypt(data.optString("user_id"), boilerplate.Activity_, c().set_id, "idfn_user_id");
        c().setget_preference_str_crypt(data.optString("username"), boilerplate.Activity_, c().set_id, "idfn_user_name");
        c().setget_preference_str_crypt(data.optString("token"), boilerplate.Activity_, c().set_id, "idfn_token");
    }

    public void doReadUserData(String response, BoilerplateWebapi boilerplate) {
        if (!isS(response)) {
            return;
        }
        JSONObject data = getData(response);
        // The account type decides isPlaynow. Both the data object and the full response are kept:
        // the first is read for age in Common.onAuthenticatedSdk, and the second is returned by
        // Indofun.login_getUserId.
        c().isPlaynow = "playnow".equals(data.optString("account_type"));
        c().setget_preference_str_crypt(data.toString(), boilerplate.Activity_, c().set_id, "idfn_user_data");
        c().setget_preference_str_crypt(response, boilerplate.Activity_, c().set_id, "idfn_user_response");
    }

    public boolean isTokenValid(String response, BoilerplateWebapi boilerplate) {
        // An error response or a missing field gives false.
        return getData(response).optBoolean("valid");
    }

    public void doToastLoginWith(String response, Activity Activity_) {
        if (isS(response)) {
            // The translation string is a format pattern with the username as its argument. The
            // toast needs both a success status and an Activity context.
            c().showToastShort(Activity_, String.format(c().getStringXML(R.string.translation_loginwith, Activity_), getData(response).optString("username")));
        }
    }

    public void doToastBindingWith(String response, Activity Activity_) {
        if (isS(response)) {
            // Same as the login toast, using the bindingwith pattern and the data's type field.
            c().showToastShort(Activity_, String.format(c().getStringXML(R.string.translation_bindingwith, Activity_), getData(response).optString("type")));
        }
    }
}
