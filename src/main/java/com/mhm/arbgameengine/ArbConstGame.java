package com.mhm.arbgameengine;

public class ArbConstGame{
	// Game-loop ticks between two calls of the animation's onSecondsEvent
	public static int secondsCount;
}
