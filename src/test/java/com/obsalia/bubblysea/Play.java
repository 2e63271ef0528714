package com.obsalia.bubblysea;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mhm.arbgameengine.ArbGlobalGame;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts Main as the host does, taps its screen and waits for the game's threads; reads and sets
 * the level's private state.
 */
class Play{
	static ActivityController<Main> controller;
	// Menu buttons on the 720x1280 test screen
	static final int playButton=544,play2Button=704,typeButton=864;
	static Main start(){
		controller=Robolectric.buildActivity(Main.class).setup();
		waitIdle();
		return controller.get();
	}
	// Starts Main and taps one of the menu's buttons
	static void startLevel(int button){
		start();
		tap(360,button);
	}
	static void close(){
		if(controller!=null){
			controller.pause().stop().destroy();
			controller=null;
		}
	}
	// A touch down and up at one point, then waits until the shot or the level's set-up is over
	static void tap(float x,float y){
		for(int action:new int[]{MotionEvent.ACTION_DOWN,MotionEvent.ACTION_UP}){
			long t=SystemClock.uptimeMillis();
			controller.get().dispatchTouchEvent(MotionEvent.obtain(t,t,action,x,y,0));
		}
		waitIdle();
	}
	static String screen(){
		return new String[]{"menu","level","won","failed"}[(int)get(ArbGlobalGame.mag,"screen")];
	}
	// Idle: a screen that waits for a tap, or a level that takes shots, for 100 ms in a row
	static void waitIdle(){
		long end=System.currentTimeMillis()+30000;
		int calm=0;
		while(calm<5){
			ShadowLooper.idleMainLooper();
			boolean idle=!screen().equals("level")||ArbGlobalGame.isKeyboard&&!ArbGlobalGame.isStopTouch;
			calm=idle?calm+1:0;
			assertTrue("the game did not settle",System.currentTimeMillis()<end);
			pause(20);
		}
	}
	static void await(BooleanSupplier done){
		long end=System.currentTimeMillis()+30000;
		while(!done.getAsBoolean()){
			assertTrue("the game did not get there",System.currentTimeMillis()<end);
			pause(10);
		}
	}
	private static void pause(long ms){
		try{
			Thread.sleep(ms);
		}catch(InterruptedException ex){
			throw new AssertionError(ex);
		}
	}
	// Loads a colour into the launcher and shoots from it toward (dx,dy) away
	static void shoot(int index,int dx,int dy){
		set(nextBall(0),"index",index);
		Point start=(Point)get(ArbGlobalGame.animation,"startPoint");
		tap(start.x+dx,start.y+dy);
	}
	static void shootUp(int index){
		shoot(index,0,-300);
	}
	// What the game's view shows, drawn as the screen would draw it
	static Bitmap shown(){
		View view=((ViewGroup)controller.get().findViewById(android.R.id.content)).getChildAt(0);
		Bitmap bmp=Bitmap.createBitmap(view.getWidth(),view.getHeight(),Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		return bmp;
	}
	static Object get(Object o,String name){
		try{
			return field(o,name).get(o);
		}catch(ReflectiveOperationException ex){
			throw new AssertionError(ex);
		}
	}
	static void set(Object o,String name,Object value){
		try{
			field(o,name).set(o,value);
		}catch(ReflectiveOperationException ex){
			throw new AssertionError(ex);
		}
	}
	private static Field field(Object o,String name) throws NoSuchFieldException{
		for(Class<?> c=o.getClass();c!=null;c=c.getSuperclass()){
			try{
				Field f=c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			}catch(NoSuchFieldException ex){
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
	static Object cell(int row,int col){
		return ((Object[][])get(ArbGlobalGame.animation,"cell"))[row][col];
	}
	static int ball(int row,int col){
		return (int)get(cell(row,col),"index");
	}
	static void setBall(int row,int col,int index){
		set(cell(row,col),"index",index);
	}
	static int rowCount(){
		return (int)get(ArbGlobalGame.animation,"rowCount");
	}
	// Empties the whole grid
	static void clearGrid(){
		for(int row=0;row<rowCount();row++){
			for(int col=0;col<Const.colCount;col++){
				setBall(row,col,-1);
			}
		}
	}
	static Object nextBall(int i){
		return ((Object[])get(ArbGlobalGame.animation,"nextBall"))[i];
	}
}
