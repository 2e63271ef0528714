/*
 * Drives Main through Play's helpers on a native-graphics Robolectric screen and checks the menu,
 * the two layouts of level 1, the type button, the star rule and closing; the close after each
 * test destroys the activity so the next test starts afresh.
 */
package com.obsalia.bubblysea;

import static com.obsalia.bubblysea.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.mhm.arbgameengine.ArbSettingGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, the menu, laying levels out, winning and closing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelTest{
	@After
	public void close(){
		Play.close();
	}
	@Test
	public void theStartShowsTheMenu(){
		Main main=start();
		assertTrue(((ViewGroup)main.findViewById(android.R.id.content)).getChildAt(0) instanceof ViewGame);
		assertTrue(Global.mag instanceof Mang);
		assertTrue(Global.animation instanceof Animation);
		assertEquals("menu",screen());
		// The Play button's green, left of its word
		assertEquals(0xFF2E7D32,shown().getPixel(220,playButton));
	}
	@Test
	public void playLaysOutLevelOneClassic(){
		startLevel(playButton);
		assertFalse(Global.isGameForm);
		assertEquals(1,get(Global.animation,"level"));
		// Classic level 1 fills only row 0: every column has a ball and row 1 has none.
		for(int col=0;col<Const.colCount;col++){
			assertTrue(ball(0,col)!=-1);
			assertEquals(-1,ball(1,col));
		}
	}
	@Test
	public void play2LaysOutTheFirstForm(){
		startLevel(play2Button);
		assertTrue(Global.isGameForm);
		// An inverted triangle: row 0 holds columns 1 to 7, row 6 only column 4
		assertEquals(-1,ball(0,0));
		assertTrue(ball(0,1)!=-1);
		assertTrue(ball(0,7)!=-1);
		assertEquals(-1,ball(0,8));
		assertEquals(-1,ball(6,3));
		assertTrue(ball(6,4)!=-1);
		assertEquals(-1,ball(7,4));
	}
	@Test
	public void theTypeButtonStepsTheTypeAndTheLevelsBackground(){
		ArbSettingGame.typeGames=0;
		start();
		// Three taps bring the type back to 0, so the cycle here is 0, 1, 2, 0, and the background
		// of type 0 is then checked.
		tap(360,typeButton);
		tap(360,typeButton);
		tap(360,typeButton);
		assertEquals(0,ArbSettingGame.typeGames);
		assertEquals(0xFFEDB206,TypeGame.levelBackground);
		tap(360,typeButton);
		assertEquals(1,ArbSettingGame.typeGames);
		// Play now draws the level with type 1's background.
		tap(360,playButton);
		// A corner of the play area, outside back_play's shape
		assertEquals(0xFF645BA8,Global.bmpDraw.getPixel(25,1130));
	}
	@Test
	public void winningGivesTheTablesStarsAndATapStartsTheNextLevel(){
		startLevel(playButton);
		clearGrid();
		setBall(0,2,0);
		setBall(0,3,0);
		setBall(0,5,0);
		// The shot joins the colour-0 balls in row 0, which wins at once with 100 points, enough
		// for three stars.
		shootUp(0);
		assertEquals("won",screen());
		assertEquals(100,Global.scoreLevel);
		assertEquals(3,get(Global.animation,"stars"));
		// Any tap on the won screen shows the next level.
		tap(360,640);
		assertEquals(2,get(Global.animation,"level"));
		assertTrue(ball(1,0)!=-1);
		clearGrid();
		setBall(0,3,0);
		setBall(0,5,0);
		// With one ball fewer, the win earns only 1 star.
		shootUp(0);
		assertEquals("won",screen());
		assertEquals(1,get(Global.animation,"stars"));
	}
	@Test
	public void closingStopsTheLoopAndFreesTheBitmaps(){
		start();
		Thread loop=(Thread)get(Global.mag,"loop");
		// Closing runs onDestroy, whose stop interrupts and joins the loop, so the thread is dead
		// on return; the animation's destroy then drops its bitmaps.
		Play.close();
		assertFalse(loop.isAlive());
		assertNull(get(Global.animation,"bmpBall"));
	}
}
