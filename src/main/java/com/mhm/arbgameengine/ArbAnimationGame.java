package com.mhm.arbgameengine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Base of the game's level: loading pictures, the background, the level's end and its hooks.
 */
public class ArbAnimationGame extends ArbAnimationDraw{
	public boolean isStartMath=false;
	// The whole screen, set by the view once it has its size
	public Rect rectMain=new Rect();
	public Random random=new Random();
	// The level being played, its running time in loop ticks and the stars it won
	int level,timeLevel,stars;
	private Bitmap bmpBackground;
	public void startMath(){
		isStartMath=true;
	}
	// Loads assets/<name>.png
	public Bitmap getFileBitmap(String name){
		try(InputStream in=ArbGlobalGame.act.getAssets().open(name+".png")){
			return BitmapFactory.decodeStream(in);
		}catch(IOException ex){
			addError(name,ex);
			return null;
		}
	}
	// Cuts a sheet into bmp.length rows of bmp[0].length frames
	public void getFileBitmap(String name,Bitmap[][] bmp){
		int cols=bmp[0].length;
		Bitmap[] frames=new Bitmap[bmp.length*cols];
		getFileBitmap(name,frames,cols,bmp.length);
		for(int i=0;i<frames.length;i++){
			bmp[i/cols][i%cols]=frames[i];
		}
	}
	// Cuts a sheet of cols by rows frames into bmp in reading order
	public void getFileBitmap(String name,Bitmap[] bmp,int cols,int rows){
		Bitmap sheet=getFileBitmap(name);
		int w=sheet.getWidth()/cols,h=sheet.getHeight()/rows;
		for(int i=0;i<bmp.length;i++){
			bmp[i]=Bitmap.createBitmap(sheet,i%cols*w,i/cols*h,w,h);
		}
		sheet.recycle();
	}
	public void beforeLevelThread(int level,boolean isNext){
		this.level=level;
		timeLevel=0;
	}
	public void afterLevelThread(int level,boolean isNext){
	}
	// Draws the level's background once, for drawLevel to copy on every frame
	public void setLevelBackground(int level){
		if(bmpBackground==null){
			bmpBackground=Bitmap.createBitmap(rectMain.width(),rectMain.height(),Bitmap.Config.ARGB_8888);
		}
		setLevelBackground(new Canvas(bmpBackground),level);
	}
	public void setLevelBackground(Canvas can,int level){
		can.drawColor(ArbTypeGame.levelBackground);
	}
	public void drawLevel(){
		Canvas can=new Canvas(ArbGlobalGame.bmpDraw);
		if(bmpBackground!=null){
			can.drawBitmap(bmpBackground,0,0,null);
		}
		int w=rectMain.width(),h=rectMain.height()/25;
		drawText(can,new Rect(w/40,h/4,w/2,h),"Level "+level,0);
		drawText(can,new Rect(w/2,h/4,w-w/40,h),"Score "+ArbGlobalGame.scoreLevel,2);
	}
	public void onSecondsEvent(){
	}
	public void onDownEvent(float x,float y){
	}
	public void onUpEvent(float x,float y){
	}
	public void showFailedLevel(){
		ArbGlobalGame.mag.endLevel(ArbManagerGame.failed);
	}
	// The level is won; levels past the table use the game-wide star limits
	public void showNextLevel(){
		ArbTypeGame.TypeScoreLevel s=null;
		if(level<=ArbTypeGame.scoreLevel.length){
			s=ArbTypeGame.scoreLevel[level-1];
		}
		if(s==null){
			s=new ArbTypeGame.TypeScoreLevel();
			s.time3=ArbTypeGame.timeLevel3;
			s.score3=ArbTypeGame.scoreLevel3;
			s.time2=ArbTypeGame.timeLevel2;
			s.score2=ArbTypeGame.scoreLevel2;
		}
		int score=ArbGlobalGame.scoreLevel;
		if(timeLevel<=s.time3&&score>=s.score3){
			stars=3;
		}else if(timeLevel<=s.time2&&score>=s.score2){
			stars=2;
		}else{
			stars=1;
		}
		ArbGlobalGame.mag.endLevel(ArbManagerGame.won);
	}
	public void addScoreValue(int value){
		ArbGlobalGame.scoreLevel+=value;
	}
	// Stand-in for the ad service: no ad is shown
	public void setVisibilityAds(boolean isVisible){
	}
	public static void addError(String code,Exception ex){
		Log.e(ArbGlobalGame.tag,"Error "+code,ex);
	}
	public static void addMes(String mes){
		Log.i(ArbGlobalGame.tag,mes);
	}
	public void destroy(){
		ArbGlobalGame.freeBitmap(bmpBackground);
		bmpBackground=null;
	}
}
