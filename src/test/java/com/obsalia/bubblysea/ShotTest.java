package com.obsalia.bubblysea;

import static com.obsalia.bubblysea.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.media.SoundPool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Shots, popping, dropping, the swap, the timer's new rows and failing, on level 1 of the classic
 * game with the grid emptied first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotTest{
	@Before
	public void playLevelOne(){
		startLevel(playButton);
		clearGrid();
	}
	@After
	public void close(){
		Play.close();
	}
	private SoundPool soundPool(){
		return (SoundPool)get(Global.mag,"soundPool");
	}
	@Test
	public void threeOfAColourPopFor60PointsWithTheDeleteSound(){
		setBall(0,0,1);
		setBall(0,3,0);
		setBall(0,5,0);
		shootUp(0);
		assertEquals(-1,ball(0,3));
		assertEquals(-1,ball(0,4));
		assertEquals(-1,ball(0,5));
		assertEquals(1,ball(0,0));
		assertEquals(60,Global.scoreLevel);
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.delete));
	}
	@Test
	public void aShotAtTheSideWallComesBackAndSticks(){
		// Meets the left wall halfway up, so the mirrored path ends above the launcher
		shoot(2,-150,-245);
		assertEquals(2,ball(0,4));
	}
	@Test
	public void ballsCutOffFromTheCeilingDrop(){
		setBall(0,0,1);
		setBall(0,3,0);
		setBall(0,5,0);
		// Hangs from (0,5) alone
		setBall(1,5,2);
		shootUp(0);
		assertEquals(-1,ball(1,5));
		assertEquals(1,ball(0,0));
		assertEquals(60,Global.scoreLevel);
	}
	@Test
	public void aTapOnThePreviewSwapsItWithTheLoadedBall(){
		set(nextBall(0),"index",0);
		set(nextBall(1),"index",1);
		Rect preview=(Rect)get(nextBall(1),"rect");
		tap(preview.centerX(),preview.centerY());
		assertEquals(1,get(nextBall(0),"index"));
		assertEquals(0,get(nextBall(1),"index"));
	}
	@Test
	public void aNewRowComesAtTheTimer(){
		setBall(0,2,3);
		Const.secondsCount=5;
		await(()->ball(1,2)==3);
		for(int col=0;col<Const.colCount;col++){
			assertTrue(ball(0,col)!=-1);
		}
	}
	@Test
	public void aShotThatFindsNoFreeCellLeavesTheLauncherReady(){
		// Flat along the bottom into a ball in the last row, where no free cell lies near
		setBall(rowCount()-1,2,1);
		shoot(0,-306,-80);
		shootUp(2);
		assertEquals(2,ball(0,4));
	}
	@Test
	public void aBallInTheLastRowFailsAtTheTimerAndATapReplays(){
		setBall(rowCount()-1,0,1);
		Const.secondsCount=5;
		await(()->screen().equals("failed"));
		waitIdle();
		// The game-over sound loads on its first use and plays once loaded
		shadowOf(soundPool()).notifyResourceLoaded(R.raw.game_over,true);
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.game_over));
		tap(360,640);
		assertEquals("level",screen());
		assertEquals(1,get(Global.animation,"level"));
		assertEquals(-1,ball(rowCount()-1,0));
		assertTrue(ball(0,0)!=-1);
	}
	@Test
	public void aShotWithTheLauncherBlockedFailsTheLevel(){
		setBall(rowCount()-1,Const.colCount/2,0);
		shootUp(0);
		assertEquals("failed",screen());
	}
}
