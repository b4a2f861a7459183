/*
 * Drives WebApi calls end to end against the ApiServer and checks what each one leaves behind:
 * stored preferences, toasts, started activities, listener calls and the requests the server
 * recorded. Each test builds a BoilerplateWebapi through the boilerplate helper, whose callback
 * records raw answers. It then hands that to a WebApi method and blocks in waitFor until the
 * asynchronous effect appears. Several tests first sign in with playnow or a registration and then
 * reuse the stored user id and token through signedIn. Tests clear a stored key before a call
 * whenever the following waitFor tests that key, so that only the new call can satisfy the
 * condition.
 */
package id.fn.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.indofun.android.Indofun;
import com.indofun.android.controller.listener.OnInitIndoCasualListener;

import custom.SwitchAccountListener;

import id.fn.R;
import id.fn.SdkTestCase;
import id.fn.model.BoilerplateWebapi;
import id.fn.model.InterfaceCallbackOkhttp;
import id.fn.model.UrlApi;
import id.fn.view.LoginActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.ApiServer;

public class WebApiTest extends SdkTestCase {

    /** What a boilerplate's callback received, in order. */
    final List<String> answers = new CopyOnWriteArrayList<>();
    /**
     * Counts calls to OnAfterSuccessLoginFromSwitchAccount from the listener that listenForSwitch
     * installs.
     */
    final AtomicInteger switched = new AtomicInteger();
    /**
     * Collects onFailure messages from every listener built by counter.
     */
    final List<String> failures = new CopyOnWriteArrayList<>();

    /**
     * The callback keeps successful bodies unchanged and prefixes failures with "failure ", so
     * assertions can tell the two apart. setOriginActivity is ignored.
     */
    BoilerplateWebapi boilerplate(Activity Activity_, String json) {
        BoilerplateWebapi b = BoilerplateWebapi.init();
        b.Activity_ = Activity_;
        b.setQuery(json);
        b.setInterfaceOkhttp(new InterfaceCallbackOkhttp() {
            @Override
            public void setOriginActivity(Activity activity) {
            }

            @Override
            public void onSuccess(int response_code, String response) {
                answers.add(response);
            }

            @Override
            public void onFailure(String response) {
                answers.add("failure " + response);
            }
        });
        return b;
    }

    /**
     * Adds the currently stored user_id and token to the query, so the call runs as whoever signed
     * in last.
     */
    BoilerplateWebapi signedIn(String json) throws Exception {
        JSONObject query = new JSONObject(json);
        query.put("user_id", Common.getUserId(activity)).put("token", Common.getLastSecurityToken(activity));
        return boilerplate(activity, query.toString());
    }

    /**
     * The stored token is cleared first, so the waitFor condition can only pass once this call
     * stores a new one. The boilerplate's own doRegisterPlaynow prepares it before WebApi sends it
     * with the given mode.
     */
    void playnow(int mode) {
        store("idfn_token", "");
        BoilerplateWebapi b = boilerplate(activity, "{}");
        b.doRegisterPlaynow(activity);
        WebApi.init().doRegisterPlaynow(b, mode);
        waitFor("playnow sign-in", () -> !Common.getLastSecurityToken(activity).isEmpty());
    }

    /**
     * Success increments the caller's counter, while failure messages go to the shared failures
     * list.
     */
    OnInitIndoCasualListener counter(AtomicInteger successes) {
        return new OnInitIndoCasualListener() {
            @Override
            public void onSuccess() {
                successes.incrementAndGet();
            }

            @Override
            public void onFailure(String response) {
                failures.add(response);
            }
        };
    }

    /**
     * startServer resets this static listener to null, so it is active only in tests that call
     * this.
     */
    void listenForSwitch() {
        Indofun.SwitchAccountListener_ = new SwitchAccountListener() {
            @Override
            public void OnSwitchAccountClicked() {
            }

            @Override
            public void OnAfterSuccessLoginFromSwitchAccount() {
                switched.incrementAndGet();
            }
        };
    }

    /**
     * Returns data.field as text. For example, {"data":{"valid":true}} with field "valid" gives
     * "true".
     */
    String data(String response, String field) throws Exception {
        return new JSONObject(response).getJSONObject("data").get(field).toString();
    }

    /**
     * Matches on the path suffix, so the base URL does not matter.
     */
    boolean requested(String path) {
        return server.requests.stream().anyMatch(r -> r.get("path").endsWith(path));
    }

    @Test
    public void registerIndofunSignsInAndRefusesATakenName() {
        listenForSwitch();
        // A separate activity lets the test check that the login screen finishes after
        // registration.
        Activity login = Robolectric.setupActivity(Activity.class);
        // The flag starts false, so the later assertion shows that registration set it.
        RegisterarActivityController.isButtonRegisterReady = false;
        WebApi.init().doRegisterIndofun(boilerplate(login, "{\"username\":\"alice\",\"password\":\"pw1\"}"));
        waitFor("switch listener", () -> switched.get() == 1 && login.isFinishing());

        Map<String, String> account = server.account("alice");
        assertEquals(account.get("user_id"), Common.getUserId(activity));
        assertFalse(Common.getLastSecurityToken(activity).isEmpty());
        assertTrue(ShadowToast.showedToast("Logged in as alice"));
        assertTrue(RegisterarActivityController.isButtonRegisterReady);
        assertEquals("alice", stored("idfn_last_username"));

        // Clearing the user id makes the empty-id assertion below prove that the refused
        // registration signed no one in. The switch count staying at 1 shows the listener did not
        // fire again.
        store("idfn_user_id", "");
        WebApi.init().doRegisterIndofun(boilerplate(activity, "{\"username\":\"alice\",\"password\":\"pw2\"}"));
        waitFor("refusal toast", () -> ShadowToast.showedToast("Username is already taken"));
        assertEquals("", Common.getUserId(activity));
        assertEquals(1, switched.get());
    }

    @Test
    public void loginIndofunChecksThePassword() {
        WebApi.init().doRegisterIndofun(boilerplate(activity, "{\"username\":\"bob\",\"password\":\"right\"}"));
        waitFor("register", () -> !Common.getLastSecurityToken(activity).isEmpty());
        // Clears the id so that the final waitFor passes only once the correct-password login
        // stores an id again.
        store("idfn_user_id", "");

        WebApi.init().doLoginIndofun(boilerplate(activity, "{\"username\":\"bob\",\"password\":\"wrong\"}"));
        waitFor("refusal toast", () -> ShadowToast.showedToast("Wrong username or password"));
        assertEquals("", Common.getUserId(activity));

        WebApi.init().doLoginIndofun(boilerplate(activity, "{\"username\":\"bob\",\"password\":\"right\"}"));
        waitFor("login", () -> !Common.getUserId(activity).isEmpty());
        assertEquals(server.account("bob").get("user_id"), Common.getUserId(activity));
    }

    @Test
    public void playnowGivesTheDeviceOneGuest() {
        playnow(Common.doRegisterPlaynow_AutoReg);
        String guest = Common.getUserId(activity);
        assertTrue(Common.c().isPlaynow);

        listenForSwitch();
        // The device keeps the same ANDROID_ID within the test, so switch-account mode must return
        // the guest made in auto-register mode.
        playnow(Common.doRegisterPlaynow_SwitchAccount);
        assertEquals(guest, Common.getUserId(activity));
        waitFor("switch listener", () -> switched.get() == 1);
    }

    @Test
    public void initLoginRegistersAGuestThenReadsTheStoredAccount() {
        AtomicInteger done = new AtomicInteger();
        OnInitIndoCasualListener listener = counter(done);
        WebApi.init().doInitIndosdkPLogin(activity, listener);
        waitFor("guest", () -> !Common.getUserId(activity).isEmpty());
        // The guest is stored before the listener is told. Only the 100 ms clock steps in waitFor
        // make the delayed onSuccess run.
        assertEquals(0, done.get());
        waitFor("listener after the delay", () -> done.get() == 1);

        // With an account now stored, the second call reads user data instead of registering.
        WebApi.init().doInitIndosdkPLogin(activity, listener);
        waitFor("read user data", () -> done.get() == 2);
        assertTrue(requested("/user/read_user"));
        assertTrue(stored("idfn_user_response").contains(Common.getUserId(activity)));
    }

    @Test
    public void initLoginWithARefusedTokenOpensSwitchAccount() {
        playnow(Common.doRegisterPlaynow_AutoReg);
        // The server refuses this token, which should send the user back to LoginActivity.
        store("idfn_token", "not-issued");
        WebApi.init().doInitIndosdkPLogin(activity, null);
        // Both the started activity and the toast are awaited, because they arrive separately.
        waitFor("switch account screen", () -> shadowOf(activity).peekNextStartedActivity() != null && lastToast() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The flag key must hold "1", and the message key must hold the same text the toast
        // showed.
        assertEquals("1", stored("sdkidfn1122352istok44ror"));
        String message = stored("sdkidfn1122352istok44rormsggsm");
        assertFalse(message.isEmpty());
        assertEquals(message, lastToast());
        assertEquals("", Common.getLastSecurityToken(activity));
    }

    @Test
    public void register3rdPartyFindsOrMakesTheAccount() {
        listenForSwitch();
        WebApi.init().doRegister3rdParty(boilerplate(activity, "{\"type\":\"facebook\",\"third_party_id\":\"fb-7\"}"));
        waitFor("3rd party sign-in", () -> switched.get() == 1);
        String first = Common.getUserId(activity);
        assertFalse(first.isEmpty());

        // The same type and third_party_id must return the existing account rather than a new one.
        WebApi.init().doRegister3rdParty(boilerplate(activity, "{\"type\":\"facebook\",\"third_party_id\":\"fb-7\"}"));
        waitFor("second sign-in", () -> switched.get() == 2);
        assertEquals(first, Common.getUserId(activity));
    }

    @Test
    public void readUserDataTokenAndBinding() throws Exception {
        playnow(Common.doRegisterPlaynow_AutoReg);
        // Clearing the key first means the waitFor below only passes once doReadUserData stores
        // fresh data.
        store("idfn_user_data", "");
        BoilerplateWebapi read = BoilerplateWebapi.init();
        read.doReadUserData(activity);
        WebApi.init().doReadUserData(read);
        waitFor("user data", () -> !stored("idfn_user_data").isEmpty());
        assertEquals(Common.getUserId(activity), new JSONObject(stored("idfn_user_data")).getString("user_id"));

        WebApi.init().doReadToken(signedIn("{}"));
        WebApi.init().doReadBinding(signedIn("{}"));
        // Both calls run at once, so their answers may come in either order. The token answer is
        // found by its content rather than by its position.
        waitFor("token and binding answers", () -> answers.size() == 2);
        String token = answers.stream().filter(a -> a.contains("valid")).findFirst().get();
        assertEquals("true", data(token, "valid"));
        assertTrue(answers.stream().anyMatch(a -> a.contains("bindings")));
    }

    @Test
    public void passwordChangeEndsOldTokensAndTheOldPassword() throws Exception {
        WebApi.init().doRegisterIndofun(boilerplate(activity, "{\"username\":\"carol\",\"password\":\"old\"}"));
        waitFor("register", () -> !Common.getLastSecurityToken(activity).isEmpty());
        AtomicInteger changed = new AtomicInteger();
        BoilerplateWebapi change = signedIn("{\"old_password\":\"old\",\"new_password\":\"new\"}");
        change.OnInitIndoCasualListener_ = counter(changed);
        WebApi.init().doUpdatePassword(change);
        waitFor("password changed", () -> changed.get() == 1);

        // The token issued before the change must be refused now. The result is a relogin toast,
        // and the success callback never runs, so answers stays empty.
        WebApi.init().doReadToken(signedIn("{}"));
        waitFor("relogin toast", () -> ShadowToast.showedToast(string(R.string.translation_relogin)));
        assertTrue(answers.isEmpty());

        WebApi.init().doLoginIndofun(boilerplate(activity, "{\"username\":\"carol\",\"password\":\"old\"}"));
        waitFor("old password refused", () -> ShadowToast.showedToast("Wrong username or password"));
        // Clearing the id makes the waitFor below prove that the new password signed in.
        store("idfn_user_id", "");
        WebApi.init().doLoginIndofun(boilerplate(activity, "{\"username\":\"carol\",\"password\":\"new\"}"));
        waitFor("new password", () -> !Common.getUserId(activity).isEmpty());
    }

    @Test
    public void updateProfileIsReadBackAndForgotPasswordKnowsAccounts() throws Exception {
        playnow(Common.doRegisterPlaynow_AutoReg);
        AtomicInteger done = new AtomicInteger();
        BoilerplateWebapi profile = signedIn("{\"nickname\":\"Ace\",\"email\":\"ace@example.com\"}");
        profile.OnInitIndoCasualListener_ = counter(done);
        WebApi.init().doUpdateProfile(profile);
        // The listener fires only after the profile is read back and stored, so the stored JSON
        // must already hold the new values.
        waitFor("profile read back", () -> done.get() == 1);
        JSONObject user = new JSONObject(stored("idfn_user_data"));
        assertEquals("Ace", user.getString("nickname"));
        assertEquals("ace@example.com", user.getString("email"));

        String guest = new JSONObject(stored("idfn_user_data")).getString("username");
        BoilerplateWebapi known = boilerplate(activity, "{\"username\":\"" + guest + "\"}");
        // The forgot-password call shares the same counter, so a sent reset moves it to 2.
        known.OnInitIndoCasualListener_ = profile.OnInitIndoCasualListener_;
        WebApi.init().doForgotPassword(known);
        waitFor("reset sent", () -> done.get() == 2);
        WebApi.init().doForgotPassword(boilerplate(activity, "{\"username\":\"nobody\"}"));
        waitFor("unknown account", () -> ShadowToast.showedToast("Account not found"));
        // The unknown account shows a toast but does not call the listener, so the count stays 2.
        assertEquals(2, done.get());
    }

    @Test
    public void bindingAccountPostsEachTypeToItsPath() throws Exception {
        playnow(Common.doRegisterPlaynow_AutoReg);
        // Each row gives the BoilerplateWebapi flag to set, the path expected on the server, and
        // the query.
        String[][] types = {{"isTypeFacebook", "/user/bind_facebook", "{\"third_party_id\":\"fb-1\"}"},
                {"isTypeGoogle", "/user/bind_google", "{\"third_party_id\":\"g-1\"}"},
                {"isTypeBindExistingAccount", "/user/bind_existing_account", "{\"username\":\"dave\",\"password\":\"pw\"}"},
                {"isTypeBindAccount", "/user/bind_new_account", "{\"username\":\"erin\",\"password\":\"pw\"}"}};
        // Registering dave first gives bind_existing_account a real account to bind. It replaces
        // the stored token, hence the waitFor on a token change.
        BoilerplateWebapi dave = boilerplate(Robolectric.setupActivity(Activity.class), "{\"username\":\"dave\",\"password\":\"pw\"}");
        String guestId = Common.getUserId(activity);
        String guestToken = Common.getLastSecurityToken(activity);
        WebApi.init().doRegisterIndofun(dave);
        waitFor("dave", () -> !guestToken.equals(Common.getLastSecurityToken(activity)));
        // Restores the guest's id and token, so the binds below apply to the guest and not to
        // dave.
        store("idfn_user_id", guestId);
        store("idfn_token", guestToken);

        for (String[] type : types) {
            BoilerplateWebapi b = signedIn(type[2]);
            // Sets the public flag named in the row by reflection.
            BoilerplateWebapi.class.getField(type[0]).setBoolean(b, true);
            WebApi.init().doBindingAccount(b);
            // Waiting for each request before the next keeps the binds one at a time.
            waitFor(type[1], () -> requested(type[1]));
        }
        waitFor("binding toasts", () -> ShadowToast.showedToast("Account bound with indofun") && ShadowToast.showedToast("Account bound with facebook"));
        WebApi.init().doReadBinding(signedIn("{}"));
        waitFor("bindings", () -> answers.size() == 1);
        String bindings = data(answers.get(0), "bindings");
        // The two account binds show up under "existing" and "indofun", alongside "facebook" and
        // "google".
        for (String type : new String[]{"facebook", "google", "existing", "indofun"}) {
            assertTrue(bindings, bindings.contains("\"" + type + "\""));
        }
    }

    @Test
    public void pageCallsGiveAUrlThatServesAPage() throws Exception {
        WebApi api = WebApi.init();
        api.doTermsOfService(boilerplate(activity, "{}"));
        api.doPrivacyPolicy(boilerplate(activity, "{}"));
        api.doTermsandcondition(boilerplate(activity, "{}"));
        api.doEULA(boilerplate(activity, "{}"));
        api.doCustomerService(boilerplate(activity, "{}"));
        api.doEvent(boilerplate(activity, "{}"));
        api.doBanner(boilerplate(activity, "{}"));
        api.doWebviewCustom(boilerplate(activity, "{}"));
        api.doCDNInfo(boilerplate(activity, "{}"));
        // Nine calls are made, but only eight answers are expected: doCDNInfo is checked through
        // its recorded request alone.
        waitFor("eight page urls and cdn info", () -> answers.size() == 8 && requested("/ops/cdn/info"));
        for (String answer : answers) {
            // Each answer's URL is fetched for real and must return an HTML page.
            HttpURLConnection page = (HttpURLConnection) new URL(data(answer, "url")).openConnection();
            assertEquals(200, page.getResponseCode());
            assertTrue(page.getContentType().startsWith("text/html"));
        }
        // Dropping everything up to "/page/" must leave eight different values, so no two calls
        // share a page.
        assertEquals(8, answers.stream().map(a -> a.replaceAll(".*/page/", "")).distinct().count());
        assertTrue(server.crashReports.isEmpty());
    }

    @Test
    public void rolesFirebaseAndAdidUpdatesReachTheServer() throws Exception {
        playnow(Common.doRegisterPlaynow_AutoReg);
        WebApi.init().doCreateRole(signedIn("{\"server_id\":\"1\",\"role_id\":\"r1\",\"server_name\":\"S1\",\"role_name\":\"Hero\"}"));
        WebApi.init().doSelectRole(signedIn("{\"server_id\":\"1\",\"role_id\":\"r1\",\"level\":\"3\"}"));
        waitFor("roles", () -> server.roles.size() == 2);

        store("pus2323hnotifi242342cationtoken", "fcm-1");
        // An empty adid is sent. The stored Firebase token should reach the server, and the update
        // flag should become "1".
        WebApi.init().doInitIndosdk(boilerplate(activity, "{\"adid\":\"\"}"), null);
        waitFor("firebase token", () -> "1".equals(stored("pus2323hnotifi242342cationtokenupdate")));
        assertEquals("fcm-1", server.firebaseTokens.get(0).get("firebase_token"));
        WebApi.init().doInitIndosdk(boilerplate(activity, "{\"adid\":\"\"}"), null);
        waitFor("second register", () -> server.requests.stream().filter(r -> r.get("path").endsWith("/device/register")).count() == 2);
        // The second init registers the device again but does not resend the token, because the
        // flag is already set.
        assertEquals(1, server.firebaseTokens.size());

        Adjust.onResume();
        // With the playnow flag set and isPlaynow true, doUpdateAdid attaches the adid to the
        // guest account and clears the flag.
        store("ad23r43idisEmptyplaynow", "1");
        Common.c().isPlaynow = true;
        WebApi.init().doUpdateAdid(activity);
        waitFor("playnow key", () -> stored("ad23r43idisEmptyplaynow").isEmpty());
        assertEquals(Adjust.getAdid(), server.account(Common.getUserName(activity)).get("adid"));

        Common.c().isPlaynow = false;
        // This flag was set when doInitIndosdk ran during playnow. Without playnow, the adid goes
        // to the device record of the first recorded request.
        assertEquals("1", stored("ad23r43idisEmptyNotguess"));
        WebApi.init().doUpdateAdid(activity);
        waitFor("device data", () -> stored("ad23r43idisEmptyNotguess").isEmpty());
        assertEquals(Adjust.getAdid(), server.device(server.requests.get(0).get("device_id")).get("adid"));
    }

    @Test
    public void failuresAreReportedAndShown() throws Exception {
        // Logging in with an unknown user both files a crash report naming the login URL and shows
        // the refusal toast.
        WebApi.init().doLoginIndofun(boilerplate(activity, "{\"username\":\"x\",\"password\":\"y\"}"));
        waitFor("crash report", () -> server.crashReports.size() == 1 && ShadowToast.showedToast("Wrong username or password"));
        assertTrue(server.crashReports.get(0).get("url").endsWith("/user/login_indofun"));

        // A failed answer with an empty message falls back to the translation_undermaintenancerj
        // text. The override is cleared afterwards.
        Common.c().testdoForgotPassword = "{\"status\":\"failed\",\"message\":\"\"}";
        WebApi.init().doForgotPassword(boilerplate(activity, "{}"));
        waitFor("empty message", () -> ShadowToast.showedToast(string(R.string.translation_undermaintenancerj)));
        Common.c().testdoForgotPassword = "";

        // In maintenance the SDK shows the maintenance toast and does not call the callback.
        server.maintenance = true;
        WebApi.init().doEvent(boilerplate(activity, "{}"));
        waitFor("maintenance", () -> ShadowToast.showedToast(string(R.string.translation_undermaintenancerc)));
        assertTrue(answers.isEmpty());

        // The socket only claims a free port and is closed at the end of the block, so the new
        // base refuses connections.
        try (ServerSocket closed = new ServerSocket(0)) {
            UrlApi.setBase("http://127.0.0.1:" + closed.getLocalPort());
        }
        WebApi.init().doEvent(boilerplate(activity, "{}"));
        waitFor("domain not found", () -> ShadowToast.showedToast(string(R.string.translation_domainnotfound)));
        // A refused connection also sets this stored flag, and a later init reports onFailure to
        // its listener.
        assertEquals("1", stored("idfn20re384tap7y21"));
        WebApi.init().doInitIndosdk(boilerplate(activity, "{}"), counter(new AtomicInteger()));
        waitFor("init failure", () -> failures.size() == 1);

        // This socket stays open until the block ends. Each connection is accepted and closed
        // without a reply, which must yield the offline toast.
        try (ServerSocket silent = new ServerSocket(0)) {
            UrlApi.setBase("http://127.0.0.1:" + silent.getLocalPort());
            new Thread(() -> {
                try {
                    silent.accept().close();
                } catch (Exception ignored) {
                }
            }).start();
            WebApi.init().doEvent(boilerplate(activity, "{}"));
            waitFor("offline", () -> ShadowToast.showedToast(string(R.string.translation_offline)));
        }
    }

    @Test
    public void initIndosdkRegistersTheDeviceAndStoresItsConfig() throws Exception {
        server.bannerShow = true;
        AtomicInteger done = new AtomicInteger();
        WebApi.init().doInitIndosdk(boilerplate(activity, "{\"adid\":\"\"}"), counter(done));
        waitFor("registered", () -> done.get() == 1);
        // The product list the server returned must be stored exactly as the server's JSON array.
        assertEquals(new org.json.JSONArray(server.products).toString(), stored("sku2233lists"));
        assertTrue(Common.c().isIsc_banner_show());
        assertTrue(Common.c().isDoInitIndosdk);
        assertTrue(Common.fpaymentpendingsolver);
        assertTrue(Common.c().is_checkallgameact_complete);
        assertEquals("1", stored("ad23r43idisEmptyNotguess"));
    }

    @Test
    public void initIndosdkRetriesOnceOnTheAlternativeBase() {
        ApiServer alternative = new ApiServer(8180).start();
        try {
            server.maintenance = true;
            AtomicInteger done = new AtomicInteger();
            WebApi.init().doInitIndosdk(boilerplate(activity, "{}"), counter(done));
            waitFor("registered on the alternative", () -> done.get() == 1);
            assertEquals("http://localhost:8180", UrlApi.getBase());
            // Exactly one request shows that the retry happened once.
            assertEquals(1, alternative.requests.size());
        } finally {
            alternative.stop();
        }
    }

    @Test
    public void sharingImageIsSavedAndTracked() throws Exception {
        List<String> shared = new ArrayList<>();
        WebApi.init().downloadImageInstagramSharing(server.baseUrl() + "/img/google.png", activity,
                (response, activity, type, url) -> shared.add(response));
        waitFor("shared image", () -> shared.size() == 1);
        assertTrue(new File(shared.get(0)).length() > 0);
        // Adjust.events was cleared in startServer, so this must be the only event.
        assertEquals(List.of(string(R.string.adjust_event_sharinginstagramlink)), Adjust.events);

        // A missing image is dropped and its connection goes back to the pool.
        WebApi.init().downloadImageInstagramSharing(server.baseUrl() + "/img/missing.png", activity,
                (response, activity, type, url) -> shared.add(response));
        // Nothing is expected to arrive, so the test drains the calls instead of waiting on a
        // condition.
        letRequestsEnd();
        assertEquals(1, shared.size());
        // Every pooled connection must be idle, which shows the failed response did not keep its
        // connection.
        assertEquals(client().connectionPool().connectionCount(), client().connectionPool().idleConnectionCount());
    }

    @Test
    public void isSOnlyAcceptsASuccessObject() {
        assertTrue(ParseJson.isS("{\"status\":\"success\"}"));
        assertFalse(ParseJson.isS("{\"status\":\"failed\"}"));
        assertFalse(ParseJson.isS("not json"));
        assertFalse(ParseJson.isS(""));
        // Null, empty and non-JSON input all yield false rather than an exception.
        assertFalse(ParseJson.isS(null));
    }

    @Test
    public void storedUrlTakesPrecedenceOverTheBase() {
        // A URL stored under this key replaces the base. Clearing it falls back to the server's
        // base.
        store("api9977d3url", "http://127.0.0.1:1");
        assertEquals("http://127.0.0.1:1/x", Common.c().strApiMakerWebview("/x"));
        store("api9977d3url", "");
        assertEquals(server.baseUrl() + "/x", Common.c().strApiMakerWebview("/x"));
    }

    @Test
    public void queryIsFormEncodedWithGameAndDevice() {
        String query = boilerplate(activity, "{\"username\":\"a b&c\"}").getQuery();
        // Form encoding turns the space into %20 and the ampersand into %26. It also adds game_id
        // and device_id that were not in the JSON.
        assertTrue(query, query.contains("username=a%20b%26c"));
        assertTrue(query, query.contains("game_id=" + string(R.string.indosdk_game_id)));
        assertTrue(query, query.contains("device_id=device-"));
    }
}
