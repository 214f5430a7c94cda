// Stand-in for an AdColony interstitial: shown once (one log line), expired after that.
package com.adcolony.sdk;

import android.util.Log;

public class AdColonyInterstitial {
    private final String zoneId;
    private boolean shown;

    AdColonyInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public boolean show() {
        if (shown) {
            return false;
        }
        shown = true;
        Log.i("AdColony", "interstitial shown for zone " + zoneId);
        return true;
    }

    /**
     * Here only showing expires it, unlike AdColony's timed expiry.
     */
    public boolean isExpired() {
        return shown;
    }
}
