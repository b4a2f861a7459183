import static id.fn.SdkTestCase.letRequestsEnd;
import static id.fn.SdkTestCase.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.adjust.sdk.Adjust;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.thirdPlatform.ThirdPlatform;

import id.fn.model.UrlApi;
import id.fn.view.PaymentChooserActivity;

import java.util.stream.Collectors;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stub.ApiServer;

/**
 * The start example: plays the game host's part against a real ThirdPlatform, with the API server
 * stand-in on 127.0.0.1, and prints what each call returned or called back. Run it with
 * {@code mvn -q test -Dtest=GameHostExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {

    @Test
    public void playTheGameHost() throws Exception {
        // The API server stand-in; the manifest's IndofunApplication has already set the SDK's base URL.
        ApiServer server = new ApiServer(0).start();
        System.out.println("base before -> " + UrlApi.getBase());
        UrlApi.setBase(server.baseUrl());
        System.out.println("base after -> " + UrlApi.getBase());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "example-device");

        // The game's activity and the adapter.
        Activity activity = Robolectric.setupActivity(Activity.class);
        ThirdPlatform platform = new ThirdPlatform();
        platform.initWithInstance(activity, null);
        waitFor("init callback", () -> !thirdPlatformLogs("InitSDK").isEmpty());
        System.out.println("init -> " + thirdPlatformLogs("InitSDK"));
        platform.onStart();
        platform.onResume();
        System.out.println("onStart, onResume -> Adjust adid " + Adjust.getAdid());

        // Login: returns at once, the game hears back through PlatformInterface.onLoginSuccess.
        System.out.println("login -> returned " + platform.login());
        waitFor("login callback", () -> PlatformInterface.lastLogin != null);
        System.out.println("login -> called back " + PlatformInterface.lastLogin);

        // The player creates a role and enters the game with it.
        PlatformInterface.roleID = "role-7";
        PlatformInterface.roleName = "Aria";
        PlatformInterface.level = "3";
        PlatformInterface.areaID = "12";
        PlatformInterface.areaName = "Server 12";
        PlatformInterface.roleCreateTime = "1700000000";
        PlatformInterface.vipLv = "1";
        PlatformInterface.fightVal = "850";
        platform.DealMessage(11, "");
        platform.DealMessage(1, "");
        waitFor("role records", () -> server.roles.size() >= 2);
        for (Object role : server.roles) {
            System.out.println("role message -> server roles record " + role);
        }
        System.out.println("role message -> Adjust events " + Adjust.events);

        // Game events.
        platform.DealMessage(27, "");
        platform.DealMessage(8, "150");
        platform.DealMessage(1000, "{\"Event Name\":\"first_play\",\"num\":\"10\"}");
        System.out.println("events 27, 8 \"150\", 1000 first_play 10 -> Adjust events " + Adjust.events);

        // Pay: the SDK reads the token, loads the vendors and opens its payment chooser.
        platform.doSdkPay("", "60 coins", "coins_60", 1, 0.99f,
                "{\"OrderID\":\"order-1\",\"PlatformID\":\"coins_60\"}");
        Intent chooser = waitForStartedScreen(activity, "payment chooser");
        StringBuilder vendors = new StringBuilder();
        for (int i = 0; i < PaymentChooserActivity.JSONArray_vendors.length(); i++) {
            JSONObject vendor = PaymentChooserActivity.JSONArray_vendors.getJSONObject(i);
            vendors.append(i == 0 ? "" : ", ").append(vendor.getString("vendor")).append(" (").append(vendor.getString("name")).append(")");
        }
        System.out.println("pay -> started " + chooser.getComponent().getClassName() + " offering " + vendors);
        ActivityController<PaymentChooserActivity> leave =
                Robolectric.buildActivity(PaymentChooserActivity.class, chooser).setup();
        leave.get().onBackPressed();
        waitFor("topup result", () -> !thirdPlatformLogs("onTopup").isEmpty());
        System.out.println("pay, player leaves the chooser -> " + thirdPlatformLogs("onTopup"));

        // User center.
        platform.DealMessage(1000, "{\"Event Name\":\"usercenter\",\"num\":\"\"}");
        Intent userCenter = waitForStartedScreen(activity, "user center");
        System.out.println("usercenter -> started " + userCenter.getComponent().getClassName());

        // Logout, exit and the end of the activity.
        platform.GameToPlatformLogout();
        System.out.println("logout -> PlatformInterface.logoutCount " + PlatformInterface.logoutCount);
        System.out.println("exitGame -> returned " + platform.exitGame() + ", lastExit " + PlatformInterface.lastExit);
        platform.onPause();
        platform.onStop();
        platform.onDestroy();
        System.out.println("onPause, onStop, onDestroy -> done");

        letRequestsEnd();
        server.stop();
        System.out.println("server stopped");
    }

    /** The messages ThirdPlatform logged under its tag that contain the given text. */
    static String thirdPlatformLogs(String containing) {
        return ShadowLog.getLogsForTag("ThirdPlatform").stream().map(log -> log.msg)
                .filter(msg -> msg.contains(containing)).collect(Collectors.joining(", "));
    }

    /** Waits for the next screen started from the game's activity. */
    static Intent waitForStartedScreen(Activity activity, String what) {
        Intent[] started = new Intent[1];
        waitFor(what, () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
