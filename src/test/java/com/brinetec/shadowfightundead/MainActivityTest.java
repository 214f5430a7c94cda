/*
 * Robolectric tests drive MainActivity the way the game would, through its callback methods and
 * item ids, and tell which ad network showed something from the log tags that the ad classes
 * write. Before each test the process-wide ad state is reset and the app is launched fresh. Most
 * tests then idle the main looper 50 seconds so the networks are started before acting. shownAds
 * reads and then clears the log, so each call sees only the ads since the previous call, and an
 * expected list gives the ads in the order they were shown.
 */
package com.brinetec.shadowfightundead;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The market URI for this package, which every rate path is expected to open as the started
     * intent's data.
     */
    private static final String MARKET = "market://details?id=com.brinetec.shadowfightundead";

    /**
     * Kept so a test can drive the lifecycle, as in controller.pause().resume(), on the same
     * activity instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Opens the activity that the app's launcher entry names, as Android does. */
    static ActivityController<MainActivity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Android returns null here when the manifest declares no launcher activity; getComponent
        // on the next line then throws, failing setup.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher entry names a class that is not an
        // Activity.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast is unchecked because of erasure, so a launcher class other than MainActivity
        // fails only at controller.get(), in startApp.
        @SuppressWarnings("unchecked")
        ActivityController<MainActivity> started =
                (ActivityController<MainActivity>) Robolectric.buildActivity(type, intent).setup();
        return started;
    }

    /** The ad networks' tags of what was shown since the last call. */
    static List<String> shownAds() {
        List<String> tags = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // matches needs the whole tag to equal one of the three names, so tags that only
            // contain one of them are skipped.
            if (item.tag.matches("UnityAds|AdColony|StartApp")) {
                tags.add(item.tag);
            }
        }
        // Clearing drops every log line, not only ad lines, so the next call starts empty.
        ShadowLog.clear();
        return tags;
    }

    @Before
    public void startApp() throws Exception {
        // The ad services live as long as the process; each test is a new process.
        ReflectionHelpers.setStaticField(UnityAds.class, "videoLoaded", false);
        // With appId null, StartApp logs nothing until StartAppSDK.init runs again, and with
        // videoLoaded false, Unity shows nothing until initialize, so every ad comes from this
        // launch.
        ReflectionHelpers.setStaticField(StartAppSDK.class, "appId", null);
        controller = launch();
        activity = controller.get();
    }

    private void startAdNetworks() {
        // Runs all main-looper work due within 50 seconds, which the first test expects is when
        // the networks start.
        ShadowLooper.idleMainLooper(50, SECONDS);
    }

    @Test
    public void startShowsNoAdUntilTheNetworksStartAfter50Seconds() {
        assertEquals("com.brinetec.shadowfightundead", activity.getPackageName());
        // At 49 seconds the networks are not started yet, so both calls are expected to log
        // nothing.
        ShadowLooper.idleMainLooper(49, SECONDS);
        activity.onShowInteristitial();
        activity.onGameOver();
        assertEquals(List.of(), shownAds());

        // The extra second reaches 50; then the interstitial call is expected to log StartApp and
        // game over to log Unity.
        ShadowLooper.idleMainLooper(1, SECONDS);
        activity.onShowInteristitial();
        activity.onGameOver();
        assertEquals(List.of("StartApp", "UnityAds"), shownAds());
    }

    @Test
    public void unitySendsEachListedIdOnAndIgnoresTheOthers() {
        startAdNetworks();
        // Of these five ids, exactly three ads are expected, in the order asserted below, and no
        // dialog or started activity.
        int[] ids = {10, activity.Pay_1, activity.GamePauseScene, activity.GameLoseScene, activity.ShareBtn};
        for (int id : ids) {
            activity.UnitySendToAndroidWithItemInfo(id);
        }
        assertEquals(List.of("StartApp", "UnityAds", "AdColony"), shownAds());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.UnitySendToAndroidWithItemInfo(activity.RankBtn);
        assertEquals(MARKET, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.UnitySendToAndroidWithItemInfo(activity.GetEscape);
        assertEquals("Exit Game?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void onlyTheFourthPauseTakesTheGameOverAd() {
        // Unity holds one loaded video, and the fourth pause is the call expected to use it.
        startAdNetworks();
        for (int pause = 0; pause < 5; pause++) {
            activity.onGamePause();
        }
        // Pauses one to three and five each give a StartApp ad; the fourth gives the Unity video.
        assertEquals(List.of("StartApp", "StartApp", "StartApp", "UnityAds", "StartApp"), shownAds());
    }

    @Test
    public void gameOverShowsUnityThenTheKeptAdColonyAdThenNothing() {
        startAdNetworks();
        activity.onGameOver();
        activity.onGameOver();
        activity.onGameOver();
        assertEquals(List.of("UnityAds", "AdColony"), shownAds());
    }

    @Test
    public void exitAsksWithRateAndExitAndShowsTheGameOverAd() {
        startAdNetworks();
        activity.onExit();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit Game?", shadowOf(dialog).getTitle());
        assertEquals("Exit", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals(List.of("UnityAds"), shownAds());

        // The negative button is the rate choice; its label is not checked here.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks reach their listener through a handler message, so the looper must
        // run before the market intent appears.
        ShadowLooper.idleMainLooper();
        assertEquals(MARKET, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateOpensTheMarketPageOfThisApp() {
        // No networks are started, because opening the market needs no ad.
        activity.onRate();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(MARKET, market.getDataString());
    }

    @Test
    public void resumeAsksAdColonyAgainOnceTheKeptAdWasShown() {
        startAdNetworks();
        activity.onGameOver();
        activity.onGameOver();
        // pause then resume is expected to request a new AdColony ad, since the kept one expired
        // when shown.
        controller.pause().resume();
        activity.onGameOver();
        // The third game over is expected to give AdColony again, while Unity stays silent because
        // its single video was used.
        assertEquals(List.of("UnityAds", "AdColony", "AdColony"), shownAds());
    }
}
