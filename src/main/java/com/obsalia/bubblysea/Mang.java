/*
 * Manager that runs the engine's own handling first, then sets the level timer by game form and
 * the level background color by game type.
 */
package com.obsalia.bubblysea;

import android.content.Context;

import com.mhm.arbgameengine.ArbManagerGame;
import com.mhm.arbgameengine.ArbSettingGame;

public class Mang extends ArbManagerGame {
    public Mang(Context context) {
        super(context);
    }

    @Override
    public void showLevel(int levelTemp) {
        super.showLevel(levelTemp);

        // Global.isGameForm picks 4000, otherwise 2000; this is set after super.showLevel, so it
        // overwrites any earlier value, such as the 10000 from TypeGame.startSetting.
        if (Global.isGameForm) {
            Const.secondsCount = 4000;
        } else {
            Const.secondsCount = 2000;
        }
    }

    @Override
    public void reloadTypeGames() {
        super.reloadTypeGames();

        // Type 1 gets 0xFF645BA8, while type 0 and every other value share 0xFFEDB206.
        if(ArbSettingGame.typeGames==0)
        {
            TypeGame.levelBackground=0xFFEDB206;
        }
        else if(ArbSettingGame.typeGames==1)
        {
            TypeGame.levelBackground=0xFF645BA8;
        }
        else
        {
            TypeGame.levelBackground=0xFFEDB206;
        }
    }
}
