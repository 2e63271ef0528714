package com.obsalia.bubblysea;

import com.mhm.arbgameengine.ArbConstGame;

public class Const extends ArbConstGame {
    public final static int rowMax   = 100;         //حداکثر تعداد ردیف
    /**
     * Not final: TypeGame.startSetting sets it to 9 at startup, so 10 only holds before that call.
     */
    public static int colCount   = 10;
    public final static int maxNext  = 25;            //تعداد حداکثر شاخک

    public final static int colorStype   = 0xFF8CA6CE;  //رنگ سیستم

    public final static int cubicCount   = 8;          //تعداد خانه های گوی
    public final static int explosionCount   = 8;      //تعداد خانه های انفجار
    public final static int pointCount   = 250000;          //حداکثر امتیاز نهایی

    public final static int ballCount   = 7;
    public final static int helloCount   = 12;


}
