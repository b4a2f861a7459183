/*
 * Application subclass that hands itself to the Indofun SDK when the app process starts.
 */
package com.galrodex.thirdPlatform;

import android.app.Application;

import com.indofun.android.Indofun;

public class IndofunApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Indofun.InitApplication(this);
    }
}
