/*
 * Connects a Unity game to Android ad libraries and to the game menu engine's AbsSDK callbacks.
 * Unity passes a scene or button code to UnitySendToAndroidWithItemInfo, and the switch there
 * turns it into callbacks such as onGamePause, onGameOver, onExit and onRate. onCreate builds the
 * exit dialog and schedules Unity Ads, AdColony and StartApp initialisation on a handler 50000 ms
 * (50 seconds) later. The AdColony interstitial arrives asynchronously into a field; onResume
 * re-requests it once it has expired, and onGameOver shows it when Unity Ads has nothing ready.
 */
package com.brinetec.shadowfightundead;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.gamemenu.engine.AbsSDK;
import com.gamemenu.engine.SDK;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayerNativeActivity;

/**
 * The activity registers itself through SDK.init in onCreate, so the callbacks below are the ones
 * that call reaches.
 */
public class MainActivity extends UnityPlayerNativeActivity implements AbsSDK {


    /**
     * Holds this activity so the anonymous Runnables and listeners can pass it to the ad
     * libraries, where a bare this would be the inner object.
     */
    private Activity activity;
    /**
     * Stays null if onCreate fails before building it, which is why onExit checks for null before
     * showing.
     */
    private AlertDialog.Builder exitDialog;
    /**
     * Created in onCreate; onDestroy clears whatever it still has pending.
     */
    private Handler handler;

    /**
     * These are final fields with constant initialisers, so they are compile-time constants and
     * can serve as switch case labels. Their values must match the codes Unity sends.
     */
    public final int MainMenuScene = 0;
    public final int IntroScene = 1;
    public final int LevelSelectScene = 2;
    public final int SkillScene = 3;
    public final int ArchiveScene = 4;
    public final int StatusScene = 5;
    public final int ForgeScene = 6;
    public final int PetScene = 7;
    public final int PlayerSelectScene = 8;
    public final int ShopScene = 9;
    public final int GameScene = 11;
    public final int GamePauseScene = 12;
    public final int GameLoseScene = 13;
    public final int GameWinScene = 14;
    public final int StatisticScene = 15;

    /**
     * Codes with no case in the switch, such as Pay_1 to Pay_3, QuitBtn and NoCoins, end up in the
     * default branch and do nothing.
     */
    public final int StoryBtn = 16;
    public final int ExtremeBtn = 17;
    public final int PauseBtn = 18;
    public final int SkillBtn = 19;
    public final int ArchiveBtn = 20;
    public final int StatusBtn = 21;
    public final int ForgeBtn = 22;
    public final int PetBtn = 23;
    public final int PlayerBtn = 24;
    public final int ShopBtn = 25;
    public final int StartBattleBtn = 26;
    public final int ResumeGameBtn = 27;
    public final int QuitBtn = 28;
    public final int WorldMapBtn = 29;
    public final int RetryBtn = 30;
    public final int Pay_1 = 31;
    public final int Pay_2 = 32;
    public final int Pay_3 = 33;
    public final int RankBtn = 36;
    public final int ShareBtn = 37;
    public final int NoCoins = 38;
    public final int BuyJadeBtn = 39;
    public final int BuyCoinBtn = 40;
    public final int GetEscape = 41;

    /**
     * Null until the first request is filled; onResume and onGameOver both check for null before
     * using it.
     */
    private AdColonyInterstitial adColonyInterstitial;
    /**
     * Counts every onGamePause call for the activity's lifetime and is never reset. Only the value
     * 4 takes the onGameOver path; calls 1 to 3 and 5 onward call onShowInteristitial.
     */
    int countpause = 0;


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    @Override
    protected void onResume(){
        super.onResume();
        try {
            // Reload the interstitial once the cached one has expired
            if (adColonyInterstitial != null){
                // When no interstitial was ever filled, nothing is requested here, so the first
                // request always comes from the delayed task in onCreate.
                if (adColonyInterstitial.isExpired()) {
                    // The expired object stays in the field until this listener replaces it with a
                    // filled one.
                    AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", new AdColonyInterstitialListener() {
                        @Override
                        public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                            MainActivity.this.adColonyInterstitial = adColonyInterstitial;
                        }

                    });

                }
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    protected void onPause(){
        super.onPause();

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // The delayed ad start must not run with a destroyed activity
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, including
            // the delayed SDK start.
            handler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One failure here skips all later setup, leaving fields such as handler or exitDialog
        // null; the later null checks cover that case.
        try {

            activity = this;
            SDK.init(this);

            exitDialog = new AlertDialog.Builder(this);
            exitDialog.setTitle("Exit Game?");
            // The Rate button opens the store page through onRate, the same path that RankBtn
            // takes.
            exitDialog.setNegativeButton("Rate", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onRate();
                }
            });

            exitDialog.setPositiveButton("Exit", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.exit(0);
                    finish();
                }
            });

            // A Handler built without arguments uses the current thread's looper. onCreate runs on
            // the main thread, so the delayed Runnable runs there too.
            handler = new Handler();

            // Ad networks are initialised with a delay after start
            handler.postDelayed(
                    new Runnable(){

                        @Override
                        public void run() {
                            // Each SDK start has its own try block, so an exception in one does
                            // not stop the others, and all errors are dropped silently.
                            try {
                                UnityAds.initialize(activity,"YOUR_UNITY_GAME_ID",null);
                            } catch (Exception error){}
                            try {
                                AdColony.configure(activity, "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID");
                                // Until this request is filled, onGameOver can only show a Unity
                                // ad.
                                AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", new AdColonyInterstitialListener() {
                                    @Override
                                    public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                                        MainActivity.this.adColonyInterstitial = adColonyInterstitial;
                                    }

                                });
                            } catch (Exception error){}

                            try {
                                StartAppSDK.init(activity, "YOUR_STARTAPP_APP_ID");
                                StartAppAd.disableSplash();
                            } catch (Exception error){}
                        }
                    }, 50000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Called from Unity with the id of the current scene or pressed button
    @SuppressWarnings("unused")
    public void UnitySendToAndroidWithItemInfo(int itemId) {
        // Several codes lead to the same callback, and unlisted codes fall through to default.
        switch (itemId) {
            case MainMenuScene:
                onShowBanner();
                break;
            case IntroScene:
                onHideBanner();
                break;
            case LevelSelectScene:
                onHideBanner();
                break;
            case SkillScene:
                onHideBanner();
                break;
            case PlayerSelectScene:
                onHideBanner();
                break;
            case GameScene:
                onHideBanner();
                break;
            case GamePauseScene:
                // Both GamePauseScene and PauseBtn come here, and each one advances countpause.
                onGamePause();
                break;
            case GameLoseScene:
                // A lose and a win both request the same ad through onGameOver.
                onGameOver();
                break;
            case GameWinScene:
                onGameOver();
                break;
            case StoryBtn:
                onHideBanner();
                break;
            case ExtremeBtn:
                onHideBanner();
                break;
            case PauseBtn:
                onGamePause();
                break;
            case SkillBtn:
                onHideBanner();
                break;
            case ArchiveBtn:
                onHideBanner();
                break;
            case StatusBtn:
                onHideBanner();
                break;
            case ForgeBtn:
                onHideBanner();
                break;
            case PetBtn:
                onHideBanner();
                break;
            case PlayerBtn:
                onHideBanner();
                break;
            case ShopBtn:
                onHideBanner();
                break;
            case StartBattleBtn:
                onHideBanner();
                break;
            case ResumeGameBtn:
                onHideBanner();
                break;
            case WorldMapBtn:
                onHideBanner();
                break;
            case RetryBtn:
                onHideBanner();
                break;
            case GetEscape:
                // Opens the exit dialog and also requests an ad.
                onExit();
                break;
            case ShareBtn:
                // onShowMore only forwards to onGameOver, so Share shows an ad.
                onShowMore();
                break;
            case RankBtn:
                onRate();
                break;
            case BuyJadeBtn:
                onHideBanner();
                break;
            case BuyCoinBtn:
                onHideBanner();
                break;
            default:
                break;
        }
    }

    @Override
    public void onExit() {
        // Dialogs must be shown on the main thread. runOnUiThread runs the code at once when
        // already on it and posts it otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (exitDialog != null) {
                    exitDialog.show();
                }
            }
        });
        // An ad is requested on each exit request, whichever dialog button is pressed afterwards.
        onGameOver();
    }

    @Override
    public void onRate() {
        try {
            // If no app handles the market scheme, startActivity throws, and the empty catch turns
            // the press into a no-op.
            Intent goMarket = new Intent(Intent.ACTION_VIEW);
            goMarket.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
            activity.startActivity(goMarket);
        } catch (Exception e) {
        }
    }

    @Override
    public void onShare() {
        onGameOver();
    }


    @Override
    public void onGameOver() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Unity Ads comes first and the stored AdColony interstitial is the fallback;
                    // when neither is available, nothing is shown.
                    if (UnityAds.isReady()) {
                        UnityAds.show(activity);
                    } else if (adColonyInterstitial != null){
                        adColonyInterstitial.show();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onGamePause() {
        countpause++;
        // The fourth pause shows a video ad instead of an interstitial
        if (countpause == 4)
        {
            onGameOver();
        } else {
            // Shows a StartApp interstitial, which is posted to the UI thread.
            onShowInteristitial();
        }
        onHideBanner();
    }

    @Override
    public void onGameResume() {
        onHideBanner();
        onHideBanner();
    }


    @Override
    public void onGameNextLevel() {

    }

    @Override
    public void onShowInteristitial() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception is ignored, so a missing or failed ad leaves the game as it
                    // was.
                    StartAppAd.showAd(activity);
                } catch (Exception e){}
            }
        });
    }



    /**
     * Both onBuy overloads have empty bodies, so a purchase request through AbsSDK does nothing
     * here.
     */
    @Override
    public void onBuy(int index) {

    }

    @Override
    public void onBuy(String data) {

    }

    @Override
    public void onShowMore() {
        onGameOver();
    }

    @Override
    public void onShowAd(String data) {

    }

    @Override
    public void onGameMenuHome() {

    }

    @Override
    public void onShowVideo() {
        // onShowVideo with no arguments forwards to onGameOver, while the int and String overloads
        // below have empty bodies.
        onGameOver();
    }

    @Override
    public void onShowVideo(int index) {

    }

    @Override
    public void onShowVideo(String data) {

    }

    @Override
    public void onShowBanner(int reward) {

    }

    @Override
    public void onShowBanner() {

    }

    /**
     * With an empty body, every switch case that calls only onHideBanner has no visible effect.
     */
    @Override
    public void onHideBanner() {

    }
}
