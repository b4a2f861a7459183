// Stand-in for the Adjust attribution SDK (com.adjust.sdk.Adjust), which cannot be had here.
// It keeps just what the SDK calls: events are recorded and logged, and the first session makes
// this install's adid (a random id).
package com.adjust.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Adjust {

    private static final String TAG = "Adjust";

    /*every tracked event token, in order*/
    public static final List<String> events = new ArrayList<>();

    private static String adid = "";

    public static void trackEvent(String token) {
        events.add(token);
        Log.d(TAG, "trackEvent " + token);
    }

    public static void onResume() {
        if (adid.isEmpty()) {
            adid = UUID.randomUUID().toString().replace("-", "");
        }
        Log.d(TAG, "session start, adid " + adid);
    }

    public static void onPause() {
        Log.d(TAG, "session end");
    }

    public static String getAdid() {
        return adid;
    }
}
