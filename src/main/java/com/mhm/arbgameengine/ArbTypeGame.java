package com.mhm.arbgameengine;

/**
 * Settings the game fills once at start-up. The engine reads refreshRate (ms a loop tick),
 * isThreadSound, isMenuPlay2, screenType, isLevelThread, typeGames, levelBackground and the star
 * limits; the ad settings are kept for an ad service that this build does not have.
 */
public class ArbTypeGame{
	public static enum TypeAdmob{AlwaysShow};
	public static enum TypeKeyboard{None};
	public static enum ScreenType{Vertical};
	// Stars of one level: 3 within time3 ticks and at least score3 points, 2 within time2 and score2
	public static class TypeScoreLevel{
		public int time2,time3,score2,score3;
	}
	public static String adsID,adsInterstitialID,pathFile;
	public static TypeAdmob typeAdmob;
	public static TypeKeyboard typeKeyboard;
	public static ScreenType screenType;
	public static int refreshRate,pageCountlevel,typeGames,levelBackground;
	public static boolean isThreadSleep,isThreadSound,isInfoScore,isMenuPlay2,isLevelThread;
	// Game-wide star limits, for levels past the scoreLevel table
	public static int scoreLevel3,scoreLevel2,timeLevel3,timeLevel2;
	public static TypeScoreLevel[] scoreLevel;
}
