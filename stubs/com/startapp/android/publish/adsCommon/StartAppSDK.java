// Stand-in for the StartApp service's start: it keeps the app id.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {
    static String appId;

    public static void init(Activity activity, String id) {
        appId = id;
    }
}
