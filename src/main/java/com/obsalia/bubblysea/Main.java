/*
 * Activity that applies TypeGame settings on creation and shows a ViewGame as its content.
 */
package com.obsalia.bubblysea;

import android.os.Bundle;

import com.mhm.arbgameengine.ArbActivityGame;

public class Main extends ArbActivityGame {
    @Override
    public void startActivityGame() {
        ViewGame viewGame = new ViewGame(this);
        setContentView(viewGame);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Placed before super.onCreate so the static settings are already set when the base setup
        // runs.
        TypeGame.startSetting(this);
        super.onCreate(savedInstanceState);
    }
}
