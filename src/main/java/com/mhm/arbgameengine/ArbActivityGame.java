package com.mhm.arbgameengine;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * The game's activity: the game fills its settings before onCreate, then puts its view up in
 * startActivityGame.
 */
public abstract class ArbActivityGame extends Activity{
	// Height of the ad banner; no ad service is built in, so it stays 0
	public int heightAds=0;
	public abstract void startActivityGame();
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		ArbGlobalGame.act=this;
		if(ArbTypeGame.screenType==ArbTypeGame.ScreenType.Vertical){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		startActivityGame();
	}
	@Override
	protected void onDestroy(){
		ArbGlobalGame.mag.stop();
		ArbGlobalGame.animation.destroy();
		super.onDestroy();
	}
}
