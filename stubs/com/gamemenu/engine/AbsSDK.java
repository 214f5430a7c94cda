// Stand-in for the game-menu SDK's callback interface, as MainActivity implements it.
package com.gamemenu.engine;

public interface AbsSDK {
    void onExit();
    void onRate();
    void onShare();
    void onGameOver();
    void onGamePause();
    void onGameResume();
    void onGameNextLevel();
    void onShowInteristitial();
    void onBuy(int index);
    void onBuy(String data);
    void onShowMore();
    void onShowAd(String data);
    void onGameMenuHome();
    void onShowVideo();
    void onShowVideo(int index);
    void onShowVideo(String data);
    void onShowBanner(int reward);
    void onShowBanner();
    void onHideBanner();
}
