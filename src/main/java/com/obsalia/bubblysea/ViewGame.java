/*
 * Game view that, when started, installs this game's Mang and an Animation into ArbGlobalGame's
 * static fields and hides the navigation bar.
 */
package com.obsalia.bubblysea;

import android.content.Context;

import com.mhm.arbgameengine.ArbGlobalGame;
import com.mhm.arbgameengine.ArbViewGame;

public class ViewGame extends ArbViewGame {

    public ViewGame(Context context) {
        super(context);
    }

    @Override
    public void startViewGame(Context context) {
        ArbGlobalGame.mag = new Mang(context);
        ArbGlobalGame.animation = new Animation();

        hideNavigation();
    }
}
