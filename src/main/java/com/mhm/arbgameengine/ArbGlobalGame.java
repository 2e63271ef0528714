package com.mhm.arbgameengine;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

/**
 * State shared by the engine and the game, which reads it through its Global subclass.
 */
public class ArbGlobalGame{
	static final String tag="ArbGame";
	// A row and a column share one int; columns stay below this.
	private static final int colRange=1000;
	public static ArbActivityGame act;
	public static ArbManagerGame mag;
	public static ArbAnimationGame animation;
	public static Bitmap bmpDraw;
	// Flags are read by the game loop, shot and level threads.
	public static volatile boolean isGameForm,isPause,isAnimation,isAutoDraw,isStopTouch,isKeyboard,isDeveloper;
	public static volatile int scoreLevel,indexSeconds;
	public static boolean checkRect(Rect rect,float x,float y){
		return x>=rect.left&&x<rect.right&&y>=rect.top&&y<rect.bottom;
	}
	public static boolean checkRect(Rect a,Rect b){
		return Rect.intersects(a,b);
	}
	// True when the circles drawn in the two rects overlap
	public static boolean checkCircuit(Rect a,Rect b){
		float dx=a.exactCenterX()-b.exactCenterX();
		float dy=a.exactCenterY()-b.exactCenterY();
		float r=(Math.min(a.width(),a.height())+Math.min(b.width(),b.height()))/2f;
		return dx*dx+dy*dy<r*r;
	}
	public static int encodeNumber(int row,int col){
		return row*colRange+col;
	}
	public static int decodeNumber(int number,boolean isCol){
		return isCol?number%colRange:number/colRange;
	}
	public static void freeBitmap(Bitmap bmp){
		if(bmp!=null&&!bmp.isRecycled()){
			bmp.recycle();
		}
	}
	public static void addProcessor(String name,String value){
		Log.i(tag,name+": "+value);
	}
	public static void addMesDestroy(String name){
		Log.i(tag,"Destroy: "+name);
	}
}
