// Stand-in for the game-menu SDK: it keeps the callbacks that the game registers.
package com.gamemenu.engine;

public class SDK {
    private static AbsSDK callbacks;

    public static void init(AbsSDK sdk) {
        callbacks = sdk;
    }
}
