/*
 * Launches MainActivity, starts the ad networks, then feeds each id and prints its ad log lines,
 * any newly shown alert dialog with its two button labels, and any opened link. After each id the
 * main looper is drained, and the log and the started-activity queue are read and consumed, so
 * every id reports only its own effects.
 */
package com.brinetec.shadowfightundead;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: Robolectric plays Android and opens MainActivity from the app's launcher entry; this
 * plays Unity, sending the ids of -Dids in order, and prints what each did. It checks nothing and
 * its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void play() throws Exception {
        MainActivity activity = MainActivityTest.launch().get();
        ShadowLooper.idleMainLooper(50, SECONDS);
        // Drops start-up log lines so they are not printed for the first id.
        ShadowLog.clear();
        AlertDialog dialog = null;
        // Without -Dids the default list is used; entries are trimmed, and an empty or non-numeric
        // entry makes parseInt throw, ending the run.
        for (String id : System.getProperty("ids", "0,12,13,13,41").split(",")) {
            activity.UnitySendToAndroidWithItemInfo(Integer.parseInt(id.trim()));
            ShadowLooper.idleMainLooper();
            StringBuilder out = new StringBuilder();
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.tag.matches("UnityAds|AdColony|StartApp")) {
                    out.append("\n  ").append(item.tag).append(": ").append(item.msg);
                }
            }
            ShadowLog.clear();
            AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // The latest dialog stays returned after later ids, so comparing with the last one
            // printed avoids printing it twice, and isShowing skips a dismissed one.
            if (shown != null && shown != dialog && shown.isShowing()) {
                dialog = shown;
                out.append("\n  dialog \"").append(shadowOf(shown).getTitle()).append("\" [")
                        .append(shown.getButton(AlertDialog.BUTTON_NEGATIVE).getText()).append("] [")
                        .append(shown.getButton(AlertDialog.BUTTON_POSITIVE).getText()).append("]");
            }
            // getNextStartedActivity removes the intent it returns, so each opened link is printed
            // once.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                out.append("\n  opens ").append(started.getDataString());
            }
            System.out.println("id " + id + ":" + (out.length() == 0 ? " nothing" : out));
        }
    }
}
