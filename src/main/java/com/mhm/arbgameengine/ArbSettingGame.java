package com.mhm.arbgameengine;

public class ArbSettingGame{
	// The game type the player picked in the menu, 0 to ArbTypeGame.typeGames-1
	public static int typeGames;
}
