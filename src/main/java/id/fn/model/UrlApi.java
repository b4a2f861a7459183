/*
 * Builds the relative request paths for a versioned HTTP API and keeps a shared base string. Each
 * path getter joins the public version prefix to a fixed suffix at call time, so nothing is
 * cached. The base value is stored and returned on its own, and no getter adds it to a path, so
 * callers must combine the two themselves.
 */
package id.fn.model;

public class UrlApi {

    /**
     * Starts empty and is shared by every caller through the static setter.
     */
    private static String base = "";


    /**
     * Public and not final, so assigning it changes the prefix returned by every getter that uses
     * it from its next call onward.
     */
    public static String API_VERSION = "/2.5/idfn";

    public static String getBase() {
        return base;
    }

    /**
     * Replaces the shared value for all callers without checking it, so null or an empty string
     * are stored as given.
     */
    public static void setBase(String base) {
        UrlApi.base = base;
    }

    /**
     * With the default prefix this returns "/2.5/idfn/device/register".
     */
    public static String getRegisterDevice() {
        return API_VERSION + "/device/register";
    }

    public static String getRegisterIndofun() {
        return API_VERSION + "/user/register_indofun";
    }

    public static String getLoavPy() {
        return API_VERSION + "/trx/vendor/load";
    }
    public static String getRegisterLoginPlaynow() {
        return API_VERSION + "/user/register_playnow";
    }

    public static String getCreateRole() {
        return API_VERSION + "/ops/role/create";
    }
    public static String getSelectRole() {
        return API_VERSION + "/ops/role/select";
    }
    public static String getUpdatePlaynowkey() {
        return API_VERSION + "/user/update_playnowkey";
    }
    public static String getUpdateDevicedata() {
        return API_VERSION + "/device/update_device";
    }

    public static String getFirebaseRegister(){
        return API_VERSION + "/device/firebase";
    }

    public static String getForgotPassword() {
        return API_VERSION + "/user/forgot_password";
    }

    public static String getLoginIndofun() {
        return API_VERSION + "/user/login_indofun";
    }

    public static String getRegister3rdParty() {
        return API_VERSION + "/user/register_3rd";
    }
    public static String getCustomerService() {
        return API_VERSION + "/webview/customer_service";
    }
    public static String getBanner() {
        return API_VERSION + "/webview/banner";
    }
    public static String getPrivacyPolicy() {
        return API_VERSION + "/webview/privacy_policy";
    }
    public static String getEvent() {
        return API_VERSION + "/webview/event";
    }

    public static String getBindingNewAccount() {
        return API_VERSION + "/user/bind_new_account";
    }
    public static String getBindingExistingAccount() {
        return API_VERSION + "/user/bind_existing_account";
    }
    public static String getBindingFacebook() {
        return API_VERSION + "/user/bind_facebook";
    }

    public static String getPaymentGoogle() {
        return API_VERSION + "/notification/payment/google";}
    public static String getBindingGoogle() {
        return API_VERSION + "/user/bind_google";
    }
    public static String getReadToken() {
        return API_VERSION + "/user/read_token";
    }
    public static String getReadUserData() {
        return API_VERSION + "/user/read_user";
    }
    public static String getReadBinding() {
        return API_VERSION + "/user/read_binding";
    }
    public static String getUpdatePassword() {
        return API_VERSION + "/user/update_password";
    }

    public static String getUpdateProfile() {
        return API_VERSION + "/user/update_profile";
    }
    public static String getTermsandcondition() {
        return API_VERSION + "/webview/term_and_condition";
    }

    public static String getCDNInfo() {
        return API_VERSION + "/ops/cdn/info";
    }

    public static String getTermsOfService() { return API_VERSION + "/webview/term_of_service"; }
    public static String getWebviewCustom() { return API_VERSION + "/webview/custom"; }
    public static String getEULA() { return API_VERSION + "/webview/eula"; }

    public static String getLoavTiga() {
        return API_VERSION + "/trx/otr/load";
    }

    public static String getPaymentFailed() {
        return API_VERSION + "/notification/payment/failed";
    }
    /**
     * Unlike the other path getters it skips API_VERSION, so it returns "/crash/info" whatever the
     * prefix is set to.
     */
    public static String getCrashInfo() {
        return "/crash/info";
    }
}
