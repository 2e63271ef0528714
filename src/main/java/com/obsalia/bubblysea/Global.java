/*
 * Empty subclass of ArbGlobalGame; it adds no state or behavior.
 */
package com.obsalia.bubblysea;

import com.mhm.arbgameengine.ArbGlobalGame;

public class Global extends ArbGlobalGame {
}
