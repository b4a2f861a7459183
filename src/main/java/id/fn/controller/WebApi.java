package id.fn.controller;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.indofun.android.Indofun;
import com.indofun.android.controller.listener.OnInitIndoCasualListener;

import custom.ListenerSharingUrl;
import custom.SwitchAccountListener;

import id.fn.R;
import id.fn.library.LibOkhttp;
import id.fn.model.BoilerplateWebapi;
import id.fn.model.InterfaceCallbackOkhttp;
import id.fn.model.InterfaceCallbackTopupProcess;
import id.fn.model.UrlApi;

import okhttp3.Headers;

/**
 * Each instance holds the state for one flow: the libOkhttp handle, the base-URL switch flag, the
 * six isFrom_* flags and the last accepted playnow registration reply. Because init() builds a new
 * object each time, a flag set on one instance is not visible on another. The anonymous callbacks
 * created here refer back to WebApi.this, so they update the instance that issued the request.
 */
public class WebApi {

    /**
     * Taken once when the instance is built. Every request in this class goes through it except
     * the image download, which calls LibOkhttp.init() again.
     */
    LibOkhttp libOkhttp = LibOkhttp.init();
    /**
     * Starts false, and the first non-200 reply to doInitIndosdk on this instance sets it. While
     * it is true, later non-200 replies are not retried, so the alternative base is tried at most
     * once per instance. No method here sets it back to false.
     */
    boolean isBaseUrlChanger = false;

    /**
     * doInitIndosdkPLogin sets it both when stored credentials exist and in its stored-error
     * branch. It is one of the two flags that isAuthenticatedToClientBanner accepts. None of the
     * six flags is set back to false by any method in this class.
     */
    public boolean isFrom_doInitIndosdkPLogin_doRegisterPlaynow_auto = false;
    /**
     * Set inside the auto-registration listener of doInitIndosdkPLogin just before the delayed
     * user-data parse, so the banner check in doInitIndosdkPLogin_doReadUserData_direct already
     * sees it.
     */
    public boolean isFrom_doInitIndosdkPLogin_doRegisterPlaynow = false;
    /**
     * doLoginIndofun sets it after a reply passes the maintenance check. It counts for
     * isAuthenticatedToClient but not for the banner check.
     */
    public boolean isFrom_doLoginIndofun = false;
    /**
     * doRegisterIndofun sets it after the reply is parsed. Only isAuthenticatedToClient reads it.
     */
    public boolean isFrom_doRegisterIndofun = false;
    /**
     * doRegisterPlaynow sets it only in switch-account mode; auto-registration mode leaves it
     * untouched.
     */
    public boolean isFrom_doRegisterPlaynow_SA = false;
    /**
     * doRegister3rdParty sets it after parsing a reply that passed the maintenance check.
     */
    public boolean isFrom_doRegister3rdParty = false;
    /**
     * Returns a new WebApi on every call rather than a shared instance, so each caller starts with
     * all flags false and isBaseUrlChanger false.
     */
    static public WebApi init() {
        return new WebApi();
    }

    /**
     * Static shortcut that returns Common.c(). Every c() call in this class, including those
     * inside anonymous callbacks, resolves through it.
     */
    public static Common c() {
        return Common.c();
    }

    /**
     * Downloads the image at url as PNG. On success, and only with a non-null listener, it fires
     * the tracking event named by the adjust_event_sharinginstagramlink string resource. It then
     * passes the download result, the activity, the literal "instagram" and the url to
     * onSharingInstagram. With a null listener a successful download has no visible effect. A
     * failed download is ignored, so the listener only ever hears about successes.
     */
    public void downloadImageInstagramSharing(String url, Activity activity, ListenerSharingUrl sharingListener) {
        LibOkhttp.init().downloadImage(url, activity, LibOkhttp.type_png, new InterfaceCallbackOkhttp() {
            String url_ = url;
            Activity activity_l = activity;
            ListenerSharingUrl sharingListener_l = sharingListener;

            @Override
            public void setOriginActivity(Activity activity) {

            }

            @Override
            public void onSuccess(int response_code, String response) {

                if (sharingListener_l != null) {
                    
                    String event_name = c().getStringXML(R.string.adjust_event_sharinginstagramlink, activity);
                    // An empty resource value skips only the tracking event; the sharing callback
                    // below still runs.
                    if (!TextUtils.isEmpty(event_name)) {
                        Indofun.AdjustEvent(event_name);
                    }

                    sharingListener_l.onSharingInstagram(response, activity_l, "instagram", url_);
                }

            }

            // Failures are dropped without a toast or a listener call.
            @Override
            public void onFailure(String response) {
                
            }
        });
    }


    /**
     * Posts to UrlApi.getRegisterDevice() and reports through the optional listener. It calls
     * onSuccess once the reply parses, onFailure(c().Disconnected) when the maintenance check
     * stops the flow, and onFailure(response) on a network failure. A null boilerplate is replaced
     * with BoilerplateWebapi.init(). The callback still reads boilerplate.Activity_ for resources
     * and preferences, so the caller's boilerplate is expected to carry an activity. Exceptions
     * while building the request are only logged, and the listener is then not called.
     */
    public void doInitIndosdk(BoilerplateWebapi boilerplate_current_activity, OnInitIndoCasualListener OnInitIndoCasualListener_) {
        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }

            
            // Computed inside each call, so the recursive retry below builds its URL again after
            // UrlApi.setBase has run.
            String url = c().strApiMakerWebview(UrlApi.getRegisterDevice());
            // boilerplate is assigned twice above, so it is not effectively final and the
            // anonymous class cannot capture it. This single-assignment copy can be captured.
            BoilerplateWebapi boilerplate_f = boilerplate;
            OnInitIndoCasualListener listener = OnInitIndoCasualListener_;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;
                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {
                    c().log("doInitIndosdk  " + url_ + "  response_code " + response_code);
                    c().log("doInitIndosdk  " + url_ + "  response ori " + response);

                    // A non-empty override from c().getTestDoInitIndoads() replaces the reply and
                    // forces code 200 before any check. The base switch below and the maintenance
                    // check then both treat it as a successful reply.
                    String testDoInitIndoads = c().getTestDoInitIndoads();
                    if (!TextUtils.isEmpty(testDoInitIndoads)) {
                        response = testDoInitIndoads;
                        response_code = 200;
                    }


                    c().log("doInitIndosdk  " + url_ + "  response using " + response);

                    // On the first non-200 reply for this instance, this branch switches UrlApi to
                    // the Base64-decoded base_sdk_alternative string resource and stores an empty
                    // value under one encrypted preference. It then reruns doInitIndosdk with the
                    // same boilerplate and listener and returns, so this reply is dropped.
                    // Example: 502 and then 502 again gives one retry; the second 502 skips this
                    // branch and reaches the maintenance check, which toasts and calls
                    // listener.onFailure(c().Disconnected). sendCheckApi never sees the first
                    // reply.
                    if (!isBaseUrlChanger && response_code != 200) {
                        isBaseUrlChanger = true;
                        // new String(byte[]) turns the decoded bytes into the new base using the
                        // platform default charset.
                        String value = c().getStringXML(R.string.base_sdk_alternative, boilerplate.Activity_);
                        byte[] valueDecoded = Base64.decode(value, Base64.DEFAULT);
                        UrlApi.setBase(new String(valueDecoded));
                        c().setget_preference_str_crypt("", boilerplate.Activity_, c().set_id, "api9977d3url");
                        // Returns right after the retry, so only the retried request can call the
                        // listener.
                        doInitIndosdk(boilerplate, listener);
                        return;
                    }

                    // When sendCheckApi returns true, the boilerplate has taken over this reply
                    // and everything after it is skipped, including the listener calls. Every
                    // callback in this class that calls sendCheckApi uses the same early return.
                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    // doCrashInfo returns at once for a 200 reply whose body passes ParseJson.isS,
                    // so only failing replies cause a crash report.
                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);

                    // The listener receives the c().Disconnected constant, not the server text.
                    // The user sees the message from the toast that isMaintenanceToast posts.
                    if (isMaintenanceToast(response_code, boilerplate, response)) {
                        if (listener != null) {
                            listener.onFailure(c().Disconnected);
                        }
                        return;
                    }

                   
                    // Reached only with code 200 and a body that passed ParseJson.isS, because
                    // isMaintenanceToast returns true in every other case.
                    ParseJson.init().doInitIndosdk(response, boilerplate);

                    if (ParseJson.isS(response)) {
                        c().isDoInitIndosdk = true;
                    }

                    // Re-sends a stored push token when one exists and its update marker is empty.
                    // doFirebaseRegister stores "1" under that same marker key when its reply
                    // passes ParseJson.isS, which stops this re-send on later starts. The step is
                    // skipped when the boilerplate has no activity, since the preference reads
                    // need one.
                    if (boilerplate.Activity_ != null) {
                        String offlineToken = c().setget_preference_str_crypt("", boilerplate.Activity_, c().get_id, "pus2323hnotifi242342cationtoken");
                        String offlineTokenUpdate = c().setget_preference_str_crypt("", boilerplate.Activity_, c().get_id, "pus2323hnotifi242342cationtokenupdate");
                        if (TextUtils.isEmpty(offlineTokenUpdate) && !TextUtils.isEmpty(offlineToken)) {
                            c().doFirebaseUpdateToken(boilerplate.Activity_, offlineToken);
                        }

                    }

                    if (listener != null) {
                        listener.onSuccess();
                    }

                }

                // A network failure shows the offline toast and reports the failure.
                @Override
                public void onFailure(String response) {
                    
                    // This handler passes "onFailure" as the code string, while the other failure
                    // handlers in this class pass "".
                    if (boilerplate.sendCheckApi(response, "onFailure", url_))
                        return;

                    isOffline(boilerplate.Activity_, response);
                    if (listener != null) {
                        listener.onFailure(response);
                    }
                }
            };

            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doInitIndosdk   url " + url);
            c().log("doInitIndosdk   queryOri " + queryOri);
            c().log("doInitIndosdk   query " + query);


            // Posts the boilerplate's query with the form-encoded, no-cache headers. The reply
            // comes back through callbackOkhttp.
            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doInitIndosdk ", query, callbackOkhttp);
        } catch (Exception e) {
            // Anything thrown while building the URL, query or request lands here and is only
            // logged. The listener then receives no call.
            c().log("doInitIndosdk   e " + e);
        }

    }


    /**
     * Sends a failure report unless the reply is a 200 whose body passes ParseJson.isS; the report
     * is skipped only when both hold. Example: code 200 with a body that fails isS is reported,
     * and so is code 500 with a body that passes isS. A fresh boilerplate gets the given activity
     * and the failing request's details, and its request body is sent to UrlApi.getCrashInfo().
     * Exceptions are swallowed.
     */
    public void doCrashInfo(int response_code, String response, String url_source, String q_source, Activity Activity_, boolean isbackground) {
        try {
            if (ParseJson.isS(response) && response_code == 200)
                return;

            BoilerplateWebapi boilerplate = BoilerplateWebapi.init();
            boilerplate.Activity_ = Activity_;
            // The code goes in as a string, together with the reply, the source URL and the source
            // query. getRequestBody() below sends what this boilerplate then holds.
            boilerplate.doCrashInfo(response_code + "", response, url_source, q_source);

            String url = c().strApiMakerWebview(UrlApi.getCrashInfo());
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                String url_ = url;

                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {

                    // The report's own reply is only logged. This callback never calls
                    // doCrashInfo, so a failing report cannot trigger another report.
                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doCrashInfo  " + url_ + "  response_code " + response_code);
                    c().log("doCrashInfo  " + url_ + "  response ori " + response);


                }

                @Override
                public void onFailure(String response) {
                    c().log("doCrashInfo  " + url_ + "  response " + response);
                }
            };


            String query = boilerplate.getQuery();
            c().log("doCrashInfo   url " + url);
            c().log("doCrashInfo   query " + query);

            // Sent with null headers and the boilerplate's request body, not with getHeaders() and
            // a query string like the other requests.
            libOkhttp.setOkhttpGetAndPost(url, null, "", boilerplate.getRequestBody(), callbackOkhttp);
        } catch (Exception ignored) {


        }

    }

    /**
     * Chooses the start-up login path from stored state. With both a stored user id and a security
     * token, it sets the auto flag and fetches user data from the server. Without them, a stored
     * error flag of "1" leads to the stored error message and account switching. Otherwise it
     * auto-registers through doRegisterPlaynow, and 4000 ms after that registration succeeds it
     * parses the saved registration reply as user data. Any exception is swallowed, and the
     * listener is then not called.
     */
    public void doInitIndosdkPLogin(Activity Activity_, OnInitIndoCasualListener OnInitIndoCasualListener_) {

        try {
           
            String userid = Common.getUserId(Activity_);
            String login_security_token = Common.getLastSecurityToken(Activity_);

            // Compared with "1" below. After a successful switch login,
            // openusercenterfortokenerror stores an empty value under this key, so the next start
            // no longer takes the error branch.
            String doInitIndosdkPLogin_doReadUserData_doReadError = c().setget_preference_str_crypt("", Activity_, c().get_id, "sdkidfn1122352istok44ror");

            String doInitIndosdkPLogin_doReadUserData_doReadErrorMsg = c().setget_preference_str_crypt("", Activity_, c().get_id, "sdkidfn1122352istok44rormsggsm");

            // If either value is empty, the user counts as not logged in, even when the other
            // value is present.
            if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(login_security_token)) {
                // Also sets the auto flag, so the banner logic in openusercenterfortokenerror runs
                // once switching succeeds.
                if (doInitIndosdkPLogin_doReadUserData_doReadError.equals("1")) {
                    isFrom_doInitIndosdkPLogin_doRegisterPlaynow_auto = true;
                    openusercenterfortokenerror(Activity_, doInitIndosdkPLogin_doReadUserData_doReadErrorMsg);
                    return;
                } else {
                   
                    BoilerplateWebapi boilerplate = BoilerplateWebapi.init();
                    boilerplate.Activity_ = Activity_;
                    // This listener belongs to the boilerplate, not the caller. doRegisterPlaynow
                    // calls it through boilerplate.OnInitIndoCasualListener_Success() when the
                    // auto-registration reply passes ParseJson.isS. The caller's own listener is
                    // reached only later, through doInitIndosdkPLogin_doReadUserData_direct.
                    boilerplate.OnInitIndoCasualListener_ = new OnInitIndoCasualListener() {
                        Activity Activity_ = boilerplate.Activity_;

                        @Override
                        public void onSuccess() {
                            isFrom_doInitIndosdkPLogin_doRegisterPlaynow = true;
                            // new Handler() binds to the looper of the thread that creates it. It
                            // is created inside runOnUiThread so that the delayed step is
                            // scheduled on the UI thread.
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            // responsedoRegisterPlaynow is read when this runs,
                                            // 4000 ms later. doRegisterPlaynow's callback fills
                                            // that field before it calls the success listener.
                                            doInitIndosdkPLogin_doReadUserData_direct(Activity_, OnInitIndoCasualListener_, responsedoRegisterPlaynow);
                                        }
                                    };
                                    // The 4000 ms delay separates the registration success from
                                    // the parse of the saved reply.
                                    new Handler().postDelayed(runnable, 4000);
                                }
                            };
                            boilerplate.Activity_.runOnUiThread(runnable);
                        }

                        // Registration failures are not passed on from here, so the caller's
                        // listener gets no call on that path.
                        @Override
                        public void onFailure(String response) {
                 
                        }
                    };
                    // Runs before the request is built, so whatever it sets on the boilerplate is
                    // in place when doRegisterPlaynow reads boilerplate.getQuery().
                    boilerplate.doRegisterPlaynow(Activity_);
                    // Auto-registration mode: on a passing reply, doRegisterPlaynow shows the
                    // login toast and calls the boilerplate listener above.
                    doRegisterPlaynow(boilerplate, Common.doRegisterPlaynow_AutoReg);
                }
            } else {
                
                isFrom_doInitIndosdkPLogin_doRegisterPlaynow_auto = true;

                // With stored credentials, the user data is fetched from the server. The caller's
                // listener is called only once that reply parses.
                doInitIndosdkPLogin_doReadUserData(Activity_, OnInitIndoCasualListener_);

            }

        } catch (Exception e) {
           
        }
    }


    /**
     * Handles a login or registration reply that already contains user data, without another
     * request. It first persists values waiting in c(). Then, only when the reply passes
     * ParseJson.isS, it clears the last read error, parses the reply into a fresh boilerplate that
     * carries the given listener, calls doUpdateAdid, runs the banner logic and calls the
     * listener's success. A reply that fails isS produces no listener call. Every caller in this
     * class reaches it only after isMaintenanceToast has passed.
     */
    public void doInitIndosdkPLogin_doReadUserData_direct(Activity Activity_, OnInitIndoCasualListener OnInitIndoCasualListener_, String response_doRegisterPlaynow) {


        // Appends to the static Common.readuserdata trace. Nothing here trims it, so it grows with
        // each call.
        Common.readuserdata = Common.readuserdata + " FROM doInitIndosdkPLogin_doReadUserData_direct " + response_doRegisterPlaynow;

        // The completion flag is cleared before the nested checks. It is therefore consumed even
        // when the multi-vendor config is off or the string is empty and nothing gets written.
        if (c().is_checkallgameact_complete ) {
            c().is_checkallgameact_complete = false;
            if (c().isIsConfigMultiVendor()) {
                if (!TextUtils.isEmpty(c().s_checkallgameact)) {
                    String strdata = c().s_checkallgameact;
                    // The same value is written under two keys with set_id.
                    c().setget_preference_str_crypt(strdata, Activity_, c().set_id, "idfn20check4llg3eact");
                    c().setget_preference_str_crypt(strdata, Activity_, c().set_id, "idfn20check4llg3eactfpr");
                }
            }
        }


        // s_restartnoadid is not cleared here, so every call writes it again while it stays
        // non-empty.
        if (!TextUtils.isEmpty(c().s_restartnoadid)) {
            String strdata = c().s_restartnoadid;
            c().setget_preference_str_crypt(strdata, Activity_, c().set_id, "idfn20r776artnoadid");
        }

        // A new boilerplate is used instead of any caller's, so the success call below reaches
        // exactly the listener passed in.
        BoilerplateWebapi boilerplate = BoilerplateWebapi.init();
        boilerplate.Activity_ = Activity_;
        boilerplate.OnInitIndoCasualListener_ = OnInitIndoCasualListener_;
        // Prepares the boilerplate as for a user-data request, although no request is sent.
        // ParseJson.doReadUserData then works from the supplied reply.
        boilerplate.doReadUserData(Activity_);
        if (ParseJson.isS(response_doRegisterPlaynow)) {
            Common.setLastreaderror_doReadUserData("");
            ParseJson.init().doReadUserData(response_doRegisterPlaynow, boilerplate);
            doUpdateAdid(boilerplate.Activity_);
            // The same banner check runs again after c().onAuthenticatedSdk returns. The banner
            // opens only if a playnow-init flag is still set at that point and
            // c().isIsc_banner_show() is true.
            if (isAuthenticatedToClientBanner()) {
                c().onAuthenticatedSdk(boilerplate.Activity_);

                if (isAuthenticatedToClientBanner()) {
                    if (c().isIsc_banner_show()) {
                        Indofun.openBanner(boilerplate.Activity_);
                    }
                }
            }

            // Reached for every reply that passes isS, whether or not the banner branch ran.
            boilerplate.OnInitIndoCasualListener_Success();
        }   

    }

    /**
     * Holds the last playnow registration reply that passed the maintenance check.
     * doRegisterPlaynow's callback writes it, and the delayed step in doInitIndosdkPLogin reads
     * it. A later registration on the same instance overwrites it.
     */
    String responsedoRegisterPlaynow = "";
    /**
     * Fetches user data from the server with a fresh boilerplate that holds the activity and the
     * listener. The listener's success runs from doReadUserData's callback once the reply parses;
     * that callback does not call the listener's onFailure.
     */
    public void doInitIndosdkPLogin_doReadUserData(Activity Activity_, OnInitIndoCasualListener OnInitIndoCasualListener_) {
        BoilerplateWebapi boilerplate = BoilerplateWebapi.init();
        boilerplate.Activity_ = Activity_;
        boilerplate.OnInitIndoCasualListener_ = OnInitIndoCasualListener_;
        boilerplate.doReadUserData(Activity_);

        doReadUserData(boilerplate);
    }


    /**
     * Posts the payment query to UrlApi.getPaymentGoogle() and reports through tokenvalidListner.
     * A reply that fails ParseJson.isS calls onFailure before the crash report and the maintenance
     * toast. A passing reply calls onSuccess(response) only after the maintenance check. Example:
     * code 500 with a body that passes isS gives neither call, because isvalid is true but
     * isMaintenanceToast returns true. A network failure shows the offline toast and also calls
     * neither.
     */
    public void doPaymentGoogle(BoilerplateWebapi boilerplate_current_activity, InterfaceCallbackTopupProcess tokenvalidListner) {


        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }

            String url = c().strApiMakerWebview(UrlApi.getPaymentGoogle());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;

                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {


                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doPaymentGoogle  " + url_ + "  response_code " + response_code);
                    c().log("doPaymentGoogle  " + url_ + "  response ori " + response);


                    // The override replaces the reply and forces 200 after sendCheckApi has
                    // already seen the real reply.
                    String testdoPaymentGoogle = c().getTestDoPaymentGoogle();
                    if (!TextUtils.isEmpty(testdoPaymentGoogle)) {
                        response = testdoPaymentGoogle;
                        response_code = 200;

                        }


                    c().log("doPaymentGoogle  " + url_ + "  response using " + response);


                    // Validity is decided once, from the reply in use, so onFailure and onSuccess
                    // cannot both fire for the same reply.
                    boolean isvalid = ParseJson.isS(response);
                    if (!isvalid && tokenvalidListner != null) {
                        tokenvalidListner.onFailure();
                    }

                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, true);

                    // After this point, only onSuccess can still fire.
                    if (isMaintenanceToast(response_code, boilerplate, response)) return;


                    if (isvalid && tokenvalidListner != null) {
                        tokenvalidListner.onSuccess(response);
                    }

                }

                @Override
                public void onFailure(String response) {
                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                    c().log("doPaymentGoogle   onFailure " + response);

                    isOffline(boilerplate.Activity_, response);
                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doPaymentGoogle   url " + url);
            c().log("doPaymentGoogle   queryOri " + queryOri);
            c().log("doPaymentGoogle   query " + query);


            // While the override is active, the literal "blank" is sent instead of the real query,
            // so the payment data does not go out while the reply is being replaced.
            String queryFake = "";
            if (!TextUtils.isEmpty(c().getTestDoPaymentGoogle())) {
                queryFake = "blank";
                c().log("doPaymentGoogle   queryFake " + queryFake);
            } else {
                queryFake = query;
            }

            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doPaymentGoogle ", queryFake, callbackOkhttp);
        } catch (Exception ignored) {
         

        }
    }

    /**
     * Posts the boilerplate's query to UrlApi.getLoavTiga(). The reply goes through an optional
     * override that forces 200, the crash report and the maintenance check. It then hands the
     * code, reply and activity to boilerplate.InterfaceOkhttp_Success_Activity. Network failures
     * only show a toast, and no failure callback reaches the boilerplate.
     */
    public void doLoavTri(BoilerplateWebapi boilerplate_current_activity) {

        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }

            String url = c().strApiMakerWebview(UrlApi.getLoavTiga());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;

                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {


                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doLoavTri  " + url_ + "  response_code " + response_code);
                    c().log("doLoavTri  " + url_ + "  response ori " + response);


                    String testdoLoavTiga = c().getTestDoLoavTiga();
                    if (!TextUtils.isEmpty(testdoLoavTiga)) {
                        response = testdoLoavTiga;
                        response_code = 200;

                    }

                    c().log("doLoavTri  " + url_ + "  response using " + response);

                  

                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);

                    if (isMaintenanceToast(response_code, boilerplate, response)) return;

                    boilerplate.InterfaceOkhttp_Success_Activity(response_code, response, boilerplate.Activity_);

                }

                @Override
                public void onFailure(String response) {
                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                    c().log("doLoavTri   onFailure " + response);

                    isOffline(boilerplate.Activity_, response);
                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doLoavTri   url " + url);
            c().log("doLoavTri   queryOri " + queryOri);
            c().log("doLoavTri   query " + query);


            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doLoavTri ", query, callbackOkhttp);
        } catch (Exception ignored) {
           

        }
    }

    /**
     * Posts to UrlApi.getLoavPy() and passes the reply to tokenvalidListner.onSuccess after the
     * maintenance check. Two override sources apply in order: getTestDoLoavPay, then
     * setTestLVP(activity). Each forces 200, and the second wins when both are set. Example: both
     * non-empty gives the setTestLVP value with code 200. tokenvalidListner.onFailure is never
     * called, so maintenance stops and network failures leave the listener silent.
     */
    public void doLoavPy(BoilerplateWebapi boilerplate_current_activity, InterfaceCallbackTopupProcess tokenvalidListner) {
       

        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }

            
            String url = c().strApiMakerWebview(UrlApi.getLoavPy());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;

                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response_ori) {


                    if (boilerplate.sendCheckApi(response_ori, response_code + "", url_))
                        return;

                    c().log("doLoavPy  " + url_ + "  response_code " + response_code);
                    c().log("doLoavPy  " + url_ + "  response ori " + response_ori);


                
                    String testdoLoavPay = c().getTestDoLoavPay();
                    String response = !TextUtils.isEmpty(testdoLoavPay) ? testdoLoavPay : response_ori;
                    response_code = !TextUtils.isEmpty(testdoLoavPay) ? 200 : response_code;

                  
                    // setTestLVP is called on every reply that gets past sendCheckApi, not only
                    // when the first override is empty.
                    String testLVP = c().setTestLVP(boilerplate.Activity_);
                    if (!TextUtils.isEmpty(testLVP)) {
                        response = testLVP;
                        response_code = 200;
                    }


                    c().log("doLoavPy  " + url_ + "  response using " + response);

         

                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);

                    if (isMaintenanceToast(response_code, boilerplate, response)) return;


                    // With a null listener, a passing reply has no effect beyond the crash-report
                    // check.
                    if (tokenvalidListner != null) {
                        tokenvalidListner.onSuccess(response);
                    }


                }

                @Override
                public void onFailure(String response) {
                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                    c().log("doLoavPy   onFailure " + response);

                    isOffline(boilerplate.Activity_, response);
                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doLoavPy   url " + url);
            c().log("doLoavPy   queryOri " + queryOri);
            c().log("doLoavPy   query " + query);

            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doLoavPy ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doLoavPy   e " + e);

        }
    }

  
    /**
     * Requests a fixed address with no headers and no body, outside UrlApi and strApiMakerWebview,
     * so base changes do not affect it. Only code-200 replies reach callbackOkhttp_. Other codes
     * and network failures are dropped, and its onFailure is never called. sendCheckApi and
     * doCrashInfo are not involved.
     */
    public void doCheckAllApi(InterfaceCallbackOkhttp callbackOkhttp_) {
        
        try {
            String url = "https://paste.example/raw/check-all-api";
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {

                String url_ = url;

                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {
                  
                    c().log("doCheckAllApi  " + url_ + "  response_code " + response_code);

                    // Non-200 replies are only logged and never reach the caller.
                    if (response_code != 200) {
                        return;
                    }
        
                    if (callbackOkhttp_ != null){
                        callbackOkhttp_.onSuccess(response_code,response);
                    }
                }

                @Override
                public void onFailure(String response) {

                }
            };

            libOkhttp.setOkhttpGetAndPost(url, null, "", null, callbackOkhttp);
        } catch (Exception e) {
            c().log("doCheckAllApi   e " + e);

        }
    }

    /**
     * Posts to UrlApi.getCreateRole() for reporting only. The reply is logged and, when it fails,
     * sent through doCrashInfo. No maintenance toast, offline toast or boilerplate callback
     * follows, on success or on failure.
     */
    public void doCreateRole(BoilerplateWebapi boilerplate_current_activity) {

        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }

            String url = c().strApiMakerWebview(UrlApi.getCreateRole());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;

                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {

      
                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doCreateRole  " + url_ + "  response_code " + response_code);
                    c().log("doCreateRole  " + url_ + "  response ori " + response);

                    c().log("doCreateRole  " + url_ + "  response using " + response);
                
                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);

                }

                @Override
                public void onFailure(String response) {

                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doCreateRole   url " + url);
            c().log("doCreateRole   queryOri " + queryOri);
            c().log("doCreateRole   query " + query);


            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doCreateRole ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doCreateRole   e " + e);

        }
    }


    /**
     * Posts to UrlApi.getForgotPassword() and calls the boilerplate's success listener once the
     * reply passes the maintenance check, without parsing it further. The override here replaces
     * only the body and keeps the real code. Example: an override set while the server answers 500
     * still shows the maintenance toast and skips the success call.
     */
    public void doForgotPassword(BoilerplateWebapi boilerplate_current_activity) {
        
        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }// end if

            String url = c().strApiMakerWebview(UrlApi.getForgotPassword());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;

                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {

                
                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doForgotPassword  " + url_ + "  response_code " + response_code);
                    c().log("doForgotPassword  " + url_ + "  response ori " + response);

                    String testdoForgotPassword = c().getTestdoForgotPassword();
                    if (!TextUtils.isEmpty(testdoForgotPassword)) {
                        response = testdoForgotPassword;
                    }

                    c().log("doForgotPassword  " + url_ + "  response using " + response);

                    

                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);

                    if (isMaintenanceToast(response_code, boilerplate, response)) return;


                    // Reached only for code 200 with a body that passes ParseJson.isS.
                    boilerplate.OnInitIndoCasualListener_Success();

                }

                @Override
                public void onFailure(String response) {

                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                    isOffline(boilerplate.Activity_, response);
                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doForgotPassword   url " + url);
            c().log("doForgotPassword   queryOri " + queryOri);
            c().log("doForgotPassword   query " + query);


            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doForgotPassword ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doForgotPassword   e " + e);

        }
    }


    /**
     * Posts to UrlApi.getFirebaseRegister(). A reply that passes ParseJson.isS stores "1" under
     * the marker key that doInitIndosdk reads, which stops its stored-token re-send. No toast or
     * callback follows either way.
     */
    public void doFirebaseRegister(BoilerplateWebapi boilerplate_current_activity) {
        
        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }// end if

            String url = c().strApiMakerWebview(UrlApi.getFirebaseRegister());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;

                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {

                   
                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doFirebaseRegister  " + url_ + "  response_code " + response_code);
                    c().log("doFirebaseRegister  " + url_ + "  response ori " + response);

                    c().log("doFirebaseRegister  " + url_ + "  response using " + response);

                    // The code is not checked here. A non-200 reply whose body passes isS still
                    // sets the marker, and doCrashInfo afterwards still reports it.
                    if (ParseJson.isS(response)) {
                    
                        c().setget_preference_str_crypt("1", boilerplate.Activity_, c().set_id, "pus2323hnotifi242342cationtokenupdate");
                    }

                
                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);


                }

                @Override
                public void onFailure(String response) {

                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doFirebaseRegister   url " + url);
            c().log("doFirebaseRegister   queryOri " + queryOri);
            c().log("doFirebaseRegister   query " + query);


            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doFirebaseRegister ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doFirebaseRegister   e " + e);

        }
    }

    /**
     * Posts the adid update that doUpdateAdid prepares through
     * boilerplate.doUpdatePlaynowkey(activity, adid). The reply only affects the pending marker
     * and the crash report; no toast or callback follows.
     */
    public void doUpdatePlaynowkey(BoilerplateWebapi boilerplate_current_activity) {
    
        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }// end if

            
            String url = c().strApiMakerWebview(UrlApi.getUpdatePlaynowkey());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;

                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {

                   
                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doUpdatePlaynowkey  " + url_ + "  response_code " + response_code);
                    c().log("doUpdatePlaynowkey  " + url_ + "  response ori " + response);

                    c().log("doUpdatePlaynowkey  " + url_ + "  response using " + response);

                    // Clearing only on success keeps the playnow update pending for the next
                    // doUpdateAdid call.
                    if (ParseJson.isS(response)) {
                        c().setget_preference_str_crypt("", boilerplate.Activity_, c().set_id, "ad23r43idisEmptyplaynow");
                    }

                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);


                }

                @Override
                public void onFailure(String response) {

                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doUpdatePlaynowkey   url " + url);
            c().log("doUpdatePlaynowkey   queryOri " + queryOri);
            c().log("doUpdatePlaynowkey   query " + query);


            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doUpdatePlaynowkey ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doUpdatePlaynowkey   e " + e);

        }
    }

    /**
     * Posts the device update that doUpdateAdid's non-playnow branch prepares through
     * boilerplate.doUpdateDevicedata(activity). No toast or callback follows.
     */
    public void doUpdateDevicedata(BoilerplateWebapi boilerplate_current_activity) {
        
        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }// end if

  
            String url = c().strApiMakerWebview(UrlApi.getUpdateDevicedata());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;

                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {

                 
                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doUpdateDevicedata  " + url_ + "  response_code " + response_code);
                    c().log("doUpdateDevicedata  " + url_ + "  response ori " + response);

                    c().log("doUpdateDevicedata  " + url_ + "  response using " + response);

                    // Clearing the marker that doUpdateAdid checks ends the repeats. A reply that
                    // fails isS leaves the marker set, so the next doUpdateAdid call sends the
                    // update again.
                    if (ParseJson.isS(response)) {
                        c().setget_preference_str_crypt("", boilerplate.Activity_, c().set_id, "ad23r43idisEmptyNotguess");
                    }

                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);


                }

                @Override
                public void onFailure(String response) {

                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doUpdateDevicedata   url " + url);
            c().log("doUpdateDevicedata   queryOri " + queryOri);
            c().log("doUpdateDevicedata   query " + query);


            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doUpdateDevicedata ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doUpdateDevicedata   e " + e);

        }
    }





    /**
     * Posts to UrlApi.getSelectRole(). A successful reply is only logged, and is reported when its
     * body fails. Only a network failure reaches the boilerplate, through
     * getInterfaceOkhttp().onFailure when that is set, and no offline toast is shown.
     */
    public void doSelectRole(BoilerplateWebapi boilerplate_current_activity) {
      

        
        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }

    
            String url = c().strApiMakerWebview(UrlApi.getSelectRole());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;

                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {

             
                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doSelectRole  " + url_ + "  response_code " + response_code);
                    c().log("doSelectRole  " + url_ + "  response ori " + response);

                    c().log("doSelectRole  " + url_ + "  response using " + response);

              

                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);


                }

                @Override
                public void onFailure(String response) {

                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                    // Only network failures are forwarded; successful replies never reach
                    // getInterfaceOkhttp() here.
                    if (boilerplate.getInterfaceOkhttp() != null) {
                        boilerplate.getInterfaceOkhttp().onFailure(response);
                    }
                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doSelectRole   url " + url);
            c().log("doSelectRole   queryOri " + queryOri);
            c().log("doSelectRole   query " + query);


            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doSelectRole ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doSelectRole   e " + e);

        }
    }

    /**
     * Sends a pending adid update. c().isPlaynow decides which marker to check and which request
     * to send. Each branch needs both its stored marker and c().getAdid(activity) to be non-empty.
     * Example: a set marker with an empty adid sends nothing and keeps the marker, so a later call
     * retries. Only a reply that passes ParseJson.isS in doUpdatePlaynowkey or doUpdateDevicedata
     * clears the marker.
     */
    public void doUpdateAdid(Activity Activity_) {
        
        if (c().isPlaynow) {
    
            String doUpdateAdid_est_playdio_android_isEmpty = c().setget_preference_str_crypt("", Activity_, c().get_id, "ad23r43idisEmptyplaynow");
            String adid = c().getAdid(Activity_);
            // isup needs both values to be non-empty; either one missing skips the request and
            // leaves the marker as it is.
            boolean isup = (!TextUtils.isEmpty(doUpdateAdid_est_playdio_android_isEmpty) && !TextUtils.isEmpty(adid));
            if (isup) {
                BoilerplateWebapi boilerplate = BoilerplateWebapi.init();
    
                // Runs before the request, so whatever it sets from the adid is in place when
                // doUpdatePlaynowkey reads getQuery().
                boilerplate.doUpdatePlaynowkey(Activity_, adid);
    
                doUpdatePlaynowkey(boilerplate);
            }
        } else {
           
            String DataNOTGUESS = c().setget_preference_str_crypt("", Activity_, c().get_id, "ad23r43idisEmptyNotguess");
            String adid = c().getAdid(Activity_);
            boolean isup = (!TextUtils.isEmpty(DataNOTGUESS) && !TextUtils.isEmpty(adid));
            if (isup) {
                BoilerplateWebapi boilerplate = BoilerplateWebapi.init();
                boilerplate.doUpdateDevicedata(Activity_);
                // Same order as the playnow branch: the boilerplate is prepared first, then
                // posted.
                doUpdateDevicedata(boilerplate);
            }
    
        }
    }

    /**
     * Builds a new header set on each call: a form-urlencoded content type plus no-cache. Every
     * plain POST in this class passes it, while the crash report and doCheckAllApi send null
     * headers instead.
     */
    public static Headers getHeaders() {
        return new Headers.Builder()
                .add(CONTENT_TYPE_HEADER_NAME, CONTENT_TYPE_HEADER_VALUE)
                .add(CACHE_CONTROL, CONTENT_NO_CACHE).build();
    }

    private static final String CACHE_CONTROL = "Cache-Control";
    private static final String CONTENT_NO_CACHE = "no-cache";
    private static final String CONTENT_TYPE_HEADER_NAME = "Content-Type";
    private static final String CONTENT_TYPE_HEADER_VALUE = "application/x-www-form-urlencoded";

    /**
     * Posts to UrlApi.getRegisterIndofun(). Once the reply passes the maintenance check, the
     * method parses it, sets the register flag and feeds the same reply to
     * doInitIndosdkPLogin_doReadUserData_direct. The listener shows the login toast and, for a
     * passing reply, calls doRegisterIndofunSetUsernamePassword(), exitActivity() and
     * callSwitchAccountListener(). RegisterarActivityController.isButtonRegisterReady is set back
     * to true on the maintenance stop, in both listener methods and on network failure.
     */
    public void doRegisterIndofun(BoilerplateWebapi boilerplate_current_activity) {
        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }// end if

            String url = c().strApiMakerWebview(UrlApi.getRegisterIndofun());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;

                String url_ = url;


                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {

                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doRegisterIndofun  " + url_ + "  response_code " + response_code);
                    c().log("doRegisterIndofun  " + url_ + "  response ori " + response);

                    String testdoRegisterIndofun = c().getTestdoRegisterIndofun();
                    if (!TextUtils.isEmpty(testdoRegisterIndofun)) {
                        response = testdoRegisterIndofun;
                    }

                    c().log("doRegisterIndofun  " + url_ + "  response using " + response);

                  

                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);


                    // The maintenance stop resets the ready flag before returning, so the flag is
                    // true again after a failing reply.
                    if (isMaintenanceToast(response_code, boilerplate, response)) {
                        RegisterarActivityController.isButtonRegisterReady = true;
                        return;
                    }

                    ParseJson ParseJson_ = ParseJson.init();
                    // Set before parsing, so ParseJson.doRegisterIndofun receives a boilerplate
                    // that is already marked isfromregister.
                    boilerplate.isfromregister = true;
                    ParseJson_.doRegisterIndofun(response, boilerplate);


                    isFrom_doRegisterIndofun = true;
                    // The override may reassign response, so response is not effectively final.
                    // This copy lets the listener capture it.
                    String responseCopy = response;
                    OnInitIndoCasualListener listener = new OnInitIndoCasualListener() {
                        // boilerplate_l and the outer boilerplate refer to the same object.
                        BoilerplateWebapi boilerplate_l = boilerplate;

                        @Override
                        public void onSuccess() {

                            RegisterarActivityController.isButtonRegisterReady = true;

                            ParseJson_.doToastLoginWith(responseCopy, boilerplate.Activity_);
                            if (ParseJson.isS(responseCopy)) {
                                boilerplate_l.doRegisterIndofunSetUsernamePassword();
                                boilerplate_l.exitActivity();
                                boilerplate_l.callSwitchAccountListener();
                            }

                        }

                        @Override
                        public void onFailure(String response) {
                            RegisterarActivityController.isButtonRegisterReady = true;
                         
                        }
                    };

                    // The registration reply itself is passed in as user data, with no second
                    // request. The listener above runs from inside this call.
                    doInitIndosdkPLogin_doReadUserData_direct(boilerplate.Activity_, listener, response);

                }

                @Override
                public void onFailure(String response) {
                    // The flag is reset before sendCheckApi is consulted, so it is reset even when
                    // that call takes over the failure.
                    RegisterarActivityController.isButtonRegisterReady = true;
                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                    isOffline(boilerplate.Activity_, response);


                    if (boilerplate.getInterfaceOkhttp() != null) {
                        boilerplate.getInterfaceOkhttp().onFailure(response);
                    }
                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doRegisterIndofun   url " + url);
            c().log("doRegisterIndofun   queryOri " + queryOri);
            c().log("doRegisterIndofun   query " + query);


            // A non-empty override replaces the whole query before posting, and the replacement is
            // logged as "query mod".
            String queryEdited = c().getTestdoRegisterIndofunNoQuery();
            if (!TextUtils.isEmpty(queryEdited)) {
                query = queryEdited;
            }

            c().log("doRegisterIndofun   query mod " + query);
            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doRegisterIndofun ", query, callbackOkhttp);
        } catch (Exception e) {

            c().log("doRegisterIndofun   e " + e);
        }
    }


    /**
     * Posts to UrlApi.getTermsOfService() and hands a reply that passes the maintenance check to
     * boilerplate.InterfaceOkhttp_Success_Activity. It shares the getTestdoGetUrl override with
     * the other page requests below, so one override value affects all of them; the override keeps
     * the real code. Network failures only show the offline toast.
     */
    public void doTermsOfService(BoilerplateWebapi boilerplate_current_activity) {
     

        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }

          
            String url = c().strApiMakerWebview(UrlApi.getTermsOfService());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;

                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {

                
                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doTermsOfService  " + url_ + "  response_code " + response_code);
                    c().log("doTermsOfService  " + url_ + "  response ori " + response);

         
                    String testdoGetUrl = c().getTestdoGetUrl();
                    if (!TextUtils.isEmpty(testdoGetUrl)) {
                        response = testdoGetUrl;
                    }

                    c().log("doTermsOfService  " + url_ + "  response using " + response);

                   

                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);

                    if (isMaintenanceToast(response_code, boilerplate, response)) return;

                    boilerplate.InterfaceOkhttp_Success_Activity(response_code, response, boilerplate.Activity_);


                }

                @Override
                public void onFailure(String response) {

                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                    isOffline(boilerplate.Activity_, response);

                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doTermsOfService   url " + url);
            c().log("doTermsOfService   queryOri " + queryOri);
            c().log("doTermsOfService   query " + query);


            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doTermsOfService ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doTermsOfService   e " + e);

        }
    }

    /**
     * Same flow as doTermsOfService, posting to UrlApi.getWebviewCustom(). The reply reaches
     * boilerplate.InterfaceOkhttp_Success_Activity only after the crash report and the maintenance
     * check; failures produce only toasts.
     */
    public void doWebviewCustom(BoilerplateWebapi boilerplate_current_activity) {
           
                BoilerplateWebapi boilerplate = boilerplate_current_activity;
        
                try {
                    if (boilerplate == null) {
                        boilerplate = BoilerplateWebapi.init();
                    }
        
                 
                    String url = c().strApiMakerWebview(UrlApi.getWebviewCustom());
                    BoilerplateWebapi boilerplate_f = boilerplate;
                    InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                        BoilerplateWebapi boilerplate = boilerplate_f;
                        String url_ = url;
        
                        @Override
                        public void setOriginActivity(Activity activity) {
        
                        }
        
                        @Override
                        public void onSuccess(int response_code, String response) {

                            if (boilerplate.sendCheckApi(response, response_code + "", url_))
                                return;
        
                            c().log("doWebviewCustom  " + url_ + "  response_code " + response_code);
                            c().log("doWebviewCustom  " + url_ + "  response ori " + response);
        
                  
                            String testdoGetUrl = c().getTestdoGetUrl();
                            if (!TextUtils.isEmpty(testdoGetUrl)) {
                                response = testdoGetUrl;
                            }
        
                            c().log("doWebviewCustom  " + url_ + "  response using " + response);
    
    
    
                            doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);
        
                            if (isMaintenanceToast(response_code, boilerplate, response)) return;
        
                            boilerplate.InterfaceOkhttp_Success_Activity(response_code, response, boilerplate.Activity_);
        

                        }
        
                        @Override
                        public void onFailure(String response) {
        
                            if (boilerplate.sendCheckApi(response, "", url_))
                                return;
        
                            isOffline(boilerplate.Activity_, response);
        
                        }
                    };
        
        
                    String query = boilerplate.getQuery();
                    String queryOri = boilerplate.getQueryOri();
                    c().log("doWebviewCustom   url " + url);
                    c().log("doWebviewCustom   queryOri " + queryOri);
                    c().log("doWebviewCustom   query " + query);

        
                    libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doWebviewCustom ", query, callbackOkhttp);
                } catch (Exception e) {
                    c().log("doWebviewCustom   e " + e);
        
                }
            }

    /**
     * Same page flow, posting to UrlApi.getEULA(). Example: with getTestdoGetUrl set and the
     * server answering 200, the override body is used with code 200. That body must still pass
     * ParseJson.isS to reach the success call.
     */
    public void doEULA(BoilerplateWebapi boilerplate_current_activity) {
      
        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }

            String url = c().strApiMakerWebview(UrlApi.getEULA());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;

                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {

                  
                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doEULA  " + url_ + "  response_code " + response_code);
                    c().log("doEULA  " + url_ + "  response ori " + response);

                    String testdoGetUrl = c().getTestdoGetUrl();
                    if (!TextUtils.isEmpty(testdoGetUrl)) {
                        response = testdoGetUrl;
                    }

                    c().log("doEULA  " + url_ + "  response using " + response);

                

                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);

                    if (isMaintenanceToast(response_code, boilerplate, response)) return;

                    boilerplate.InterfaceOkhttp_Success_Activity(response_code, response, boilerplate.Activity_);


                }

                @Override
                public void onFailure(String response) {

                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                    isOffline(boilerplate.Activity_, response);

                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doEULA   url " + url);
            c().log("doEULA   queryOri " + queryOri);
            c().log("doEULA   query " + query);


            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doEULA ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doEULA   e " + e);

        }
    }


    /**
     * Posts to UrlApi.getCDNInfo() for reporting only. The reply is logged and passed to
     * doCrashInfo, and nothing reaches the boilerplate or the user on success or on failure.
     */
    public void doCDNInfo(BoilerplateWebapi boilerplate_current_activity) {
        

        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }

           

            String url = c().strApiMakerWebview(UrlApi.getCDNInfo());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;



                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {

                    
                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doCDNInfo  " + url_ + "  response_code " + response_code);
                    c().log("doCDNInfo  " + url_ + "  response ori " + response);

                

                    c().log("doCDNInfo  " + url_ + "  response using " + response);

               

                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);

                  

                }

                @Override
                public void onFailure(String response) {

                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                   

                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doCDNInfo   url " + url);
            c().log("doCDNInfo   queryOri " + queryOri);
            c().log("doCDNInfo   query " + query);


            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doCDNInfo ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doCDNInfo   e " + e);

        }
    }

    /**
     * Same page flow, posting to UrlApi.getTermsandcondition(). Here the "response using" log line
     * comes after the crash report, which does not change the outcome.
     */
    public void doTermsandcondition(BoilerplateWebapi boilerplate_current_activity) {
       

        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }

           

            String url = c().strApiMakerWebview(UrlApi.getTermsandcondition());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;

                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {

                   
                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doTermsandcondition  " + url_ + "  response_code " + response_code);
                    c().log("doTermsandcondition  " + url_ + "  response ori " + response);

                    String testdoGetUrl = c().getTestdoGetUrl();
                    if (!TextUtils.isEmpty(testdoGetUrl)) {
                        response = testdoGetUrl;
                    }

            
                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);

                    c().log("doTermsandcondition  " + url_ + "  response using " + response);

                    if (isMaintenanceToast(response_code, boilerplate, response)) return;

                    boilerplate.InterfaceOkhttp_Success_Activity(response_code, response, boilerplate.Activity_);


                }

                @Override
                public void onFailure(String response) {

                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                    isOffline(boilerplate.Activity_, response);

                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doTermsandcondition   url " + url);
            c().log("doTermsandcondition   queryOri " + queryOri);
            c().log("doTermsandcondition   query " + query);


            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doTermsandcondition ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doTermsandcondition   e " + e);

        }
    }

    /**
     * Same page flow for UrlApi.getPrivacyPolicy(). Success goes to
     * boilerplate.InterfaceOkhttp_Success_Activity, and network failures only show a toast.
     */
    public void doPrivacyPolicy(BoilerplateWebapi boilerplate_current_activity) {
       
        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }

            

            String url = c().strApiMakerWebview(UrlApi.getPrivacyPolicy());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;



                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {

              
                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doPrivacyPolicy  " + url_ + "  response_code " + response_code);
                    c().log("doPrivacyPolicy  " + url_ + "  response ori " + response);

                 
                    String testdoGetUrl = c().getTestdoGetUrl();
                    if (!TextUtils.isEmpty(testdoGetUrl)) {
                        response = testdoGetUrl;
                    }

                    c().log("doPrivacyPolicy  " + url_ + "  response using " + response);

          

                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);


                    if (isMaintenanceToast(response_code, boilerplate, response)) return;

                    boilerplate.InterfaceOkhttp_Success_Activity(response_code, response, boilerplate.Activity_);


                }

                @Override
                public void onFailure(String response) {

                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                    isOffline(boilerplate.Activity_, response);

                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doPrivacyPolicy   url " + url);
            c().log("doPrivacyPolicy   queryOri " + queryOri);
            c().log("doPrivacyPolicy   query " + query);


            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doPrivacyPolicy ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doPrivacyPolicy   e " + e);

        }
    }

    /**
     * Same page flow for UrlApi.getBanner(). This request only fetches the reply for the
     * boilerplate and is separate from the Indofun.openBanner calls elsewhere in this class.
     */
    public void doBanner(BoilerplateWebapi boilerplate_current_activity) {
      
        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }

       

            String url = c().strApiMakerWebview(UrlApi.getBanner());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;


                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {

                    
                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doBanner  " + url_ + "  response_code " + response_code);
                    c().log("doBanner  " + url_ + "  response ori " + response);

                    String testdoGetUrl = c().getTestdoGetUrl();
                    if (!TextUtils.isEmpty(testdoGetUrl)) {
                        response = testdoGetUrl;
                    }

                    c().log("doBanner  " + url_ + "  response using " + response);

           

                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);


                    if (isMaintenanceToast(response_code, boilerplate, response)) return;

                    boilerplate.InterfaceOkhttp_Success_Activity(response_code, response, boilerplate.Activity_);


                }

                @Override
                public void onFailure(String response) {

                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                    isOffline(boilerplate.Activity_, response);

                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doBanner   url " + url);
            c().log("doBanner   queryOri " + queryOri);
            c().log("doBanner   query " + query);


            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doBanner ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doBanner   e " + e);

        }
    }


    /**
     * Reporting-only request to UrlApi.getPaymentFailed(). The reply is logged and sent through
     * doCrashInfo when it fails, with no toast or callback on either path.
     */
    public void doPaymentFailed(BoilerplateWebapi boilerplate_current_activity) {
    
        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }

          

            String url = c().strApiMakerWebview(UrlApi.getPaymentFailed());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;

                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {

                
                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doPaymentFailed  " + url_ + "  response_code " + response_code);
                    c().log("doPaymentFailed  " + url_ + "  response ori " + response);

                    c().log("doPaymentFailed  " + url_ + "  response using " + response);

              

                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);


                }

                @Override
                public void onFailure(String response) {

                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                    

                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doPaymentFailed   url " + url);
            c().log("doPaymentFailed   queryOri " + queryOri);
            c().log("doPaymentFailed   query " + query);


            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doPaymentFailed ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doPaymentFailed   e " + e);

        }
    }

    /**
     * Same page flow for UrlApi.getCustomerService(), sharing the getTestdoGetUrl override.
     */
    public void doCustomerService(BoilerplateWebapi boilerplate_current_activity) {
        
        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }

          

            String url = c().strApiMakerWebview(UrlApi.getCustomerService());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;



                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {

                  
                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doCustomerService  " + url_ + "  response_code " + response_code);
                    c().log("doCustomerService  " + url_ + "  response ori " + response);
           
                    String testdoGetUrl = c().getTestdoGetUrl();
                    if (!TextUtils.isEmpty(testdoGetUrl)) {
                        response = testdoGetUrl;
                    }

                    c().log("doCustomerService  " + url_ + "  response using " + response);


                                
            

                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);

                    if (isMaintenanceToast(response_code, boilerplate, response)) return;

                    boilerplate.InterfaceOkhttp_Success_Activity(response_code, response, boilerplate.Activity_);

                }

                @Override
                public void onFailure(String response) {

                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                    isOffline(boilerplate.Activity_, response);

                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doCustomerService   url " + url);
            c().log("doCustomerService   queryOri " + queryOri);
            c().log("doCustomerService   query " + query);


            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doCustomerService ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doCustomerService   e " + e);

        }
    }


    /**
     * Same page flow for UrlApi.getEvent(). A maintenance stop or a network failure leaves the
     * boilerplate uncalled and shows only a toast.
     */
    public void doEvent(BoilerplateWebapi boilerplate_current_activity) {
    
        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }

      

            String url = c().strApiMakerWebview(UrlApi.getEvent());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;



                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {

          
                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doEvent  " + url_ + "  response_code " + response_code);
                    c().log("doEvent  " + url_ + "  response ori " + response);
               
                    String testdoGetUrl = c().getTestdoGetUrl();
                    if (!TextUtils.isEmpty(testdoGetUrl)) {
                        response = testdoGetUrl;
                    }

                    c().log("doEvent  " + url_ + "  response using " + response);


                                
          

                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);

                    if (isMaintenanceToast(response_code, boilerplate, response)) return;


                    boilerplate.InterfaceOkhttp_Success_Activity(response_code, response, boilerplate.Activity_);

                }

                @Override
                public void onFailure(String response) {

                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                    isOffline(boilerplate.Activity_, response);

                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doEvent   url " + url);
            c().log("doEvent   queryOri " + queryOri);
            c().log("doEvent   query " + query);


            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doEvent ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doEvent   e " + e);

        }
    }

    /**
     * Posts to one of four binding URLs and then re-reads user data. The URL defaults to
     * getBindingNewAccount, and each true flag replaces it in the order isTypeFacebook,
     * isTypeGoogle, isTypeBindAccount, isTypeBindExistingAccount, so the last true flag wins.
     * Example: isTypeFacebook and isTypeBindExistingAccount both true select
     * getBindingExistingAccount. After the maintenance check, doInitIndosdkPLogin_doReadUserData
     * runs with a listener that resets the register-ready flag. For a passing binding reply, the
     * listener also shows the binding toast and calls exitActivity().
     */
    public void doBindingAccount(BoilerplateWebapi boilerplate_current_activity) {
       
        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }


            String strApiMakerWebview_url = UrlApi.getBindingNewAccount();

            if (boilerplate.isTypeFacebook) {
                strApiMakerWebview_url = UrlApi.getBindingFacebook();
            }

            if (boilerplate.isTypeGoogle) {
                strApiMakerWebview_url = UrlApi.getBindingGoogle();
            }

            if (boilerplate.isTypeBindAccount) {
                strApiMakerWebview_url = UrlApi.getBindingNewAccount();
            }

            if (boilerplate.isTypeBindExistingAccount) {
                strApiMakerWebview_url = UrlApi.getBindingExistingAccount();
            }

            String url = c().strApiMakerWebview(strApiMakerWebview_url);
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;

                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {

               
                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doBindingAccount  " + url_ + "  response_code " + response_code);
                    c().log("doBindingAccount  " + url_ + "  response ori " + response);
               
                    String testdoBindingUser = c().getTestdoBindingUser();
                    if (!TextUtils.isEmpty(testdoBindingUser)) {
                        response = testdoBindingUser;

                    }

                    c().log("doBindingAccount  " + url_ + "  response using " + response);


                   

                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);


                    // The maintenance stop resets the ready flag, as in doRegisterIndofun.
                    if (isMaintenanceToast(response_code, boilerplate, response)) {
                        RegisterarActivityController.isButtonRegisterReady = true;
                        return;
                    }


                  
                    
                      String responseCopy = response;
                      OnInitIndoCasualListener listener = new OnInitIndoCasualListener() {
                                BoilerplateWebapi boilerplate_l = boilerplate;
                        @Override
                        public void onSuccess() {
                            RegisterarActivityController.isButtonRegisterReady = true;
                            ParseJson.init().doToastBindingWith(responseCopy, boilerplate.Activity_);
                            // This check uses the binding reply captured earlier, not the
                            // user-data reply that triggered this listener.
                            if (ParseJson.isS(responseCopy)) {
                                boilerplate_l.exitActivity();
                            }

                        }

                        @Override
                        public void onFailure(String response) {

                            RegisterarActivityController.isButtonRegisterReady = true;

                        }
                    };


                    // Starts a fresh user-data read, so the listener runs only after that second
                    // reply parses.
                    doInitIndosdkPLogin_doReadUserData(boilerplate.Activity_, listener);

                }

                @Override
                public void onFailure(String response) {

                    // Reset before sendCheckApi, so a failure that sendCheckApi takes over still
                    // resets it.
                    RegisterarActivityController.isButtonRegisterReady = true;

                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                    isOffline(boilerplate.Activity_, response);

                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doBindingAccount   url " + url);
            c().log("doBindingAccount   queryOri " + queryOri);
            c().log("doBindingAccount   query " + query);

            // While the binding override is active, the query is emptied, so no binding data is
            // posted.
            if (!TextUtils.isEmpty(c().getTestdoBindingUser())) {
                query = "";
                c().log("doBindingAccount   query test " + query);
            }

            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doBindingAccount ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doBindingAccount   e " + e);

        }
    }


    /**
     * Same flow as doRegisterIndofun, posting to UrlApi.getRegister3rdParty(), with three
     * differences. The boilerplate is not marked isfromregister,
     * doRegisterIndofunSetUsernamePassword() is not called, and the register-ready flag is not
     * touched. Network failures show a toast and are forwarded to getInterfaceOkhttp().onFailure
     * when that is set.
     */
    public void doRegister3rdParty(BoilerplateWebapi boilerplate_current_activity) {

        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }

         

            String url = c().strApiMakerWebview(UrlApi.getRegister3rdParty());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;

                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {


                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doRegister3rdParty  " + url_ + "  response_code " + response_code);
                    c().log("doRegister3rdParty  " + url_ + "  response ori " + response);

                    String testdoRegister3rdParty = c().getTestdoRegister3rdParty();
                    if (!TextUtils.isEmpty(testdoRegister3rdParty)) {
                        response = testdoRegister3rdParty;
                    }

                    c().log("doRegister3rdParty  " + url_ + "  response using " + response);


                 

                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);


                    if (isMaintenanceToast(response_code, boilerplate, response)) {

                        return;
                    }

                    // Parsed with the same ParseJson.doRegisterIndofun that registration and login
                    // replies use.
                    ParseJson.init().doRegisterIndofun(response, boilerplate);


                    isFrom_doRegister3rdParty = true;
                    String responseCopy = response;
                    OnInitIndoCasualListener listener = new OnInitIndoCasualListener() {
                        BoilerplateWebapi boilerplate_l = boilerplate;

                        @Override
                        public void onSuccess() {

        
                            ParseJson.init().doToastLoginWith(responseCopy, boilerplate.Activity_);
                            if (ParseJson.isS(responseCopy)) {
                                boilerplate_l.exitActivity();
                                boilerplate_l.callSwitchAccountListener();
                            }

                        }

                        @Override
                        public void onFailure(String response) {

                           

                        }
                    };

                    // The reply goes straight to doInitIndosdkPLogin_doReadUserData_direct, which
                    // calls the listener above when the reply passes ParseJson.isS.
                    doInitIndosdkPLogin_doReadUserData_direct(boilerplate.Activity_,listener,response);

                }

                @Override
                public void onFailure(String response) {

                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                    isOffline(boilerplate.Activity_, response);


                    // Forwarded after the offline toast has been posted.
                    if (boilerplate.getInterfaceOkhttp() != null) {
                        boilerplate.getInterfaceOkhttp().onFailure(response);
                    }

                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doRegister3rdParty   url " + url);
            c().log("doRegister3rdParty   queryOri " + queryOri);
            c().log("doRegister3rdParty   query " + query);


            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doRegister3rdParty ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doRegister3rdParty   e " + e);

        }
    }


    /**
     * Posts to UrlApi.getReadBinding(), and an override forces code 200. A reply that passes the
     * maintenance check goes to boilerplate.InterfaceOkhttp_Success(code, reply), the variant
     * without an activity. Network failures only show a toast.
     */
    public void doReadBinding(BoilerplateWebapi boilerplate_current_activity) {
      
        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }

           

            String url = c().strApiMakerWebview(UrlApi.getReadBinding());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;

                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {

                   
                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doReadBinding  " + url_ + "  response_code " + response_code);
                    c().log("doReadBinding  " + url_ + "  response ori " + response);
              
                    // Because the code is forced to 200, an override body alone decides whether
                    // the maintenance check passes.
                    String testdoReadBinding = c().getTestdoReadBinding();
                    if (!TextUtils.isEmpty(testdoReadBinding)) {
                        response = testdoReadBinding;
                        response_code = 200;
                    }
                    c().log("doReadBinding  " + url_ + "  response using " + response);


                  

                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);


                    if (isMaintenanceToast(response_code, boilerplate, response)) return;


                    boilerplate.InterfaceOkhttp_Success(response_code, response);


                }

                @Override
                public void onFailure(String response) {

                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                    isOffline(boilerplate.Activity_, response);

                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doReadBinding   url " + url);
            c().log("doReadBinding   queryOri " + queryOri);
            c().log("doReadBinding   query " + query);


            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doReadBinding ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doReadBinding   e " + e);

        }
    }

    /**
     * Posts to UrlApi.getReadToken() and delivers a passing reply to
     * boilerplate.InterfaceOkhttp_Success, unless ParseJson.isTokenValid rejects it; a rejected
     * reply shows the relogin toast instead. With isForTopup set, failures also reach
     * boilerplate.InterfaceOkhttp_Failure. Example: with isForTopup, a 200 whose body fails isS
     * calls InterfaceOkhttp_Failure and then shows the maintenance toast. A 500 whose body passes
     * isS calls neither success nor failure.
     */
    public void doReadToken(BoilerplateWebapi boilerplate_current_activity) {
       

        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }

           

            String url = c().strApiMakerWebview(UrlApi.getReadToken());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;
                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {

              
                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doReadToken  " + url_ + "  response_code " + response_code);
                    c().log("doReadToken  " + url_ + "  response ori " + response);
              
                    String testdoReadToken = c().getTestdoReadToken();
                    if (!TextUtils.isEmpty(testdoReadToken)) {
                        response = testdoReadToken;
                        response_code = 200;
                    }

                    c().log("doReadToken  " + url_ + "  response using " + response);

                    // Runs before the crash report and the maintenance check, so the caller learns
                    // of a failing body even though the method returns below.
                    if (boilerplate.isForTopup && !ParseJson.isS(response)) {
                        boilerplate.InterfaceOkhttp_Failure();
                    }

                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);


                    if (isMaintenanceToast(response_code, boilerplate, response)) return;


                    if (ParseJson.isS(response)) {
                        // isTokenValid also receives the boilerplate. A false result ends the flow
                        // with only the relogin toast.
                        if (!ParseJson.init().isTokenValid(response, boilerplate)) {
                            c().showToastShort(boilerplate.Activity_, c().getStringXML(R.string.translation_relogin, boilerplate.Activity_));
                            return;
                        }

                        boilerplate.InterfaceOkhttp_Success(response_code, response);
                    }
                }

                @Override
                public void onFailure(String response) {

                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                    // The boilerplate hears of the failure before the offline toast is posted.
                    if (boilerplate.isForTopup) {
                        boilerplate.InterfaceOkhttp_Failure();
                    }

                    isOffline(boilerplate.Activity_, response);

                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doReadToken   url " + url);
            c().log("doReadToken   queryOri " + queryOri);
            c().log("doReadToken   query " + query);


            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doReadToken ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doReadToken   e " + e);

        }
    }



 
    /**
     * Returns true when any of the six isFrom_* flags is set on this instance. doReadUserData uses
     * it to decide whether to pass each reply to c().onAuthenticationSdkFailed.
     */
    public boolean isAuthenticatedToClient() {

        if ( isFrom_doInitIndosdkPLogin_doRegisterPlaynow ||
                isFrom_doLoginIndofun ||
                isFrom_doInitIndosdkPLogin_doRegisterPlaynow_auto ||
                isFrom_doRegisterPlaynow_SA ||
                isFrom_doRegister3rdParty ||
                isFrom_doRegisterIndofun) {
            return true;
        }

        return false;

    }

    /**
     * Narrower than isAuthenticatedToClient: only the two flags that doInitIndosdkPLogin's paths
     * set count here. A session started through doLoginIndofun, doRegisterIndofun,
     * doRegister3rdParty or switch-account playnow registration therefore does not, by itself,
     * trigger c().onAuthenticatedSdk or the automatic banner.
     */
    public boolean isAuthenticatedToClientBanner() {
        if ( isFrom_doInitIndosdkPLogin_doRegisterPlaynow ||
                isFrom_doInitIndosdkPLogin_doRegisterPlaynow_auto ) {
            return true;
        }
        return false;
    }

    /**
     * Shows actualerror as a long toast and opens account switching. After a successful switch
     * login, it stores an empty value under the error-flag key that doInitIndosdkPLogin compares
     * with "1". It then runs the same authenticated-SDK and banner steps as the user-data paths. A
     * click on switch account triggers nothing extra.
     */
    public void openusercenterfortokenerror(Activity activity, String actualerror) {
        c().showToastLong(activity, actualerror);
        Indofun.switch_account(activity, new SwitchAccountListener() {
            @Override
            public void OnAfterSuccessLoginFromSwitchAccount() {

                c().setget_preference_str_crypt("", activity, c().set_id, "sdkidfn1122352istok44ror");

                if (isAuthenticatedToClientBanner()) {
                    c().onAuthenticatedSdk(activity);

                    if (isAuthenticatedToClientBanner()) {
                        if (c().isIsc_banner_show()) {
                            Indofun.openBanner(activity);
                        }
                    }
                }
            }

            @Override
            public void OnSwitchAccountClicked() {

            }
        });
    }


    /**
     * Fetches user data and drives the steps that follow login. A reply first persists values
     * waiting in c(), gets traced, may be overridden with code 200, and is passed to
     * c().onAuthenticationSdkFailed when any isFrom_* flag is set. A token error ends the flow. A
     * maintenance stop stores the reply as the last read error. A passing reply clears that error,
     * is parsed, triggers doUpdateAdid and the banner logic, and calls the listener's success. A
     * network failure stores "1" and forwards to getInterfaceOkhttp().onFailure.
     */
    public void doReadUserData(BoilerplateWebapi boilerplate_current_activity) {

        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }

           

            String url = c().strApiMakerWebview(UrlApi.getReadUserData());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;

                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {

                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    // Runs after sendCheckApi but before any parsing, so these values are stored
                    // even when this reply later fails.
                    if (c().is_checkallgameact_complete) {
                        c().is_checkallgameact_complete = false;
                        if (c().isIsConfigMultiVendor()) {
                            if (!TextUtils.isEmpty(c().s_checkallgameact)) {
                                String strdata = c().s_checkallgameact;
                                c().setget_preference_str_crypt(strdata, boilerplate.Activity_, c().set_id, "idfn20check4llg3eact");
                                c().setget_preference_str_crypt(strdata, boilerplate.Activity_, c().set_id, "idfn20check4llg3eactfpr");
                            }
                        }
                    }


                    if (!TextUtils.isEmpty(c().s_restartnoadid)) {
                        String strdata = c().s_restartnoadid;
                        c().setget_preference_str_crypt(strdata, boilerplate.Activity_, c().set_id, "idfn20r776artnoadid");
                    }

                    c().log("doReadUserData  " + url_ + "  response_code " + response_code);
                    c().log("doReadUserData  " + url_ + "  response ori " + response);

                    Common.readuserdata = Common.readuserdata + " FROM doReadUserData " + response + " response_code " + response_code;

                    // The override is applied after the raw reply has been traced, so the trace
                    // keeps the server text.
                    String testdoReadUserData = c().getTestdoReadUserData();
                    if (!TextUtils.isEmpty(testdoReadUserData)) {
                        response = testdoReadUserData;
                        response_code = 200;
                    }

                    // Called for every reply once a flag is set, successful ones included, with
                    // the code and body in use.
                    if (isAuthenticatedToClient()) {
                        c().onAuthenticationSdkFailed(boilerplate.Activity_, response_code, response);
                    }

                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);

                    // A token error ends the flow before the maintenance check, and the listener
                    // is not called.
                    if (ParseJson.istokenerror(response, boilerplate.Activity_)) {
                        // The message comes from the same stored key that doInitIndosdkPLogin
                        // reads for its error message, not from this reply.
                        String doInitIndosdkPLogin_doReadUserData_doReadErrorMsg = c().setget_preference_str_crypt("", boilerplate.Activity_, c().get_id, "sdkidfn1122352istok44rormsggsm");
                        openusercenterfortokenerror(boilerplate.Activity_, doInitIndosdkPLogin_doReadUserData_doReadErrorMsg);
                        return;
                    }

                    c().log("doReadUserData  " + url_ + "  response using " + response);



                    // The reply text is kept through Common.setLastreaderror_doReadUserData. A
                    // passing reply stores an empty string instead, and a network failure stores
                    // "1".
                    if (isMaintenanceToast(response_code, boilerplate, response)) {
                        Common.setLastreaderror_doReadUserData(response);
                        return;
                    }


                  

                    if (ParseJson.isS(response)) {
                        Common.setLastreaderror_doReadUserData("");
                        ParseJson.init().doReadUserData(response, boilerplate);
                        // Each successful read also lets doUpdateAdid send a pending adid update.
                        doUpdateAdid(boilerplate.Activity_);

           
                        if (isAuthenticatedToClientBanner()) {
                            c().onAuthenticatedSdk(boilerplate.Activity_);

                            if (isAuthenticatedToClientBanner()) {
                                if (c().isIsc_banner_show()) {
                                    Indofun.openBanner(boilerplate.Activity_);
                                }
                            }
                        }

                        boilerplate.OnInitIndoCasualListener_Success();
                    }

                }

                @Override
                public void onFailure(String response_) {
                    // The trace is appended before sendCheckApi, so failures that sendCheckApi
                    // takes over are still recorded.
                    Common.readuserdata = Common.readuserdata + " FROM doReadUserData FAIL " + response_;

                    if (boilerplate.sendCheckApi(response_, "", url_))
                        return;



                    // Failures are reported with code 0 and an empty body.
                    if (isAuthenticatedToClient()) {
                        c().onAuthenticationSdkFailed(boilerplate.Activity_, 0, "");
                    }

                    Common.setLastreaderror_doReadUserData("1");

                    isOffline(boilerplate.Activity_, response_);

                    // Forwarded after the offline toast. The OnInitIndoCasualListener stored on
                    // the boilerplate is not told about the failure here.
                    if (boilerplate.getInterfaceOkhttp() != null) {
                        boilerplate.getInterfaceOkhttp().onFailure(response_);
                    }

                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doReadUserData   url " + url);
            c().log("doReadUserData   queryOri " + queryOri);
            c().log("doReadUserData   query " + query);


            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doReadUserData ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doReadUserData   e " + e);

        }
    }






    /**
     * Posts to UrlApi.getUpdatePassword() and calls the boilerplate's success listener once the
     * reply passes the maintenance check. There is no override and no further parsing, and network
     * failures only show a toast.
     */
    public void doUpdatePassword(BoilerplateWebapi boilerplate_current_activity) {
      
        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }

           

            String url = c().strApiMakerWebview(UrlApi.getUpdatePassword());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;

                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {

                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doUpdatePassword  " + url_ + "  response_code " + response_code);
                    c().log("doUpdatePassword  " + url_ + "  response ori " + response);

                    c().log("doUpdatePassword  " + url_ + "  response using " + response);


                  

                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);


                    if (isMaintenanceToast(response_code, boilerplate, response)) return;

                    boilerplate.OnInitIndoCasualListener_Success();


                }

                @Override
                public void onFailure(String response) {

                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                    isOffline(boilerplate.Activity_, response);

                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doUpdatePassword   url " + url);
            c().log("doUpdatePassword   queryOri " + queryOri);
            c().log("doUpdatePassword   query " + query);


            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doUpdatePassword ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doUpdatePassword   e " + e);

        }
    }

    /**
     * Posts to UrlApi.getUpdateProfile() and, once the reply passes the maintenance check,
     * re-reads user data with the boilerplate's listener. That listener therefore runs after the
     * refreshed user data parses, not right after the update. An override on the update reply
     * forces code 200.
     */
    public void doUpdateProfile(BoilerplateWebapi boilerplate_current_activity) {
     
        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }

      

            String url = c().strApiMakerWebview(UrlApi.getUpdateProfile());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;

                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {

                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doUpdateProfile  " + url_ + "  response_code " + response_code);
                    c().log("doUpdateProfile  " + url_ + "  response ori " + response);

                    String testdoUpdateProfile = c().getTestdoUpdateProfile();
                    if (!TextUtils.isEmpty(testdoUpdateProfile)) {
                        response = testdoUpdateProfile;
                        response_code = 200;
                    }

                    c().log("doUpdateProfile  " + url_ + "  response using " + response);


               

                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);


                    if (isMaintenanceToast(response_code, boilerplate, response)) return;


                    // Builds a new boilerplate for the read, but passes on this boilerplate's
                    // activity and listener.
                    doInitIndosdkPLogin_doReadUserData(boilerplate.Activity_, boilerplate.OnInitIndoCasualListener_);


                }

                @Override
                public void onFailure(String response) {

                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                    isOffline(boilerplate.Activity_, response);

                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doUpdateProfile   url " + url);
            c().log("doUpdateProfile   queryOri " + queryOri);
            c().log("doUpdateProfile   query " + query);


            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doUpdateProfile ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doUpdateProfile   e " + e);

        }
    }

    /**
     * Shows a network-failure toast on the UI thread. A reply that contains
     * "java.net.ConnectException" or "javax.net.ssl.SSLHandshakeException" stores "1" under an
     * encrypted preference and shows the domain-not-found message. Any other text gets the generic
     * offline message. The try covers only posting the Runnable; the code inside run() executes
     * later on the UI thread, outside it.
     */
    public void isOffline(Activity Activity_, String response) {
        try {
            Activity_.runOnUiThread(new Runnable() {
                String response_ = response;
                Activity Activity_l = Activity_;

                @Override
                public void run() {


                    // Plain substring checks on the failure text, so the exception class names
                    // must appear in the text that LibOkhttp passes to onFailure.
                    if (response_.contains("java.net.ConnectException") || response_.contains("javax.net.ssl.SSLHandshakeException")) {
                        c().setget_preference_str_crypt("1", Activity_l, c().set_id, "idfn20re384tap7y21");
                        c().showToastLong(Activity_l, c().getStringXML(R.string.translation_domainnotfound, Activity_l));
                        return;

                    }

                    // Reached for any failure text that matches neither exception name.
                    c().showToastLong(Activity_l, c().getStringXML(R.string.translation_offline, Activity_l));
                }
            });
        } catch (Exception ignored) {

        }

    }

    /**
     * Returns true when the caller must stop: any non-200 code, or a 200 whose body fails
     * ParseJson.isS. Every case that returns true shows a toast. Any exception inside, for example
     * from a null Activity_, comes from showing that toast, so it still yields true.
     */
    public boolean isMaintenanceToast(int response_code, BoilerplateWebapi boilerplate, String response) {
        try {
            // Non-200 codes count as maintenance without the body being read.
            if (response_code != 200) {
            

                // Posted through runOnUiThread so the toast is shown on the UI thread, whichever
                // thread delivers the reply.
                boilerplate.Activity_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        c().showToastLong(boilerplate.Activity_, c().getStringXML(R.string.translation_undermaintenancerc, boilerplate.Activity_));
                    }
                });
                return true;

            } else if (!ParseJson.isS(response)) {

                // A message taken from the reply is preferred over the resource fallback. The
                // fallback translation_undermaintenancerj is separate from
                // translation_undermaintenancerc, which non-200 codes use.
                String msg = ParseJson.doGetErrorMessage(response);
                String message = msg;
                // TextUtils.isEmpty also treats null as empty, so a missing message falls back as
                // well.
                if (TextUtils.isEmpty(msg)) {
                   
                    message = c().getStringXML(R.string.translation_undermaintenancerj, boilerplate.Activity_);
                }

                String message_final = message;

                boilerplate.Activity_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        c().showToastLong(boilerplate.Activity_, message_final);
                    }
                });
                return true;
            }


        } catch (Exception e) {
            return true;
        }

        return false;
    }

    /**
     * Posts to UrlApi.getRegisterLoginPlaynow(), and AutoRegSwitchAccount selects what follows a
     * reply that passes the maintenance check. With Common.doRegisterPlaynow_AutoReg, it shows the
     * login toast and, for a passing reply, calls the boilerplate's success listener. With
     * Common.doRegisterPlaynow_SwitchAccount, it sets the switch-account flag and sends the reply
     * through doInitIndosdkPLogin_doReadUserData_direct. Any other value only stores and parses
     * the reply.
     */
    public void doRegisterPlaynow(BoilerplateWebapi boilerplate_current_activity, int AutoRegSwitchAccount) {
       

        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }

          
            String url = c().strApiMakerWebview(UrlApi.getRegisterLoginPlaynow());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;

                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String responsedoRegisterPlaynow_) {

                    
                    if (boilerplate.sendCheckApi(responsedoRegisterPlaynow_, response_code + "", url_))
                        return;

                    c().log("doRegisterPlaynow  " + url_ + "  response_code " + response_code);
                    c().log("doRegisterPlaynow  " + url_ + "  response ori " + responsedoRegisterPlaynow_);

                    
                    // The override replaces the reply and forces 200 after sendCheckApi has seen
                    // the real one.
                    String testdoRegisterPlaynow = c().getTestdoRegisterPlaynow();
                    String responsedoRegisterPlaynow = !TextUtils.isEmpty(testdoRegisterPlaynow) ? testdoRegisterPlaynow : responsedoRegisterPlaynow_;
                    response_code = !TextUtils.isEmpty(testdoRegisterPlaynow) ? 200 : response_code;


                    c().log("doRegisterPlaynow  " + url_ + "  response using " + responsedoRegisterPlaynow);

                    ParseJson ParseJson_ = ParseJson.init();

                   

                    doCrashInfo(response_code, responsedoRegisterPlaynow, url_, boilerplate.getQuery(), boilerplate.Activity_, false);


                    // A stop here leaves the field below holding the previous accepted reply.
                    if (isMaintenanceToast(response_code, boilerplate, responsedoRegisterPlaynow)) return;

                    // Stored only after the maintenance check passes. The delayed step in
                    // doInitIndosdkPLogin reads it from this field.
                    WebApi.this.responsedoRegisterPlaynow = responsedoRegisterPlaynow;

                    // Marks the boilerplate before parsing, so ParseJson.doRegisterIndofun
                    // receives it already flagged isfromplaynow.
                    boilerplate.isfromplaynow = true;

                    ParseJson_.doRegisterIndofun(responsedoRegisterPlaynow, boilerplate);

                    // Success goes to the listener stored on the boilerplate. In
                    // doInitIndosdkPLogin, that is the listener that schedules the delayed
                    // user-data step.
                    if (AutoRegSwitchAccount == Common.doRegisterPlaynow_AutoReg) {
                        ParseJson_.doToastLoginWith(responsedoRegisterPlaynow, boilerplate.Activity_);
                        if (ParseJson.isS(responsedoRegisterPlaynow)) {
                            boilerplate.OnInitIndoCasualListener_Success();
                        }
                    }

                    if (AutoRegSwitchAccount == Common.doRegisterPlaynow_SwitchAccount) {
                        String responseCopy = responsedoRegisterPlaynow;

                        // Set before _direct runs, so isAuthenticatedToClient already returns true
                        // for anything it triggers.
                        isFrom_doRegisterPlaynow_SA = true;

                        OnInitIndoCasualListener listener = new OnInitIndoCasualListener() {
                            BoilerplateWebapi boilerplate_l = boilerplate;
                            @Override
                            public void onSuccess() {

                                ParseJson.init().doToastLoginWith(responseCopy, boilerplate.Activity_);
                                if (ParseJson.isS(responseCopy)) {
                                    boilerplate_l.exitActivity();
                                    boilerplate_l.callSwitchAccountListener();
                                }

                            }

                            @Override
                            public void onFailure(String response) {
                             
                            }
                        };

                        // The listener above runs from inside this call, once the reply passes
                        // ParseJson.isS.
                        doInitIndosdkPLogin_doReadUserData_direct(boilerplate.Activity_, listener, responsedoRegisterPlaynow);
                    }


                }

                @Override
                public void onFailure(String response) {

                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                    isOffline(boilerplate.Activity_, response);

                    // Network failures go both to the offline toast and to
                    // getInterfaceOkhttp().onFailure when that is set. The auto-registration
                    // listener in doInitIndosdkPLogin is not called.
                    if (boilerplate.getInterfaceOkhttp() != null) {
                        boilerplate.getInterfaceOkhttp().onFailure(response);
                    }

                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doRegisterPlaynow   url " + url);
            c().log("doRegisterPlaynow   queryOri " + queryOri);
            c().log("doRegisterPlaynow   query " + query);


            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doRegisterPlaynow ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doRegisterPlaynow   e " + e);

        }
    }

    /**
     * Posts to UrlApi.getLoginIndofun(). After the maintenance check, the method parses the reply,
     * sets the login flag and feeds the same reply to doInitIndosdkPLogin_doReadUserData_direct.
     * The listener shows the login toast and, for a passing reply, calls
     * doRegisterIndofunSetUsernamePassword(), exitActivity() and callSwitchAccountListener().
     * Overrides force 200. Network failures show a toast and are forwarded to
     * getInterfaceOkhttp().onFailure when that is set.
     */
    public void doLoginIndofun(BoilerplateWebapi boilerplate_current_activity) {
     

        BoilerplateWebapi boilerplate = boilerplate_current_activity;

        try {
            if (boilerplate == null) {
                boilerplate = BoilerplateWebapi.init();
            }


            String url = c().strApiMakerWebview(UrlApi.getLoginIndofun());
            BoilerplateWebapi boilerplate_f = boilerplate;
            InterfaceCallbackOkhttp callbackOkhttp = new InterfaceCallbackOkhttp() {
                BoilerplateWebapi boilerplate = boilerplate_f;
                String url_ = url;

                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {

           
                    if (boilerplate.sendCheckApi(response, response_code + "", url_))
                        return;

                    c().log("doLoginIndofun  " + url_ + "  response_code " + response_code);
                    c().log("doLoginIndofun  " + url_ + "  response ori " + response);
                    String testdoLoginIndofun = c().getTestdoLoginIndofun();
                    if (!TextUtils.isEmpty(testdoLoginIndofun)) {
                        response = testdoLoginIndofun;
                        response_code = 200;
                    }

                    c().log("doLoginIndofun  " + url_ + "  response using " + response);

                    

                    doCrashInfo(response_code, response, url_, boilerplate.getQuery(), boilerplate.Activity_, false);


                    if (isMaintenanceToast(response_code, boilerplate, response)) return;


                    ParseJson.init().doRegisterIndofun(response, boilerplate);


                    String responseCopy = response;
                    // Set before the listener is built and before _direct runs, so
                    // isAuthenticatedToClient already returns true during that call.
                    isFrom_doLoginIndofun = true;
                    OnInitIndoCasualListener listener = new OnInitIndoCasualListener() {
                        BoilerplateWebapi boilerplate_l = boilerplate;
                        @Override
                        public void onSuccess() {

                            ParseJson.init().doToastLoginWith(responseCopy, boilerplate.Activity_);
                            if (ParseJson.isS(responseCopy)) {
                                boilerplate_l.doRegisterIndofunSetUsernamePassword();
                                boilerplate_l.exitActivity();
                                boilerplate_l.callSwitchAccountListener();
                            }

                        }

                        @Override
                        public void onFailure(String response) {
                         
                        }
                    };
                    // No second request is made; the login reply itself is treated as user data.
                    doInitIndosdkPLogin_doReadUserData_direct(boilerplate.Activity_, listener, response);

                }

                @Override
                public void onFailure(String response) {

                    if (boilerplate.sendCheckApi(response, "", url_))
                        return;

                    isOffline(boilerplate.Activity_, response);

                    // Forwarded after the offline toast has been posted.
                    if (boilerplate.getInterfaceOkhttp() != null) {
                        boilerplate.getInterfaceOkhttp().onFailure(response);
                    }

                }
            };


            String query = boilerplate.getQuery();
            String queryOri = boilerplate.getQueryOri();
            c().log("doLoginIndofun   url " + url);
            c().log("doLoginIndofun   queryOri " + queryOri);
            c().log("doLoginIndofun   query " + query);


            libOkhttp.setOkhttpPostPlain(url, getHeaders(), "doLoginIndofun ", query, callbackOkhttp);
        } catch (Exception e) {
            c().log("doLoginIndofun   e " + e);

        }
    }

}
