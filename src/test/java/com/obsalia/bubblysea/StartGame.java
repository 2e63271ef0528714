package com.obsalia.bubblysea;

import android.graphics.Bitmap;

import com.mhm.arbgameengine.ArbGlobalGame;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches Main on a 720x1280 screen, seeds the game's colours with -Dseed if given,
 * does the taps in -Dtaps ("x,y x,y ..."), and after the start and after each tap writes target/screen-N.png and prints the level, the score
 * and the mode. Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame{
	@Test
	public void run() throws IOException{
		Play.start();
		// A fixed seed lays out the same level and the same first 24 balls to shoot on every run
		String seed=System.getProperty("seed","");
		if(!seed.isEmpty()){
			Global.animation.random=new Random(Long.parseLong(seed));
		}
		int n=0;
		show(n);
		for(String tap:System.getProperty("taps","").trim().split("\\s+")){
			if(!tap.isEmpty()){
				String[] xy=tap.split(",");
				Play.tap(Float.parseFloat(xy[0]),Float.parseFloat(xy[1]));
				show(++n);
			}
		}
		Play.close();
	}
	private void show(int n) throws IOException{
		Bitmap bmp=Play.shown();
		String name="target/screen-"+n+".png";
		try(FileOutputStream out=new FileOutputStream(name)){
			bmp.compress(Bitmap.CompressFormat.PNG,100,out);
		}
		System.out.println(name+": "+Play.screen()+", level "+Play.get(ArbGlobalGame.animation,"level")
			+", score "+Global.scoreLevel+", mode "+(Global.isGameForm?"form":"classic"));
	}
}
