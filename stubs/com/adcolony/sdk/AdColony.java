// Stand-in for the AdColony service: it fills interstitial requests for the configured zones.
package com.adcolony.sdk;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

public class AdColony {
    private static String appId;
    private static List<String> zones = Arrays.asList();

    public static void configure(Activity activity, String id, String... zoneIds) {
        appId = id;
        zones = Arrays.asList(zoneIds);
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        // Fills at once and always; real AdColony requests over the network, later.
        if (!zones.contains(zoneId)) {
            return false;
        }
        listener.onRequestFilled(new AdColonyInterstitial(zoneId));
        return true;
    }
}
