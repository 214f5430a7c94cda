// Stand-in for StartApp's ads: an interstitial is one log line, once StartAppSDK was started.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    private static boolean splash = true;

    public static void disableSplash() {
        splash = false;
    }

    /**
     * Only logs a line; StartApp shows a full-screen interstitial.
     */
    public static void showAd(Context context) {
        if (StartAppSDK.appId != null) {
            Log.i("StartApp", "interstitial shown for app " + StartAppSDK.appId);
        }
    }
}
