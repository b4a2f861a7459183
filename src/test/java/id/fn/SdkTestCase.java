/*
 * Sets up and tears down each Robolectric test of the SDK. Before every test it clears the static
 * instances, listeners and flags a previous test may have left, starts a fresh ApiServer on a free
 * port, and points UrlApi at it. After every test it drains in-flight OkHttp calls before stopping
 * the server. Subclasses drive asynchronous calls and then block in waitFor, which advances the
 * main looper until their condition holds. The store and stored helpers go through the SDK's
 * encrypted preferences, so tests read and write the same keys the code under test uses.
 */
package id.fn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.adjust.sdk.Adjust;
import com.indofun.android.Indofun;

import id.fn.controller.Common;
import id.fn.library.LibGooglePayment;
import id.fn.library.LibOkhttp;
import id.fn.model.UrlApi;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.ApiServer;

/** Starts the API server stand-in for each test and resets the SDK's static state. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {

    /**
     * Created per test in startServer and stopped in stopServer.
     */
    protected ApiServer server;
    protected Activity activity;

    /**
     * The static resets run before Robolectric.setupActivity and before Application_ is set.
     * Without them, Common.c() could hand back the instance a previous test configured.
     */
    @Before
    public void startServer() throws Exception {
        setStatic(Common.class, "Common_", null);
        setStatic(LibGooglePayment.class, "BillingClient_", null);
        setStatic(LibGooglePayment.class, "isBillingClientConnected_", false);
        setStatic(Indofun.class, "Indofun_", null);
        Indofun.InterfaceActivityRemote_ = null;
        Indofun.InterfaceInitSDK_ = null;
        Indofun.SwitchAccountListener_ = null;
        Common.isLibGooglePaymentReady = false;
        Common.fpaymentpendingsolver = false;
        Adjust.events.clear();
        // Port 0 lets the server take any free port. UrlApi.setBase below must run after start so
        // that baseUrl is known.
        server = new ApiServer(0).start();
        activity = Robolectric.setupActivity(Activity.class);
        Common.c().Application_ = activity.getApplication();
        // A fresh ANDROID_ID per test gives each test its own device. The query test relies on the
        // "device-" prefix.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
        UrlApi.setBase(server.baseUrl());
    }

    @After
    public void stopServer() throws Exception {
        // Draining first lets late callbacks run while the server still answers, rather than
        // failing after it stops.
        letRequestsEnd();
        server.stop();
    }

    /** Lets every request still under way, and what it posts to the UI thread, end before the server stops. */
    public static void letRequestsEnd() throws Exception {
        Dispatcher dispatcher = client().dispatcher();
        // Stops after three consecutive passes with no running calls, or after 500 passes. For
        // example, running counts of 1, 0, 0, 0 move quiet through 0, 1, 2, 3 and end the loop on
        // the fourth pass.
        for (int quiet = 0, i = 0; quiet < 3 && i < 500; i++) {
            // Idling the main looper first runs whatever finished calls posted to the UI thread.
            shadowOf(Looper.getMainLooper()).idle();
            quiet = dispatcher.runningCallsCount() == 0 ? quiet + 1 : 0;
            Thread.sleep(10);
        }
    }

    /** The SDK's one HTTP client. */
    protected static OkHttpClient client() throws Exception {
        // Reads the private static field by reflection. The test can then inspect the dispatcher
        // and connection pool the SDK really uses.
        Field client = LibOkhttp.class.getDeclaredField("OkHttpClient_");
        client.setAccessible(true);
        return (OkHttpClient) client.get(null);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the UI thread (and its delayed posts) until the condition holds; fails after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time. Each pass also advances Robolectric's clock by 100 ms,
        // so postDelayed work becomes due.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The condition is checked only after idling, so a callback that has just been posted
            // is seen on the same pass.
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String string(int res) {
        return activity.getString(res);
    }

    /**
     * Reading passes an empty value with the get_id mode.
     */
    protected String stored(String key) {
        return Common.c().setget_preference_str_crypt("", activity, Common.c().get_id, key);
    }

    /**
     * Writing passes the value with the set_id mode into the same encrypted preference store.
     */
    protected void store(String key, String value) {
        Common.c().setget_preference_str_crypt(value, activity, Common.c().set_id, key);
    }
}
