/*
 * Tests the ThirdPlatform adapter end to end on the SdkTestCase harness, whose activity, test
 * server, waitFor and stored preferences it uses. Each test starts the platform, then waits on log
 * lines, server records or started screens, because callbacks arrive on other threads, and checks
 * what the game saw through PlatformInterface statics, Adjust events and server state.
 * RecordingPlatform records the order of the three SDK lifecycle hooks in the remote list. Shared
 * statics are reset before each test so an earlier login or role does not carry over.
 */
package com.galrodex.thirdPlatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.galrodex.platform.PlatformInterface;

import id.fn.R;
import id.fn.SdkTestCase;
import id.fn.controller.Common;
import id.fn.library.LibGooglePayment;
import id.fn.model.UrlApi;
import id.fn.view.LoginActivity;
import id.fn.view.UserCenterActivity;
import id.fn.view.WebPageActivity;

import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ThirdPlatformTest extends SdkTestCase {

    /**
     * The platform logs under this tag, its class's simple name; init and signInOnLoginScreen
     * watch it.
     */
    static final String TAG = "RecordingPlatform";
    /**
     * Filled by RecordingPlatform's hooks in call order, so lifecycleReachesTheSdk can compare the
     * exact sequence.
     */
    final List<String> remote = new ArrayList<>();
    ThirdPlatform platform;

    @Before
    public void createPlatform() throws Exception {
        // Emptied so lifecycleReachesTheSdk can see the adid appear only after onResume.
        setStatic(Adjust.class, "adid", "");
        // lastLogin is cleared so login() waits for a fresh callback; roleID and roleCreateTime
        // are emptied so role messages start with no role.
        PlatformInterface.lastLogin = null;
        PlatformInterface.roleID = "";
        PlatformInterface.roleCreateTime = "";
        platform = new RecordingPlatform();
    }

    /** The game's platform; its log tag is its class name. */
    class RecordingPlatform extends ThirdPlatform {
        @Override
        public void onStartSdk() {
            remote.add("start");
        }

        @Override
        public void onStopSdk() {
            remote.add("stop");
        }

        @Override
        public void onDestroySdk() {
            remote.add("destroy");
        }
    }

    /**
     * Matches by prefix, so "onSuccessInitSDK" also matches a line with the code and message after
     * it.
     */
    boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(message));
    }

    /**
     * The platform's login returns 1 at once and the user id arrives later in lastLogin; clearing
     * it first keeps an earlier login from ending the wait.
     */
    String login() throws Exception {
        PlatformInterface.lastLogin = null;
        assertEquals(1, platform.login());
        waitFor("login success", () -> PlatformInterface.lastLogin != null);
        return PlatformInterface.lastLogin.getString("userId");
    }

    void init() {
        // Success is seen only through the log line, since the init callback arrives on another
        // thread.
        platform.initWithInstance(activity, null);
        waitFor("init", () -> logged(TAG, "onSuccessInitSDK"));
    }

    Intent nextScreen() {
        // Peeks first so waiting does not take the intent, then takes it once it is there.
        waitFor("a screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void appStartPointsTheSdkAtBaseSdk() {
        IndofunApplication application = (IndofunApplication) RuntimeEnvironment.getApplication();
        // Emptied first so the check proves onCreate set the base from base_sdk rather than
        // keeping an earlier value.
        UrlApi.setBase("");
        application.onCreate();
        assertEquals(application.getString(R.string.base_sdk), UrlApi.getBase());
    }

    @Test
    public void initRegistersTheDeviceAndStartsBilling() {
        init();
        // The first recorded request is the device registration; its device_id is then looked up
        // in the server's device records.
        String device = server.requests.get(0).get("device_id");
        assertEquals("/2.5/idfn/device/register", server.requests.get(0).get("path"));
        assertEquals(device, server.device(device).get("device_id"));
        assertTrue(LibGooglePayment.getBillingClient() != null);
    }

    @Test
    public void loginSignsInAGuestThenTheSameAccount() throws Exception {
        init();
        String userId = login();
        // The first login creates a guest named "guest" plus its new user id, so user id 5 gives
        // "guest5".
        assertEquals(server.account("guest" + userId).get("user_id"), userId);
        assertEquals(Common.getLastSecurityToken(activity), PlatformInterface.lastLogin.getString("token"));

        // A second login must return the same id and go through read_user rather than registering
        // again.
        assertEquals(userId, login());
        assertTrue(server.requests.stream().anyMatch(r -> r.get("path").endsWith("/user/read_user")));

        // With a token the server refuses, login falls back to the login screen and shows the
        // message stored under that key.
        store("idfn_token", "refused");
        platform.login();
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        waitFor("message", () -> ShadowToast.showedToast(stored("sdkidfn1122352istok44rormsggsm")));
    }

    @Test
    public void logoutAndExitAnswerTheGame() {
        init();
        // Checked as a difference because the counter is static and is not reset between tests.
        int logouts = PlatformInterface.logoutCount;
        platform.GameToPlatformLogout();
        assertEquals(logouts + 1, PlatformInterface.logoutCount);
        // Cleared so the check sees exitGame's own answer.
        PlatformInterface.lastExit = null;
        assertEquals(1, platform.exitGame());
        assertEquals(Boolean.TRUE, PlatformInterface.lastExit);
    }

    @Test
    public void roleMessagesReachTheServer() throws Exception {
        init();
        login();
        platform.DealMessage(11, "");
        assertEquals(1, Adjust.events.size());

        PlatformInterface.roleID = "r9";
        PlatformInterface.roleName = "Hero";
        PlatformInterface.roleCreateTime = "soon";
        platform.DealMessage(11, "");
        platform.DealMessage(1, "");

        PlatformInterface.roleCreateTime = "1700000000";
        platform.DealMessage(11, "");
        platform.DealMessage(1, "");
        // Exactly two role records, a create and a select, are expected; the lookups below pick
        // each by its action.
        waitFor("create and select", () -> server.roles.size() == 2);
        // The two requests travel at once, so the server may record them in either order.
        Map<String, String> create = server.roles.stream().filter(r -> "create".equals(r.get("action"))).findFirst().get();
        Map<String, String> select = server.roles.stream().filter(r -> "select".equals(r.get("action"))).findFirst().get();
        assertEquals("r9", create.get("role_id"));
        assertEquals("Hero", select.get("role_name"));
        // Across the three message 11 calls, Adjust ends with exactly two create-role events.
        assertEquals(List.of(string(R.string.adjust_event_create_role), string(R.string.adjust_event_create_role)), Adjust.events);
    }

    @Test
    public void eventMessagesTrackTheirTokens() {
        init();
        platform.DealMessage(27, "");
        platform.DealMessage(8, "150");
        platform.DealMessage(8, "198");
        platform.DealMessage(8, "50");
        platform.DealMessage(8, "x");
        platform.DealMessage(1000, "{\"Event Name\":\"first_play\",\"num\":\"10\"}");
        platform.DealMessage(1000, "{\"Event Name\":\"first_play\",\"num\":\"30\"}");
        platform.DealMessage(1000, "{\"Event Name\":\"first_play\",\"num\":\"15\"}");
        platform.DealMessage(1000, "{\"Event Name\":\"daily_task\",\"num\":\"120\"}");
        platform.DealMessage(1000, "not json");
        // Matching calls to this list in order: 27 tracks first purchase, 8 with "150" and "198"
        // track the 98- and 198-coin events, "50" and "x" add nothing, first_play 10 and 30 track
        // their events, 15 and the unparsable text add nothing.
        assertEquals(List.of(string(R.string.adjust_event_first_purchase), string(R.string.adjust_event_buy_coins_98),
                string(R.string.adjust_event_buy_coins_198), string(R.string.adjust_event_first_play_10min),
                string(R.string.adjust_event_first_play_30min), string(R.string.adjust_event_daily_task_120_points)), Adjust.events);
    }

    Activity openLogin() {
        Intent intent = nextScreen();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    void signInOnLoginScreen(Activity login, String name, String password, int button) {
        // Counts existing log lines so the wait only accepts a switch-account callback logged
        // after the tap.
        int before = ShadowLog.getLogsForTag(TAG).size();
        ((EditText) login.findViewById(R.id.idfn_login_username)).setText(name);
        ((EditText) login.findViewById(R.id.idfn_login_password)).setText(password);
        login.findViewById(button).performClick();
        // Both conditions are needed: the screen finishing alone does not show that the game heard
        // of the new account.
        waitFor("switched account", () -> login.isFinishing() && ShadowLog.getLogsForTag(TAG).subList(before,
                ShadowLog.getLogsForTag(TAG).size()).stream().anyMatch(l -> l.msg.startsWith("OnAfterSuccessLoginFromSwitchAccount")));
    }

    @Test
    public void userCenterSwitchesAccountsThroughTheLoginScreen() throws Exception {
        init();
        String guest = login();
        platform.DealMessage(1000, "{\"Event Name\":\"usercenter\"}");
        Intent intent = nextScreen();
        Activity center = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
        assertEquals(guest, ((TextView) center.findViewById(R.id.idfn_usercenter_userid)).getText().toString());
        // A guest's displayed name is "guest" plus its user id.
        assertEquals("guest" + guest, ((TextView) center.findViewById(R.id.idfn_usercenter_username)).getText().toString());

        center.findViewById(R.id.idfn_usercenter_button_switchaccount).performClick();
        assertTrue(logged(TAG, "OnSwitchAccountClicked"));
        assertTrue(center.isFinishing());
        Intent loginIntent = nextScreen();
        Activity register = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        signInOnLoginScreen(register, "frank", "pw", R.id.idfn_login_button_register);
        // Registering "frank" through the register button moves the game's account to the new
        // user.
        assertEquals(server.account("frank").get("user_id"), Common.getUserId(activity));

        // Only the password is typed: the username comes prefilled with "frank" from the register
        // above, so this register hits the taken-name message and the screen stays open.
        Activity taken = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((EditText) taken.findViewById(R.id.idfn_login_password)).setText("pw");
        taken.findViewById(R.id.idfn_login_button_register).performClick();
        waitFor("taken name", () -> ShadowToast.showedToast("Username is already taken"));
        assertFalse(taken.isFinishing());

        signInOnLoginScreen(Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get(), "frank", "pw", R.id.idfn_login_button_login);
        assertEquals(server.account("frank").get("user_id"), Common.getUserId(activity));
        // Play-now with empty fields returns to the device's guest account from the first login.
        signInOnLoginScreen(Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get(), "", "", R.id.idfn_login_button_playnow);
        assertEquals(guest, Common.getUserId(activity));
    }

    @Test
    public void lifecycleReachesTheSdk() throws Exception {
        init();
        platform.onStart();
        platform.onStop();
        platform.onDestroy();
        assertEquals(List.of("start", "stop", "destroy"), remote);

        login();
        // The adid is still empty after the first login; it appears after onResume, and the next
        // login is expected to send it to the server's account record.
        assertEquals("", Adjust.getAdid());
        platform.onResume();
        platform.onPause();
        assertFalse(Adjust.getAdid().isEmpty());
        login();
        waitFor("pending adid sent", () -> Adjust.getAdid().equals(server.account(Common.getUserName(activity)).get("adid")));

        platform.onActivityResult(7, Activity.RESULT_OK, null);
        // Exactly one such log line shows the result was forwarded once.
        assertEquals(1, ShadowLog.getLogsForTag(Common.TAG).stream().filter(l -> l.msg.startsWith("Indofun onActivityResult")).count());
    }

    @Test
    public void storeReviewOpensTheMarketPage() {
        init();
        ThirdPlatform.RequestStoreReview();
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), review.getDataString());
        // No package is set, so any app that handles market links may open it.
        assertNull(review.getPackage());

        ThirdPlatform.LaunchAppDetail("com.example.game", "com.android.vending");
        assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getPackage());
        ThirdPlatform.LaunchAppDetail("", "com.android.vending");
        // An empty package id starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bannerOpensAfterAutoLoginWhenTheServerAsks() throws Exception {
        // Makes the server ask for a banner; the first screen started after login is then the web
        // page at the server's /page/banner URL.
        server.bannerShow = true;
        init();
        login();
        Intent page = nextScreen();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/page/banner", page.getStringExtra("url"));
    }
}
