package id.fn.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.thirdPlatform.ThirdPlatform;
import com.indofun.android.Indofun;
import com.indofun.android.model.Payment;

import id.fn.R;
import id.fn.SdkTestCase;
import id.fn.controller.Common;
import id.fn.model.BoilerplateGooglePayment;
import id.fn.model.BoilerplateWebapi;
import id.fn.model.ViewHolderRView;
import id.fn.view.PaymentChooserActivity;
import id.fn.view.WebPageActivity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PaymentTest extends SdkTestCase {

    static final String ORDER = "{\"OrderID\":\"o1\",\"PlatformID\":\"coins_60\"}";

    /** What the game's remote got through onTopupCompleteSdk. */
    final List<Payment> remote = new CopyOnWriteArrayList<>();
    final ThirdPlatform platform = new ThirdPlatform() {
        @Override
        public void onTopupCompleteSdk(int paymentStatus, Payment payment) {
            remote.add(payment);
        }
    };
    PaymentChooserActivity chooser;

    @Before
    public void resetGame() {
        PlatformInterface.lastLogin = null;
        PlatformInterface.lastPayCancel = null;
    }

    void signIn() {
        platform.initWithInstance(activity, null);
        platform.login();
        waitFor("login", () -> PlatformInterface.lastLogin != null);
    }

    void pay(String extData) {
        platform.doSdkPay("", "60 coins", "coins_60", 1, 0.99f, extData);
    }

    /** How many log lines start with the text; the TopupListener's lines are unique to it. */
    static long logged(String start) {
        return ShadowLog.getLogs().stream().filter(l -> l.msg != null && l.msg.startsWith(start)).count();
    }

    List<Map<String, String>> sent(String path) {
        return server.requests.stream().filter(r -> r.get("path").endsWith(path)).collect(Collectors.toList());
    }

    /** Signs in, pays the order and opens the vendor chooser the SDK started; returns its laid out list. */
    RecyclerView openChooser() {
        signIn();
        pay(ORDER);
        waitFor("chooser started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentChooserActivity.class.getName(), started.getComponent().getClassName());
        chooser = Robolectric.buildActivity(PaymentChooserActivity.class, started).setup().get();
        RecyclerView list = chooser.findViewById(R.id.idfn_payment_chooser_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    static ViewHolderRView row(RecyclerView list, int position) {
        return (ViewHolderRView) list.findViewHolderForAdapterPosition(position);
    }

    static Purchase purchase(String orderId, String token) throws Exception {
        return new Purchase(new JSONObject().put("orderId", orderId).put("purchaseToken", token).put("purchaseTime", 1)
                .put("purchaseState", 0).put("productId", "coins_60").toString(), "");
    }

    @Test
    public void doSdkPayCancelsAnOrderWithoutIdOrWithoutJson() {
        platform.initWithInstance(activity, null);
        pay("{\"PlatformID\":\"coins_60\"}");
        waitFor("cancel -1", () -> Integer.valueOf(-1).equals(PlatformInterface.lastPayCancel));
        pay("not json");
        waitFor("cancel -2", () -> Integer.valueOf(-2).equals(PlatformInterface.lastPayCancel));

        waitFor("device registered", () -> Common.c().isDoInitIndosdk);
        assertTrue(sent("/user/read_token").isEmpty());
        assertTrue(server.requests.stream().noneMatch(r -> r.get("path").contains("/trx/")));
    }

    @Test
    public void doSdkPayChecksTheTokenAndListsEachVendorWithItsImage() {
        RecyclerView list = openChooser();
        Map<String, String> check = sent("/user/read_token").get(0);
        assertEquals("o1", check.get("game_order_id"));
        assertEquals("coins_60", check.get("product_id"));
        assertEquals(Common.getUserId(activity), check.get("user_id"));
        assertEquals(1, sent("/trx/vendor/load").size());

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            ViewHolderRView row = row(list, i);
            assertSame(row.itemView, row.getViewClick_());
            waitFor("vendor image " + i, () -> row.getImageView_typePayment().getDrawable() != null);
        }

        chooser.onBackPressed();
        waitFor("topup failed", () -> logged("onTopupFailed") == 1);
        assertTrue(chooser.isFinishing());
        chooser.finish();
        assertEquals(1, logged("onTopupFailed"));

        store("idfn_token", "never-issued");
        pay(ORDER);
        waitFor("refused token", () -> logged("onTopupFailed") == 2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, sent("/trx/vendor/load").size());
    }

    @Test
    public void googleFailsWithoutPlayThenAPaidPurchaseIsValidatedOnce() {
        row(openChooser(), 0).getViewClick_().performClick();
        waitFor("failure recorded", () -> server.failedPayments.size() == 1 && logged("onTopupFailed") == 1);
        Map<String, String> failed = server.failedPayments.get(0);
        assertEquals("o1", failed.get("game_order_id"));
        assertEquals("google", failed.get("vendor"));
        assertEquals(Common.c().GooglePurchaseFailed_billingnotconnect, failed.get("message"));
        assertTrue(server.paidPayments.isEmpty());

        BoilerplateGooglePayment paid = BoilerplateGooglePayment.init();
        paid.purchaseDate = "1";
        paid.purchaseGoogleOrderId = "GPA.1";
        paid.purchaseToken = "t1";
        LibGooglePayment.InterfaceCallbackGooglePayment_.onSuccess(paid, null, "");
        waitFor("remote told", () -> remote.size() == 1);
        assertEquals("t1", server.paidPayments.get(0).get("purchase_token"));
        assertEquals(1, logged("onTopupComplete: 1,payment: orderId o1 productId coins_60 vendor google status paid"));
        assertEquals("orderId o1 productId coins_60 vendor google status paid", remote.get(0).toString_());

        LibGooglePayment.InterfaceCallbackGooglePayment_.onSuccess(paid, null, "");
        waitFor("token reuse refused", () -> logged("onTopupFailed") == 2 && server.failedPayments.size() == 2);
        assertEquals(1, server.paidPayments.size());
        assertEquals(1, remote.size());
    }

    @Test
    public void webVendorOpensThePaymentPage() {
        row(openChooser(), 1).getViewClick_().performClick();
        waitFor("web page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        assertTrue(url, url.startsWith(server.baseUrl() + "/pay/webpay?"));
        assertTrue(url, url.contains("order=o1"));
        assertEquals("webpay", sent("/trx/otr/load").get(0).get("vendor"));
        assertEquals(0, logged("onTopupFailed"));
    }

    @Test
    public void billingClientNeedsAContextAndTheSkuListNeedsStoredProducts() {
        LibGooglePayment.initBillingClient(null);
        assertNull(LibGooglePayment.getBillingClient());
        LibGooglePayment.getSKUALL(activity);
        assertFalse(Common.isLibGooglePaymentReady);

        Indofun.getInstance(activity).onCreate(activity, null);
        assertNotNull(LibGooglePayment.getBillingClient());
        assertFalse(LibGooglePayment.isBillingClientConnected());
        waitFor("products stored by the device register", () -> !stored("sku2233lists").isEmpty());
        LibGooglePayment.getSKUALL(activity);
        assertTrue(Common.isLibGooglePaymentReady);
    }

    @Test
    public void stuckPurchasesAreStoredThenEachIsSentAndReported() throws Exception {
        signIn();
        Common.fpaymentpendingsolver = true;
        String[][] purchases = {{"GPA.2", "t2", "o2"}, {"GPA.3", "t3", "o3"}};
        for (String[] p : purchases) {
            BoilerplateWebapi order = BoilerplateWebapi.init();
            order.Activity_ = activity;
            order.setQuery(new JSONObject().put("user_id", Common.getUserId(activity))
                    .put("token", Common.getLastSecurityToken(activity)).put("game_order_id", p[2])
                    .put("product_id", "coins_60").toString());
            LibGooglePayment.stuckgooglepaymentset(activity, order, purchase(p[0], p[1]));
            String toast = string(R.string.translation_paymentstuck1_2) + " " + p[0] + " " + string(R.string.translation_paymentstuck2_2);
            waitFor("stuck toast " + p[0], () -> ShadowToast.showedToast(toast));
        }
        JSONArray pending = new JSONArray(stored("sdkidfn1122stu93g00glpy"));
        assertEquals(2, pending.length());
        assertEquals("t3", pending.getJSONObject(1).getString("purchase_token"));
        assertEquals("o3", pending.getJSONObject(1).getString("game_order_id"));

        LibGooglePayment.stuckgooglepaymentsolvefinal(activity);
        for (String[] p : purchases) {
            String toast = string(R.string.translation_pysolved1_2) + " " + p[0] + " " + string(R.string.translation_pysolved2_2);
            waitFor("solved toast " + p[0], () -> ShadowToast.showedToast(toast));
        }
        assertEquals(List.of("o2", "o3"), server.paidPayments.stream().map(m -> m.get("game_order_id")).sorted()
                .collect(Collectors.toList()));
        assertEquals("[]", stored("sdkidfn1122stu93g00glpy"));
    }

    @Test
    public void paymentDelayIsRecordedWithOrWithoutAToast() {
        Common.c().paymentDelayToast(activity);
        assertTrue(Common.c().PaymentDelayToastGetMessage(activity));
        waitFor("delay toast", () -> Common.c().GooglePurchaseFailed_stuck.equals(lastToast()));

        Common.c().PaymentDelayToastReset(activity);
        assertFalse(Common.c().PaymentDelayToastGetMessage(activity));

        int toasts = ShadowToast.shownToastCount();
        Common.c().paymentDelayToast_MoreOption(activity, false);
        assertTrue(Common.c().PaymentDelayToastGetMessage(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
