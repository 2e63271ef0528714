/*
 * Sets, once at startup, the static settings inherited from ArbTypeGame: ad IDs and ad mode,
 * column count, refresh and thread flags, screen orientation, level paging, and score and time
 * thresholds. It then builds a table of TypeScoreLevel entries, each holding two times and two
 * scores. Main.onCreate calls startSetting before the base activity setup. Mang.showLevel
 * overwrites Const.secondsCount whenever it runs.
 */
package com.obsalia.bubblysea;

import com.mhm.arbgameengine.ArbActivityGame;
import com.mhm.arbgameengine.ArbTypeGame;

public class TypeGame extends ArbTypeGame {
    public static void startSetting(ArbActivityGame activityGame)
    {
        adsID= "ca-app-pub-0000000000000000/0000000000";
        adsInterstitialID = "ca-app-pub-0000000000000000/1111111111";
        typeAdmob=ArbTypeGame.TypeAdmob.AlwaysShow;

        // Overrides the value of 10 declared in Const, so colCount is 9 after this call.
        Const.colCount = 9;
        refreshRate=50;
        isThreadSleep=false;
        isThreadSound=true;
        pageCountlevel = 6;
        typeKeyboard = ArbTypeGame.TypeKeyboard.None;
        isInfoScore = false;
        // Starting value only; Mang.showLevel sets 4000 or 2000 each time it runs.
        Const.secondsCount = 10000;
        isMenuPlay2=true;
        screenType=ScreenType.Vertical;
        isLevelThread=true;
        typeGames=3;
        pathFile="BomberBalls";
        // These global score and time thresholds are separate from the time2, time3, score2 and
        // score3 values stored in each scoreLevel entry.
        scoreLevel3=10000;
        scoreLevel2=1200;
        timeLevel3=600;
        timeLevel2=1000;


        // Room for 100 entries; the code below fills indices 0 to 35 and leaves 36 to 99 null, so
        // a lookup past 35 gets null.
        scoreLevel = new TypeScoreLevel[100];

        // i is the running index: each block below first increments it, then creates and fills
        // scoreLevel[i], so inserting or removing a block shifts every later index.
        int i=0;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=11000;
        scoreLevel[i].time3=10000;

        // score2 and score3 are 100 in every entry of this table; only the two times differ
        // between entries.
        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=9000;
        scoreLevel[i].time3=8000;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=8000;
        scoreLevel[i].time3=7000;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=10000;
        scoreLevel[i].time3=9000;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=6500;
        scoreLevel[i].time3=6000;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=6500;
        scoreLevel[i].time3=6000;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=9500;
        scoreLevel[i].time3=8000;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=3000;
        scoreLevel[i].time3=2500;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=2500;
        scoreLevel[i].time3=2000;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=19000;
        scoreLevel[i].time3=18000;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=15000;
        scoreLevel[i].time3=14000;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=12000;
        scoreLevel[i].time3=10000;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=12000;
        scoreLevel[i].time3=10000;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=20000;
        scoreLevel[i].time3=18000;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        i+=1;
        // Index 14, the last entry before the loop.
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=7000;
        scoreLevel[i].time3=6000;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        // j only counts five passes and is not read; with i at 14 on entry and incremented first,
        // the loop fills indices 15 to 19 with identical times of 7000 and 6000.
        for (int j = 15; j <= 19; j++) {
            i+=1;
            scoreLevel[i] = new TypeScoreLevel();
            scoreLevel[i].time2=7000;
            scoreLevel[i].time3=6000;

            scoreLevel[i].score2= 100;
            scoreLevel[i].score3= 100;
        }
        // Index 20; from here each block again sets its own times.
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=1900;
        scoreLevel[i].time3=1800;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=1700;
        scoreLevel[i].time3=1500;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=3500;
        scoreLevel[i].time3=2800;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=7000;
        scoreLevel[i].time3=6000;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=7000;
        scoreLevel[i].time3=6000;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=25000;
        scoreLevel[i].time3=21000;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=4000;
        scoreLevel[i].time3=5000;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;

        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=15000;
        scoreLevel[i].time3=20000;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;

        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=10000;
        scoreLevel[i].time3=13000;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;


        // Index 29, which holds the largest time2 in the table, 30000, a value shared with index
        // 31.
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=30000;
        scoreLevel[i].time3=20000;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;

        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=20000;
        scoreLevel[i].time3=17000;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;

        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=30000;
        scoreLevel[i].time3=26000;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        // Indices 32 and 33 hold the smallest times in the table: time2 is 700 in both, and time3
        // is 600 and 500.
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=700;
        scoreLevel[i].time3=600;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=700;
        scoreLevel[i].time3=500;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=2000;
        scoreLevel[i].time3=1400;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;
        // Index 35, the last entry filled; a further entry needs a new block after this one and
        // must stay within the 100-slot array.
        i+=1;
        scoreLevel[i] = new TypeScoreLevel();
        scoreLevel[i].time2=20000;
        scoreLevel[i].time3=16000;

        scoreLevel[i].score2= 100;
        scoreLevel[i].score3= 100;


    }
}
