/*
 * Connects the game's platform interface to the Indofun SDK: it forwards activity lifecycle calls,
 * login, payment and analytics events to the SDK, and reports results back through
 * PlatformInterface's static callbacks. initWithInstance has to run first, because it stores the
 * activity in the static mContext, which the lifecycle forwarders, login, pay, exit and both
 * static store helpers dereference. Most SDK calls are posted to that activity's UI thread, so
 * their results arrive asynchronously; login and exitGame return 1 before the posted work runs.
 * DealMessage maps numeric game message ids to role submissions and named analytics events, and
 * submitExtraData fills in defaults for empty role fields.
 */
package com.galrodex.thirdPlatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galrodex.platform.IThirdPlatform;
import com.galrodex.platform.PlatformInterface;
import com.indofun.android.Indofun;
import com.indofun.android.controller.listener.TopupListener;
import com.indofun.android.model.Account;
import com.indofun.android.model.Payment;

import custom.InterfaceActivityRemote;
import custom.ListenerGetUserId;
import custom.SwitchAccountListener;

import id.fn.model.InterfaceInitSDK;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPlatform implements IThirdPlatform, InterfaceActivityRemote {
    private String TAG = getClass().getSimpleName();
    /**
     * Level last sent by submitExtraData; each call resets it to "1" and then replaces it with the
     * game's level when that level is non-empty.
     */
    private String mRoleLevel;
    /**
     * Static so that RequestStoreReview and LaunchAppDetail can reach it; it stays null until
     * initWithInstance runs, and a later call replaces it for every instance.
     */
    static Activity mContext;

    /**
     * 初始化
     */
    @Override
    public void initWithInstance(Activity context, Bundle savedInstanceState) {
        // Must be set before the runOnUiThread call below, and before any other method that goes
        // through mContext.
        this.mContext = context;
        Log.v(TAG, "wait fin now init sdk");
        // Stores this object in the SDK's static InterfaceActivityRemote_ field, the only place in
        // this code where the InterfaceActivityRemote implementation is handed over.
        Indofun.InterfaceActivityRemote_ = ThirdPlatform.this;
        // On the UI thread, runOnUiThread runs this at once, so the init listener is in place
        // before the onCreate call below; from another thread it is only queued and may run after
        // onCreate.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run: ");
                Indofun.InterfaceInitSDK_ = new InterfaceInitSDK() {
                    @Override
                    public void onSuccessInitSDK(int i, String s) {
                        Log.d(TAG, "onSuccessInitSDK: ");
                    }

                    @Override
                    public void onFailedInitSDK(int i) {
                        Log.d(TAG, "onFailedInitSDK: ");
                    }
                };
            }
        });

        // Forwards the host activity's onCreate, with its saved state, to the SDK instance looked
        // up for that activity.
        Indofun.getInstance(this.mContext).onCreate(this.mContext,savedInstanceState);
    }


    @Override
    public void attachBaseContext(Context newBase) {
    }

    /**
     * 初始化第三方平台sdk
     */
    @Override
    public void initThirdSdk() {
        // Only logs; the SDK is actually set up in initWithInstance.
        Log.e(TAG, "on init third sdk");
    }

    private void initSdk() {
    }

    /**
     * 快速登入,如果平台支持
     */
    @Override
    public boolean quickLogin() {
        // Always false, so quick login is reported as unsupported.
        return false;
    }

    @Override
    public int login() {
        // Returns 1 at once; the game gets the login result later through
        // PlatformInterface.onLoginSuccess, or PlatformToGameLogout when the login fails.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "LOGIN");
                // The login result comes back through this listener, which is passed together with
                // the host activity.
                Indofun.login_getUserId(new ListenerGetUserId() {
                    @Override
                    public void onSuccess(String userId, String userName, String jsonLoginApiResponse, String token) {
                        //成功登录后会获取到userId,username,json_login_api_response,token;
                        Log.d(TAG, "userId   " + userId);
                        Log.d(TAG, "username   " + userName);
                        Log.d(TAG, "token   " + token);
                        Log.d(TAG, "json_login_api_response   " + jsonLoginApiResponse);

                        // Only userId and token reach the game; userName and the raw login
                        // response are just logged. Example: userId "42" and token "abc" give
                        // {"userId":"42","token":"abc"}.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("userId", userId);
                            jsonObject.put("token", token);
                            // The keys are literals, so the catch mostly covers exceptions thrown
                            // by onLoginSuccess; in that case the game gets no login result.
                            PlatformInterface.onLoginSuccess(jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A failed login is reported to the game as a logout, not as a separate
                        // error.
                        PlatformInterface.PlatformToGameLogout();
                    }
                }, mContext);
            }
        });
        return 1;
    }

    /**
     * 平台切换账号
     */
    @Override
    public boolean supportSwitchAccount() {
        // Returns true; the account switch itself is reached through DealMessage id 1000 with the
        // event "usercenter".
        return true;
    }

    /**
     * 游戏通知平台登出
     */
    @Override
    public void GameToPlatformLogout() {
        // Makes no SDK call: the logout is echoed straight back to the game on the UI thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformInterface.PlatformToGameLogout();
            }
        });
    }

    @Override
    //productName 商品名称
    //extData 透传数据
    public void doSdkPay(String platformOrderData, String productName, String productId, int min, float price, final String extData) {
        // The order details come from the PlatformID and OrderID keys of extData, and the role and
        // area details come from PlatformInterface getters.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("ThirdPlatform", "run: " + extData);
                    // A null or non-JSON extData throws here; the catch below then cancels with
                    // -2.
                    JSONObject jsonObject = new JSONObject(extData);

                    // Missing keys become empty strings. A missing PlatformID still lets payment
                    // go on, but a missing OrderID stops it. Example: {"OrderID":"A1"} gives
                    // goodID "" and OrderID "A1".
                    String goodID = jsonObject.has("PlatformID") ? jsonObject.getString("PlatformID") : "";
                    String OrderID = jsonObject.has("OrderID") ? jsonObject.getString("OrderID") : "";


                    Log.d("ThirdPlatform", "OrderID: " + OrderID + ",goodID:" + goodID);
                    if (TextUtils.isEmpty(OrderID)) {
                        // -1 means the payment was refused before the SDK was called, because no
                        // order id was given.
                        PlatformInterface.onPayCancel(-1);
                        return;
                    }

                    // OrderID is passed twice, as the second argument and again after productName,
                    // so the SDK gets the same value in both positions.
                    Indofun.getIndofun_().topup(mContext, OrderID,
                            PlatformInterface.getAreaID(), PlatformInterface.getAreaName(), PlatformInterface.getLevel(),
                            PlatformInterface.getRoleID(), PlatformInterface.getRoleName(),
                            goodID, productName, OrderID, new TopupListener() {
                                @Override
                                public void onTopupComplete(int i, Payment payment) {
                                    // Completion is only logged; no PlatformInterface callback is
                                    // made on success.
                                    Log.e(TAG, "onTopupComplete: " + i + ",payment: " + payment.toString_());
                                }
                                @Override
                                public void onTopupFailed() {
                                    Log.e(TAG, "onTopupFailed: ");
                                    // A failed or cancelled topup cancels with -3.
                                    PlatformInterface.onPayCancel(-3);
                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                    // -2 covers any exception while building or starting the order, including
                    // malformed extData.
                    PlatformInterface.onPayCancel(-2);
                }
            }
        });
    }

    @Override
    public void preventIndulge() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onDestroy() {
        // This and the other lifecycle forwarders look up the SDK instance for mContext, so
        // initWithInstance must have run before them.
        Indofun.getInstance(mContext).onDestroy(mContext);
    }

    @Override
    public void onStart() {
        // initSdk has an empty body, so onStart in effect only forwards to the SDK.
        initSdk();
        Indofun.getInstance(mContext).onStart(mContext);
    }

    @Override
    public void onStop() {
        Indofun.getInstance(mContext).onStop(mContext);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only logs; nothing is saved into outState for the SDK.
        Log.e(TAG, "on save instance state");
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onResume() {
        Indofun.getInstance(mContext).onResume(mContext);
    }

    @Override
    public void onPause() {
        Indofun.getInstance(mContext).onPause(mContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routed through onActivityResultSdk, so the result reaches the SDK on the UI thread.
        onActivityResultSdk(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onRequestPermissionsResultSdk(int requestCode, String[] permissions, int[] grantResults) {

    }


    @Override
    public void onActivityResultSdk(int requestCode, int resultCode, Intent data) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The Runnable can capture requestCode, resultCode and data because these
                // parameters are effectively final.
                Indofun.getInstance(mContext).onActivityResult(mContext, requestCode, resultCode, data);
            }
        });
    }

    /**
     * This and the following InterfaceActivityRemote callbacks have empty bodies and do nothing
     * when called.
     */
    @Override
    public void onAuthenticatedSdk(int age, Account account) {

    }

    @Override
    public void onAuthenticationSdkFailed() {

    }

    @Override
    public void onTopupCompleteSdk(int paymentStatus, Payment payment) {

    }

    @Override
    public void onStartSdk() {

    }

    @Override
    public void onStopSdk() {

    }

    @Override
    public void onBackPressedSdk() {

    }

    @Override
    public void onDestroySdk() {

    }

    @Override
    public void onConfigurationChangedSdk(Configuration config) {

    }

    @Override
    public String getChannelName() {
        // Fixed channel identifier reported to the game.
        return "indofun";
    }

    @Override
    public String getSdkCountryInfo() {
        // No country information is provided; callers get null.
        return null;
    }

    @Override
    public void reqSpringGameFBAct(int sdk, boolean isEnable) {
    }

    @Override
    public int exitGame() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Exit is confirmed to the game at once, with no SDK call. The 1 returned below is
                // handed back before this Runnable runs.
                PlatformInterface.OnPlatformExit(true);
            }
        });
        return 1;
    }

    @Override
    public void DealMessage(int messageId, String content) {
        // Ids not listed are ignored. Each case catches its own exceptions, so a bad payload does
        // not propagate out of this method.
        switch (messageId) {
            case 1: {
                try {
                    // Id 1 submits the current role as selected (type 2).
                    submitExtraData(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 11: {
                try {
                    // Id 11 submits the new role (type 1) and then logs create_role. If the
                    // submission throws, the event is skipped.
                    submitExtraData(1);
                    Indofun.logEvent(mContext, "create_role", null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 27: {
                try {
                    Indofun.logEvent(mContext, "first_purchase", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 8: {
                try {
                    // content is an integer amount; non-numeric text throws NumberFormatException,
                    // which is caught. Example: "128" logs buy_coins_98, "250" logs buy_coins_198,
                    // and "50" logs nothing. The two ranges don't overlap, so at most one event is
                    // logged.
                    int rmb = Integer.parseInt(content);
                    if (rmb >= 98 && rmb < 198) {
                        Indofun.logEvent(mContext, "buy_coins_98", null);
                    }

                    if (rmb >= 198) {
                        Indofun.logEvent(mContext, "buy_coins_198", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 1000: {
                String eventName = "";
                String num = "";
                try {
                    try {
                        // If parsing fails, both values stay empty and match no branch. getString
                        // throws on a missing key after earlier ones are set, so {"Event
                        // Name":"usercenter"} with no "num" still opens the user center.
                        JSONObject jsonObject = new JSONObject(content);
                        eventName = jsonObject.getString("Event Name");
                        num = jsonObject.getString("num");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    Log.e(TAG, "EventName: " + eventName + " num : " + num);
                    // num is compared as text, so "10" matches but "10.0" does not.
                    if (!TextUtils.isEmpty(eventName) && eventName.equals("usercenter")) {
                        // Opens the SDK user center. Its switch-account callbacks only log, so the
                        // game is not told of an account switch from here.
                        Indofun.usercenter(mContext, new SwitchAccountListener() {
                            @Override
                            public void OnSwitchAccountClicked() {
                                Log.d(TAG, "OnSwitchAccountClicked: ");
                            }

                            @Override
                            public void OnAfterSuccessLoginFromSwitchAccount() {
                                Log.d(TAG, "OnAfterSuccessLoginFromSwitchAccount: ");
                            }
                        });
                    } else if (!TextUtils.isEmpty(eventName) && eventName.equals("first_play") && !TextUtils.isEmpty(num) && num.equals("10")) {
                        Indofun.logEvent(mContext, "first_play_10min", null);
                    } else if (!TextUtils.isEmpty(eventName) && eventName.equals("first_play") && !TextUtils.isEmpty(num) && num.equals("30")) {
                        Indofun.logEvent(mContext, "first_play_30min", null);
                    } else if (!TextUtils.isEmpty(eventName) && eventName.equals("daily_task") && !TextUtils.isEmpty(num) && num.equals("120")) {
                        Indofun.logEvent(mContext, "daily_task_120_points", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    private boolean IsStringEmpty(String input) {
        // Same rule as TextUtils.isEmpty: null and "" both count as empty.
        return input == null || input.isEmpty();
    }

    public static void RequestStoreReview() {
        mContext.getPackageManager();
        // An empty market package means LaunchAppDetail does not pin a store app, and the system
        // resolves the market: URI.
        LaunchAppDetail(mContext.getPackageName(), "");
    }

    public static void LaunchAppDetail(String packageName, String marketPackage) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            Uri localUri = Uri.parse("market://details?id=" + packageName);
            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
            // Targets one store app only when its package is named.
            if (!TextUtils.isEmpty(marketPackage)) {
                localIntent.setPackage(marketPackage);
            }
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no app can handle the URI, startActivity throws ActivityNotFoundException, and
            // the catch below swallows it.
            mContext.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * md5加密算法
     */
    private String getMD5(String val) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(val.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Returns "" if MD5 or UTF-8 is unavailable on the device.
            return "";
        }
        byte[] m = md5.digest();
        StringBuffer sb = new StringBuffer();
        for (byte value : m) {
            int bt = value & 0xff;
            // Pads single-digit values so each byte gives two lowercase hex digits. Example: 0x0a
            // gives "0a" and 0xff gives "ff", so a 16-byte digest yields 32 characters.
            if (Integer.toHexString(bt).length() == 1) {
                sb.append("0").append(Integer.toHexString(bt));
            } else {
                sb.append(Integer.toHexString(bt));
            }
        }
        return sb.toString();
    }

    private void submitExtraData(int type) {
        String rid = PlatformInterface.getRoleID();
        // With no role id, nothing is sent to the SDK.
        if (IsStringEmpty(rid)) {
            return;
        }
        String rname = PlatformInterface.getRoleName();
        // Empty fields get defaults before sending: name "emptyName", then level "1", area id "1",
        // VIP "0" and power "0" further down.
        rname = IsStringEmpty(rname) ? "emptyName" : rname;
        mRoleLevel = "1";
        String rank_level = PlatformInterface.getLevel();
        if (!IsStringEmpty(rank_level)) {
            mRoleLevel = rank_level;
        }
        String cTime = PlatformInterface.getRoleCreateTime();
        if (!IsStringEmpty(cTime)) {
            // A non-numeric creation time throws here and aborts the submission; DealMessage
            // catches the exception.
            Integer.parseInt(cTime);
        }
        String areaID = PlatformInterface.getAreaID();
        areaID = IsStringEmpty(areaID) ? "1" : areaID;

        String areaName = PlatformInterface.getAreaName();
        areaName = IsStringEmpty(areaName) ? "1区" : areaName;
        String vip = PlatformInterface.getVipLv();
        vip = IsStringEmpty(vip) ? "0" : vip;

        String RMB = PlatformInterface.getRMBVal();
        RMB = IsStringEmpty(RMB) ? "0" : RMB;
        String unionid = PlatformInterface.getGameUnionName();
        if (IsStringEmpty(unionid)) {
            unionid = "";
        }
        String rprofession = PlatformInterface.getRoleJob();
        if (IsStringEmpty(rprofession)) {
            rprofession = "";
        }
        String rGender = PlatformInterface.getGender();
        if (IsStringEmpty(rGender)) {
            rGender = "";
        }
        String rpower = PlatformInterface.getFightVal();
        rpower = IsStringEmpty(rpower) ? "0" : rpower;

        if (type == 1) {
            // Creating a role sends the area id, role id, area name and a fixed last argument;
            // name, level, VIP and power are sent only when a role is selected.
            Indofun.createRole(mContext, areaID, rid, areaName, "ign#1");
        } else if (type == 2) {
            // mRoleLevel here is the game's level, or "1" when the game's level is empty.
            Indofun.selectRole(mContext, areaID, rid, mRoleLevel, areaName, rname, vip, rpower);
        }
    }
}
