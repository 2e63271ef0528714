/*
 * Shows the engine's shared frame bitmap and passes taps to the manager. Each size change gives
 * the animation a new screen rect and a new bmpDraw, runs startMath the first time only, and hands
 * the view to the manager, which starts its loop once.
 */
package com.mhm.arbgameengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * The game's screen: shows Global.bmpDraw and hands touches to the manager.
 */
public class ArbViewGame extends View{
	public ArbViewGame(Context context){
		super(context);
		startViewGame(context);
	}
	// The game installs its manager and animation here
	public void startViewGame(Context context){
	}
	public void hideNavigation(){
		setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION|SYSTEM_UI_FLAG_FULLSCREEN|SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}
	@Override
	protected void onSizeChanged(int w,int h,int oldw,int oldh){
		ArbGlobalGame.animation.rectMain=new Rect(0,0,w,h);
		ArbGlobalGame.bmpDraw=Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
		if(!ArbGlobalGame.animation.isStartMath){
			ArbGlobalGame.animation.startMath();
		}
		ArbGlobalGame.mag.start(this);
	}
	@Override
	protected void onDraw(Canvas can){
		// drawGame is synchronized on the manager, so holding its lock here keeps this copy from
		// catching a half-drawn frame.
		synchronized(ArbGlobalGame.mag){
			can.drawBitmap(ArbGlobalGame.bmpDraw,0,0,null);
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event){
		int action=event.getActionMasked();
		if(action==MotionEvent.ACTION_DOWN||action==MotionEvent.ACTION_UP){
			ArbGlobalGame.mag.onTouch(action==MotionEvent.ACTION_DOWN,event.getX(),event.getY());
		}
		// Returning true keeps the gesture's later events coming, including the up that onUpEvent
		// needs.
		return true;
	}
}
