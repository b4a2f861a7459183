/*
 * Public entry point the game calls. It forwards activity lifecycle events to Adjust and to the
 * registered remote interface, starts SDK init, returns the stored login, reports roles and
 * events, and opens the banner, user center and login screens. Each server call is built as a
 * BoilerplateWebapi carrying a JSON query made by toQuery, then sent through WebApi. Topup is a
 * chain of callbacks that share one boilerplate: token read, vendor list, a chooser screen, then
 * either Google billing followed by a server call, or a web payment page. Listeners live in static
 * fields, so the latest registration replaces the earlier one.
 */
package com.indofun.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.indofun.android.controller.listener.OnInitIndoCasualListener;
import com.indofun.android.controller.listener.TopupListener;
import com.indofun.android.model.Payment;

import custom.InterfaceActivityRemote;
import custom.ListenerGetUserId;
import custom.SwitchAccountListener;

import id.fn.R;
import id.fn.controller.Common;
import id.fn.controller.ParseJson;
import id.fn.controller.WebApi;
import id.fn.library.LibGooglePayment;
import id.fn.model.BoilerplateGooglePayment;
import id.fn.model.BoilerplateWebapi;
import id.fn.model.InterfaceCallbackGooglePaymentSDK;
import id.fn.model.InterfaceCallbackOkhttp;
import id.fn.model.InterfaceCallbackTopupProcess;
import id.fn.model.InterfaceInitSDK;
import id.fn.model.UrlApi;
import id.fn.view.LoginActivity;
import id.fn.view.PaymentChooserActivity;
import id.fn.view.UserCenterActivity;
import id.fn.view.WebPageActivity;

import org.json.JSONException;
import org.json.JSONObject;

/*
pintu masuk sdk untuk game: init, login, role, event, banner, user center, topup
 */
public class Indofun {

    /**
     * Receives lifecycle and topup-complete callbacks. Every use checks it for null first, so
     * leaving it unset just skips those callbacks.
     */
    public static InterfaceActivityRemote InterfaceActivityRemote_;
    /**
     * Told 200 with "success" when init succeeds and 0 when it fails; the failure text is only
     * logged.
     */
    public static InterfaceInitSDK InterfaceInitSDK_;
    /**
     * Set by switch_account just before LoginActivity starts.
     */
    public static SwitchAccountListener SwitchAccountListener_;

    /**
     * Created on the first getInstance call and then returned by every later call.
     */
    private static Indofun Indofun_;

    public static Common c() {
        return Common.c();
    }

    /**
     * Call this before anything that reads Common.Application_. strApiMakerWebview reads
     * preferences through that context, and falls back to the base URL set here.
     */
    public static void InitApplication(Application Application_) {
        c().Application_ = Application_;
        UrlApi.setBase(c().getStringXML(R.string.base_sdk, Application_));
    }

    /**
     * The activity argument is not used, which is why getIndofun_ can pass null.
     */
    public static Indofun getInstance(Activity Activity_) {
        if (Indofun_ == null) {
            Indofun_ = new Indofun();
        }
        return Indofun_;
    }

    public static Indofun getIndofun_() {
        return getInstance(null);
    }

    /*lifecycle*/
    public void onCreate(Activity Activity_, Bundle savedInstanceState) {
        c().log("Indofun onCreate");
        // Sets up the billing client with this activity before the init requests go out.
        LibGooglePayment.initBillingClient(Activity_);

        // One-shot flag. When the stored value is "1", it is cleared before the request is sent,
        // so the check runs once each time the flag is set, even if the request fails. A
        // successful response is stored as the web base that Common.strApiMakerWebview prefers
        // over UrlApi's base.
        if (c().setget_preference_str_crypt("", Activity_, c().get_id, "idfn20re384tap7y21").equals("1")) {
            c().setget_preference_str_crypt("", Activity_, c().set_id, "idfn20re384tap7y21");
            WebApi.init().doCheckAllApi(new InterfaceCallbackOkhttp() {
                @Override
                public void setOriginActivity(Activity activity) {

                }

                @Override
                public void onSuccess(int response_code, String response) {
                    c().log("Indofun doCheckAllApi " + response);
                    c().setget_preference_str_crypt(response, Activity_, c().set_id, "api9977d3url");
                }

                @Override
                public void onFailure(String response) {

                }
            });
        }

        BoilerplateWebapi boilerplate = BoilerplateWebapi.init();
        boilerplate.Activity_ = Activity_;
        // Init sends the Adjust id. If getAdid returns null, toQuery leaves the key out because
        // JSONObject.put drops null values.
        boilerplate.setQuery(toQuery("adid", c().getAdid(Activity_)));
        WebApi.init().doInitIndosdk(boilerplate, new OnInitIndoCasualListener() {
            @Override
            public void onSuccess() {
                c().log("Indofun doInitIndosdk onSuccess");
                if (InterfaceInitSDK_ != null) {
                    InterfaceInitSDK_.onSuccessInitSDK(200, "success");
                }
            }

            @Override
            public void onFailure(String response) {
                c().log("Indofun doInitIndosdk onFailure " + response);
                if (InterfaceInitSDK_ != null) {
                    InterfaceInitSDK_.onFailedInitSDK(0);
                }
            }
        });
    }

    public void onStart(Activity Activity_) {
        if (InterfaceActivityRemote_ != null) {
            InterfaceActivityRemote_.onStartSdk();
        }
    }

    public void onStop(Activity Activity_) {
        if (InterfaceActivityRemote_ != null) {
            InterfaceActivityRemote_.onStopSdk();
        }
    }

    public void onDestroy(Activity Activity_) {
        if (InterfaceActivityRemote_ != null) {
            InterfaceActivityRemote_.onDestroySdk();
        }
    }

    /**
     * Resume and pause go only to Adjust, not to the remote interface.
     */
    public void onResume(Activity Activity_) {
        Adjust.onResume();
    }

    public void onPause(Activity Activity_) {
        Adjust.onPause();
    }

    /**
     * Results are only logged; nothing is forwarded to the remote interface's onActivityResultSdk.
     */
    public void onActivityResult(Activity Activity_, int requestCode, int resultCode, Intent data) {
        c().log("Indofun onActivityResult requestCode " + requestCode + " resultCode " + resultCode);
    }

    /*login*/
    public static void login_getUserId(ListenerGetUserId ListenerGetUserId_, Activity Activity_) {
        // The SDK login request runs first. On success, the user id, name, token and last
        // user-data response are read back from preferences, which ParseJson.doRegisterIndofun and
        // doReadUserData write. Any value not stored yet comes back as an empty string.
        WebApi.init().doInitIndosdkPLogin(Activity_, new OnInitIndoCasualListener() {
            @Override
            public void onSuccess() {
                String response = c().setget_preference_str_crypt("", Activity_, c().get_id, "idfn_user_response");
                ListenerGetUserId_.onSuccess(Common.getUserId(Activity_), Common.getUserName(Activity_), response, Common.getLastSecurityToken(Activity_));
            }

            @Override
            public void onFailure(String response) {
                c().log("Indofun login_getUserId onFailure " + response);
                ListenerGetUserId_.onFailure();
            }
        });
    }

    /*role*/
    public static void createRole(Context Context_, String serverId, String roleId, String serverName, String roleName) {
        BoilerplateWebapi boilerplate = BoilerplateWebapi.init();
        // Accepts any Context. A non-activity context leaves Activity_ null on the boilerplate.
        // The method takes no listener, so the caller gets no result.
        boilerplate.Activity_ = Context_ instanceof Activity ? (Activity) Context_ : null;
        boilerplate.setQuery(toQuery("user_id", Common.getUserId(Context_), "token", Common.getLastSecurityToken(Context_),
                "server_id", serverId, "role_id", roleId, "server_name", serverName, "role_name", roleName));
        WebApi.init().doCreateRole(boilerplate);
    }

    public static void selectRole(Context Context_, String serverId, String roleId, String level, String serverName, String roleName, String vip, String power) {
        BoilerplateWebapi boilerplate = BoilerplateWebapi.init();
        // Same shape as createRole, with level, vip and power added to the query.
        boilerplate.Activity_ = Context_ instanceof Activity ? (Activity) Context_ : null;
        boilerplate.setQuery(toQuery("user_id", Common.getUserId(Context_), "token", Common.getLastSecurityToken(Context_),
                "server_id", serverId, "role_id", roleId, "level", level, "server_name", serverName, "role_name", roleName,
                "vip", vip, "power", power));
        WebApi.init().doSelectRole(boilerplate);
    }

    /*event*/
    public static void logEvent(Context Context_, String name, Bundle bundle) {
        // Looks up a string resource named adjust_event_ followed by the event name; for example,
        // name "purchase" looks for adjust_event_purchase. getIdentifier returns 0 when no such
        // resource exists, so unknown names send nothing. The bundle is not read.
        int res = Context_.getResources().getIdentifier("adjust_event_" + name, "string", Context_.getPackageName());
        String token = res == 0 ? "" : Context_.getString(res);
        c().log("Indofun logEvent " + name + " token " + token);
        if (!TextUtils.isEmpty(token)) {
            AdjustEvent(token);
        }
    }

    /**
     * Sends the token straight to Adjust, with no resource lookup.
     */
    public static void AdjustEvent(String token) {
        Adjust.trackEvent(token);
    }

    /*halaman*/
    public static void openBanner(Activity Activity_) {
        // The openUrl callback opens the response's data.url in WebPageActivity. A failed request
        // shows nothing.
        BoilerplateWebapi boilerplate = BoilerplateWebapi.init();
        boilerplate.Activity_ = Activity_;
        boilerplate.setInterfaceOkhttp(openUrl(Activity_));
        WebApi.init().doBanner(boilerplate);
    }

    public static void usercenter(Context Context_, SwitchAccountListener SwitchAccountListener_l) {
        // The listener goes into a static field of UserCenterActivity before the screen starts, so
        // a later call replaces it.
        UserCenterActivity.SwitchAccountListener_ = SwitchAccountListener_l;
        Context_.startActivity(new Intent(Context_, UserCenterActivity.class));
    }

    public static void switch_account(Activity Activity_, SwitchAccountListener SwitchAccountListener_l) {
        // Stored in the static field before LoginActivity starts, replacing any earlier listener.
        SwitchAccountListener_ = SwitchAccountListener_l;
        Activity_.startActivity(new Intent(Activity_, LoginActivity.class));
    }

    /*topup: read token -> daftar vendor -> pilih vendor -> google atau halaman web*/
    public void topup(Activity Activity_, String orderId, String areaId, String areaName, String level, String roleId, String roleName,
                      String productId, String productName, String extra, TopupListener TopupListener_) {
        // Calling doReadToken at the end starts the chain. Its success callback asks doLoavPy for
        // the vendor list, which leads to topupChooser. Failures of the token read, vendor list,
        // chooser and Google steps end in onTopupFailed. The web vendor path hands over to a web
        // page and does not call the listener.
        c().log("Indofun topup orderId " + orderId + " productId " + productId);
        BoilerplateWebapi boilerplate = BoilerplateWebapi.init();
        boilerplate.Activity_ = Activity_;
        boilerplate.setQuery(toQuery("user_id", Common.getUserId(Activity_), "token", Common.getLastSecurityToken(Activity_),
                "game_order_id", orderId, "area_id", areaId, "area_name", areaName, "level", level, "role_id", roleId,
                "role_name", roleName, "product_id", productId, "product_name", productName, "extra", extra));
        // The same boilerplate object is passed to every later step. topupGoogle adds purchase
        // data to it, and topupWeb rewrites its query and callback, so the steps depend on running
        // in this order.
        boilerplate.isForTopup = true;
        // The callback is set before doReadToken, so the token result can continue the chain.
        boilerplate.setInterfaceOkhttp(new InterfaceCallbackOkhttp() {
            @Override
            public void setOriginActivity(Activity activity) {

            }

            @Override
            public void onSuccess(int response_code, String response) {
                WebApi.init().doLoavPy(boilerplate, new InterfaceCallbackTopupProcess() {
                    @Override
                    public void onSuccess(String response) {
                        topupChooser(boilerplate, orderId, productId, response, TopupListener_);
                    }

                    @Override
                    public void onFailure() {
                        TopupListener_.onTopupFailed();
                    }
                });
            }

            @Override
            public void onFailure(String response) {
                c().log("Indofun topup doReadToken onFailure " + response);
                TopupListener_.onTopupFailed();
            }
        });
        WebApi.init().doReadToken(boilerplate);
    }

    private static void topupChooser(BoilerplateWebapi boilerplate, String orderId, String productId, String response, TopupListener TopupListener_) {
        // getData gives an empty object for an unparsable response, and optJSONArray gives null
        // when there is no vendors array, so the chooser can receive null.
        PaymentChooserActivity.open(boilerplate.Activity_, ParseJson.getData(response).optJSONArray("vendors"), new InterfaceCallbackTopupProcess() {
            @Override
            public void onSuccess(String vendor) {
                c().log("Indofun topup vendor " + vendor);
                // Only the exact string "google" takes the billing path; any other vendor name
                // goes to the web page flow.
                if (vendor.equals("google")) {
                    topupGoogle(boilerplate, orderId, productId, TopupListener_);
                } else {
                    topupWeb(boilerplate, vendor);
                }
            }

            @Override
            public void onFailure() {
                c().log("Indofun topup no vendor chosen");
                TopupListener_.onTopupFailed();
            }
        });
    }

    private static void topupGoogle(BoilerplateWebapi boilerplate, String orderId, String productId, TopupListener TopupListener_) {
        LibGooglePayment.init().googlePayment(boilerplate.Activity_, productId, boilerplate, new InterfaceCallbackGooglePaymentSDK() {
            @Override
            public void onSuccess(BoilerplateGooglePayment BoilerplateGooglePayment) {
                // The purchase date, token and Google order id are stored on the shared
                // boilerplate, so the following doPaymentGoogle call carries them.
                boilerplate.setPaymentPendingFinal(BoilerplateGooglePayment.purchaseDate, BoilerplateGooglePayment.purchaseToken, BoilerplateGooglePayment.purchaseGoogleOrderId);
                WebApi.init().doPaymentGoogle(boilerplate, new InterfaceCallbackTopupProcess() {
                    @Override
                    public void onSuccess(String response) {
                        // The order, product, vendor and status from the response fill Payment,
                        // and a missing field becomes an empty string through optString. Status 1
                        // is passed to both the game listener and the remote interface.
                        JSONObject data = ParseJson.getData(response);
                        Payment Payment_ = new Payment(data.optString("order_id"), data.optString("product_id"), data.optString("vendor"), data.optString("status"));
                        c().log("Indofun topup complete " + Payment_.toString_());
                        TopupListener_.onTopupComplete(1, Payment_);
                        if (InterfaceActivityRemote_ != null) {
                            InterfaceActivityRemote_.onTopupCompleteSdk(1, Payment_);
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A failure here, after billing succeeded, is reported with the generic
                        // purchase-failed text. A billing failure passes the billing library's
                        // message instead, and its error code is not used.
                        topupFailed(boilerplate.Activity_, orderId, "google", c().GooglePurchaseFailed_another, TopupListener_);
                    }
                });
            }

            @Override
            public void onFailure(String message, String ErrorCode) {
                topupFailed(boilerplate.Activity_, orderId, "google", message, TopupListener_);
            }
        });
    }

    private static void topupWeb(BoilerplateWebapi boilerplate, String vendor) {
        try {
            // Adds the chosen vendor to the original query. If that query is not valid JSON, the
            // error is only logged and the request still goes out with the query unchanged.
            JSONObject query = new JSONObject(boilerplate.getQueryOri());
            query.put("vendor", vendor);
            boilerplate.setQuery(query.toString());
        } catch (JSONException e) {
            c().log("Indofun topupWeb e " + e);
        }
        // Replaces the topup callback, so the response's data.url opens in WebPageActivity.
        boilerplate.setInterfaceOkhttp(openUrl(boilerplate.Activity_));
        WebApi.init().doLoavTri(boilerplate);
    }

    private static void topupFailed(Activity Activity_, String orderId, String vendor, String message, TopupListener TopupListener_) {
        c().log("Indofun topup failed " + vendor + " " + message);
        // Reports the order id, vendor and message to the server, then tells the game. The server
        // call's outcome does not change what the listener receives.
        BoilerplateWebapi boilerplate = BoilerplateWebapi.init();
        boilerplate.Activity_ = Activity_;
        boilerplate.setQuery(toQuery("game_order_id", orderId, "vendor", vendor, "message", message));
        WebApi.init().doPaymentFailed(boilerplate);
        TopupListener_.onTopupFailed();
    }

    /*membuka url dari respon (data.url) di halaman web*/
    private static InterfaceCallbackOkhttp openUrl(Activity Activity_) {
        // Shared by the banner and the web topup. A successful response opens data.url, which is
        // an empty string when the field is missing; failures are ignored.
        return new InterfaceCallbackOkhttp() {
            @Override
            public void setOriginActivity(Activity activity) {

            }

            @Override
            public void onSuccess(int response_code, String response) {
                WebPageActivity.open(Activity_, ParseJson.getData(response).optString("url"));
            }

            @Override
            public void onFailure(String response) {

            }
        };
    }

    /*json*/
    private static String toQuery(String... keyValue) {
        // Takes alternating keys and values; for example, ("a","1","b","2") gives
        // {"a":"1","b":"2"}. A trailing key without a value is skipped because the loop needs i +
        // 1 in range. A repeated key keeps the last value, a null value leaves its key out, and no
        // arguments give {}.
        JSONObject JSONObject_ = new JSONObject();
        for (int i = 0; i + 1 < keyValue.length; i += 2) {
            try {
                JSONObject_.put(keyValue[i], keyValue[i + 1]);
            } catch (JSONException e) {
                c().log("Indofun toQuery e " + e);
            }
        }
        return JSONObject_.toString();
    }
}
