// Stand-in for the game host's IThirdPlatform interface, which is not
// available here. It declares just the game-side methods ThirdPlatform overrides; the SDK-side
// ones are in custom.InterfaceActivityRemote.
package com.galrodex.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface IThirdPlatform {

    void initWithInstance(Activity context, Bundle savedInstanceState);

    void attachBaseContext(Context newBase);

    void initThirdSdk();

    boolean quickLogin();

    int login();

    boolean supportSwitchAccount();

    void GameToPlatformLogout();

    void doSdkPay(String platformOrderData, String productName, String productId, int min, float price, String extData);

    void preventIndulge();

    void onConfigurationChanged(Configuration newConfig);

    void onDestroy();

    void onStart();

    void onStop();

    void onNewIntent(Intent intent);

    void onRestart();

    void onSaveInstanceState(Bundle outState);

    void onBackPressed();

    void onResume();

    void onPause();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    String getChannelName();

    String getSdkCountryInfo();

    void reqSpringGameFBAct(int sdk, boolean isEnable);

    int exitGame();

    void DealMessage(int messageId, String content);
}
