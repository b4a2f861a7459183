/*
 * Callbacks from the SDK to the game's activity. Indofun calls the start, stop, destroy and
 * topup-complete methods, and Common calls the two authentication methods, each only when an
 * instance is registered.
 */
package custom;

import android.content.Intent;
import android.content.res.Configuration;

import com.indofun.android.model.Account;
import com.indofun.android.model.Payment;

/*
callback dari sdk ke activity game
 */
public interface InterfaceActivityRemote {

    void onRequestPermissionsResultSdk(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResultSdk(int requestCode, int resultCode, Intent data);

    void onAuthenticatedSdk(int age, Account account);

    void onAuthenticationSdkFailed();

    void onTopupCompleteSdk(int paymentStatus, Payment payment);

    void onStartSdk();

    void onStopSdk();

    void onBackPressedSdk();

    void onDestroySdk();

    void onConfigurationChangedSdk(Configuration config);
}
