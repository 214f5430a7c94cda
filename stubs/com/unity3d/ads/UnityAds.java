// Stand-in for the Unity Ads service: initialize loads one video, show plays it (one log line)
// and uses it up.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

public class UnityAds {
    private static String gameId;
    private static boolean videoLoaded;

    /** The listener is not called by this stand-in. */
    public static void initialize(Activity activity, String id, Object listener) {
        gameId = id;
        videoLoaded = true;
    }

    public static boolean isReady() {
        return videoLoaded;
    }

    public static void show(Activity activity) {
        if (videoLoaded) {
            // Never loads another video, unlike Unity Ads, which fetches the next.
            videoLoaded = false;
            Log.i("UnityAds", "video shown for game " + gameId);
        }
    }
}
