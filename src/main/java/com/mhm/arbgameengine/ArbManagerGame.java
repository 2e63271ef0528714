package com.mhm.arbgameengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.SoundPool;
import android.util.SparseIntArray;
import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the game: the menu, starting and ending levels, the game loop, drawing and sounds.
 */
public class ArbManagerGame{
	// Screens: which one shows and takes the taps
	static final int menu=0,play=1,won=2,failed=3;
	private static final String[] words={"Play","Play 2","Type"};
	private static final int[] colors={0xFF2E7D32,0xFF6A1B9A,0xFFEF6C00};
	volatile int screen=menu;
	private final Context context;
	private View view;
	private Thread loop;
	// The next showLevel follows a won level
	private boolean isNext=false;
	private final SoundPool soundPool=new SoundPool.Builder().setMaxStreams(4).build();
	// Sound ids by resource id
	private final SparseIntArray sounds=new SparseIntArray();
	private final ExecutorService soundThread=Executors.newSingleThreadExecutor();
	public ArbManagerGame(Context context){
		this.context=context;
		// The first request of a sound loads it and plays it once it is loaded.
		soundPool.setOnLoadCompleteListener((pool,id,status)->{
			if(status==0){
				pool.play(id,1,1,1,0,1);
			}
		});
	}
	// Blocks shots and the timer, then sets the level up, on its own thread with isLevelThread
	public void showLevel(int level){
		ArbGlobalGame.isKeyboard=false;
		ArbGlobalGame.isStopTouch=true;
		ArbGlobalGame.isAutoDraw=false;
		ArbGlobalGame.isAnimation=false;
		ArbGlobalGame.isPause=true;
		screen=play;
		final boolean next=isNext;
		isNext=false;
		Runnable start=()->{
			ArbGlobalGame.animation.beforeLevelThread(level,next);
			ArbGlobalGame.animation.afterLevelThread(level,next);
			ArbGlobalGame.isKeyboard=true;
			ArbGlobalGame.isStopTouch=false;
			ArbGlobalGame.isAutoDraw=true;
		};
		if(ArbTypeGame.isLevelThread){
			new Thread(start).start();
		}else{
			start.run();
		}
	}
	// Called when the game type changes; the game sets its colours here
	public void reloadTypeGames(){
	}
	public synchronized void drawGame(){
		if(ArbGlobalGame.bmpDraw==null){
			return;
		}
		if(screen==menu){
			drawMenu();
		}else{
			ArbGlobalGame.animation.drawLevel();
			if(screen!=play){
				drawEnd();
			}
		}
		if(view!=null){
			view.postInvalidate();
		}
	}
	public void playSound(int resId){
		Runnable play=()->{
			synchronized(sounds){
				int id=sounds.get(resId);
				if(id==0){
					sounds.put(resId,soundPool.load(context,resId,1));
				}else{
					soundPool.play(id,1,1,1,0,1);
				}
			}
		};
		if(ArbTypeGame.isThreadSound){
			soundThread.execute(play);
		}else{
			play.run();
		}
	}
	// The view has its size: shows the current screen and starts the game loop
	void start(View view){
		this.view=view;
		drawGame();
		if(loop==null){
			loop=new Thread(this::loop);
			loop.start();
		}
	}
	void stop(){
		ArbGlobalGame.isAnimation=false;
		if(loop!=null){
			loop.interrupt();
			try{
				loop.join();
			}catch(InterruptedException ex){
				Thread.currentThread().interrupt();
			}
		}
	}
	// A tick every refreshRate ms; the level's clock runs only while it plays unpaused
	private void loop(){
		try{
			while(true){
				Thread.sleep(ArbTypeGame.refreshRate);
				if(ArbGlobalGame.isAnimation&&!ArbGlobalGame.isPause){
					ArbGlobalGame.animation.timeLevel++;
					ArbGlobalGame.indexSeconds++;
					if(ArbGlobalGame.indexSeconds>=ArbConstGame.secondsCount){
						ArbGlobalGame.indexSeconds=0;
						ArbGlobalGame.animation.onSecondsEvent();
					}
				}
				if(ArbGlobalGame.isAutoDraw){
					drawGame();
				}
			}
		}catch(InterruptedException ex){
			// The activity is closing
		}
	}
	void endLevel(int screen){
		ArbGlobalGame.isAnimation=false;
		ArbGlobalGame.isPause=true;
		ArbGlobalGame.isKeyboard=false;
		this.screen=screen;
		drawGame();
	}
	// Taps on the menu and the end screens act on the touch down; a playing level gets both
	void onTouch(boolean isDown,float x,float y){
		if(screen==play){
			if(!ArbGlobalGame.isStopTouch){
				if(isDown){
					ArbGlobalGame.animation.onDownEvent(x,y);
				}else{
					ArbGlobalGame.animation.onUpEvent(x,y);
				}
			}
		}else if(isDown){
			if(screen!=menu){
				isNext=screen==won;
				showLevel(ArbGlobalGame.animation.level+(isNext?1:0));
			}else if(ArbGlobalGame.checkRect(button(2),x,y)){
				ArbSettingGame.typeGames=(ArbSettingGame.typeGames+1)%ArbTypeGame.typeGames;
				reloadTypeGames();
				drawGame();
			}else if(ArbGlobalGame.checkRect(button(0),x,y)||ArbTypeGame.isMenuPlay2&&ArbGlobalGame.checkRect(button(1),x,y)){
				ArbGlobalGame.isGameForm=!ArbGlobalGame.checkRect(button(0),x,y);
				reloadTypeGames();
				showLevel(1);
			}
		}
	}
	// Menu buttons, one above the other in the middle half of the screen
	private Rect button(int i){
		int w=ArbGlobalGame.bmpDraw.getWidth(),h=ArbGlobalGame.bmpDraw.getHeight();
		int top=h*(6+2*i)/16;
		return new Rect(w/4,top,w*3/4,top+h/10);
	}
	private void drawMenu(){
		Canvas can=new Canvas(ArbGlobalGame.bmpDraw);
		int w=can.getWidth(),h=can.getHeight();
		can.drawColor(0xFF0D47A1);
		String title=context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		ArbGlobalGame.animation.drawText(can,new Rect(w/8,h/8,w*7/8,h/4),title,1);
		Paint p=new Paint(Paint.ANTI_ALIAS_FLAG);
		for(int i=0;i<words.length;i++){
			if(i!=1||ArbTypeGame.isMenuPlay2){
				Rect rect=button(i);
				p.setColor(colors[i]);
				can.drawRoundRect(new RectF(rect),rect.height()/4f,rect.height()/4f,p);
				rect.inset(rect.width()/8,rect.height()/4);
				String word=i==2?words[i]+" "+(ArbSettingGame.typeGames+1):words[i];
				ArbGlobalGame.animation.drawText(can,rect,word,1);
			}
		}
	}
	// The level under a dark veil, with what happened and what a tap does
	private void drawEnd(){
		Canvas can=new Canvas(ArbGlobalGame.bmpDraw);
		int w=can.getWidth(),h=can.getHeight();
		can.drawColor(0xB0000000);
		ArbAnimationGame animation=ArbGlobalGame.animation;
		String[] lines;
		if(screen==won){
			lines=new String[]{"Level "+animation.level+" won","Score "+ArbGlobalGame.scoreLevel,animation.stars+" stars","Tap for the next level"};
		}else{
			lines=new String[]{"Level "+animation.level+" failed","Tap to play again"};
		}
		for(int i=0;i<lines.length;i++){
			int top=h*(5+i)/16;
			animation.drawText(can,new Rect(w/8,top,w*7/8,top+h/20),lines[i],1);
		}
	}
}
