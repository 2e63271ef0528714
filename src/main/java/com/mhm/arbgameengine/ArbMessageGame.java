package com.mhm.arbgameengine;

// Base of the game's message codes
public class ArbMessageGame{
}
