/*
 * Runs a bubble-shooter level on a grid of offset rows. startMath sizes the play area, cells and
 * launcher from the screen; the level hooks fill the top rows with coloured balls; drawLevel
 * paints the board, the launcher and the ball in flight onto the shared bitmap. A touch above the
 * launcher takes the next colour from the nextBall queue and starts a worker thread that walks a
 * precomputed track, stops at the first occupied cell and snaps the ball into a free cell it can
 * attach to. Placing a ball flood-fills same-coloured neighbours, removes groups of three or more
 * with score and explosions, then removes every group no longer tied to the top edge; an empty
 * board flags the next level. Each seconds event pushes a new random row in from the top. The cell
 * array, check flags and Global input flags are shared by the drawing path and the shot thread, so
 * stopMoveBall must run at the end of every shot to re-enable input.
 */
package com.obsalia.bubblysea;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.mhm.arbgameengine.ArbAnimationDraw;
import com.mhm.arbgameengine.ArbAnimationGame;
import com.mhm.arbgameengine.ArbGlobalGame;

public class Animation extends ArbAnimationGame{
	/////////////////////////////////////////////////////////Class
	private class TCell{
		/**
		 * Board cell: rect is its screen square, index the colour (-1 empty), check a visit mark
		 * reused by both flood fills, delete the explosion frames still to show, num the score
		 * drawn over the explosion, and random with indexRandom the idle-frame roll and its
		 * countdown.
		 */
		public Rect rect;
		public int index=-1;
		public boolean check=false;
		public int delete=-1;
		public int num=0;
		public int random=0;
		public int indexRandom=0;
		/**
		 * Only colour and explosion state are reset; check, num and the idle-frame roll are left
		 * as they are.
		 */
		public void clear(){
			index=-1;
			delete=-1;
		}
	};
	/////////////////////////////////////////////////////////Enum
	public static enum TypeLauncher{Up,Left,Right}; 
	/////////////////////////////////////////////////////////Fields
	private boolean isMoveBall=false;
	/**
	 * Level in play; randomCubic derives the colour count from it.
	 */
	private int holdLevel=0;
	/**
	 * Balls placed so far by showBall during a fill; every colCount-th one plays the start sound.
	 */
	private int indexShowBall=-1;
	/**
	 * Cells last examined by setMoveBall (hit ball, candidate, right-leaning candidate, candidate
	 * at the next point), read only by drawDeveloper.
	 */
	private int[] holdRow1=new int[4],holdCol1=new int[4];
	/**
	 * Size of the same-colour group found by checkBalls, starting at 1 for the placed ball.
	 */
	private int countCheckBalls;
	/**
	 * isNextLevel is raised by deleteBallFree when the board empties and read when a shot ends;
	 * isCheckBallFree turns true once a flood from a ball reaches the top edge.
	 */
	private boolean isNextLevel=false,isCheckBallFree=false;
	/**
	 * Running count of balls removed in one match, so each later ball in the group scores more.
	 */
	private int numDeleteBall=0;
	/**
	 * Launcher pose chosen from the touch position; drawNext picks the bitmaps and the loaded
	 * ball's offset from it.
	 */
	private TypeLauncher typeLauncher;
	/**
	 * Shot path filled by smartLine; walks stop at the first point whose x is -1 or whose up flag
	 * is false.
	 */
	private ArbAnimationDraw.ResLine[] track;
	/**
	 * Colour of the ball in flight, set to -1 once setBall has placed it.
	 */
	private int indexMove;
	/**
	 * Start of every shot: the centre of the upright launcher ball, one pixel inside the play
	 * area's bottom.
	 */
	private Point startPoint;
	/**
	 * Centre of the ball in flight; an x of -1 means there is nothing to draw.
	 */
	private Point ballPoint;
	/**
	 * Allocated for rowMax rows, while most game logic walks only the first rowCount rows.
	 */
	private TCell[][] cell;
	/**
	 * Number of rows that fit on this screen, computed in startMath.
	 */
	private int rowCount;
	/**
	 * Cell edge in pixels; also the ball diameter and the launcher's unit.
	 */
	private int distance;
	private Rect rectPlay;
	private Rect rectBorderLeft,rectBorderRight;
	private Rect rectLauncherBallUp;
	private Rect rectLauncherBallLeft;
	private Rect rectLauncherBallRight;
	/**
	 * Colour queue: slot 0 is loaded in the launcher, slot 1 is the preview beside it, which a tap
	 * swaps in.
	 */
	private TCell[] nextBall;
	private Bitmap[][] bmpBall;
	private Bitmap bmpPlay;
	private Bitmap bmpBorderLeft;
	private Bitmap bmpBorderRight;
	private Bitmap bmpSqueeze;
	private Bitmap bmpLauncherUp0;
	private Bitmap bmpLauncherUp1;
	private Bitmap bmpLauncherLeft0;
	private Bitmap bmpLauncherLeft1;
	private Bitmap bmpLauncherRight0;
	private Bitmap bmpLauncherRight1;
	private Rect rectLauncher;
	private Bitmap[] bmpExplosion;
	/////////////////////////////////////////////////////////Functions
	@Override
	public void startMath(){
		// Builds every size from rectMain, so it must run before any level hook or draw; a failure
		// is only logged, leaving the fields assigned after it null.
		try{
			bmpBall=new Bitmap[Const.cubicCount][4];
			bmpExplosion=new Bitmap[Const.explosionCount];
			cell=new TCell[Const.rowMax][Const.colCount];
			nextBall=new TCell[26];
			track=new ArbAnimationDraw.ResLine[Const.pointCount];
			///////////////////////////////////////////////////////Load Picture
			bmpPlay=getFileBitmap("back_play");
			bmpBorderLeft=getFileBitmap("border_left");
			bmpBorderRight=getFileBitmap("border_right");
			bmpSqueeze=getFileBitmap("squeeze");
			bmpLauncherUp0=getFileBitmap("launcher_up_0");
			bmpLauncherUp1=getFileBitmap("launcher_up_1");
			bmpLauncherLeft0=getFileBitmap("launcher_left_0");
			bmpLauncherLeft1=getFileBitmap("launcher_left_1");
			bmpLauncherRight0=getFileBitmap("launcher_right_0");
			bmpLauncherRight1=getFileBitmap("launcher_right_1");
			getFileBitmap("balls",bmpBall);
			getFileBitmap("explosion",bmpExplosion,4,2);
			///////////////////////////////////////////////////////Initial
			rowCount=-3;
			// One extra cell of width leaves room for the half-cell shift of odd rows and the side
			// borders. Example: width 1100 with 10 columns gives distance 100.
			distance=rectMain.width()/(Const.colCount+1);
			// Play width is colCount cells plus half a cell for shifted rows, centred:
			// 1100-(50+1000)=50, so x1=25 and x2=1075.
			int x1=(rectMain.width()-(distance/2+distance*Const.colCount))/2;
			int x2=x1+distance*Const.colCount+(distance/2);
			// The bottom two cell heights are kept for the launcher.
			int y2=rectMain.height()-distance*2;
			int y1=rectMain.height();
			int heightAds=Global.act.heightAds;
			// Without a banner height, one cell height at the top is kept free instead.
			if(heightAds==0){
				heightAds=distance;
			}
			// Steps upward from the screen bottom until the banner zone; starting rowCount at -3
			// takes off the two launcher rows and one more. Example: height 1000, distance 50,
			// margin 50 gives 19 steps, so rowCount 16 and the play area's top at 50.
			while(y1>=heightAds+distance){
				rowCount++;
				y1-=distance;
			}
			rectPlay=new Rect(x1,y1,x2,y2);
			rectBorderLeft=new Rect(0,0,rectPlay.left,rectMain.height());
			rectBorderRight=new Rect(rectPlay.right,0,rectMain.width(),rectMain.height());
			// Every allocated row gets a rect, including rows past rowCount; odd rows shift right
			// by half a cell to form the offset grid.
			for(int row=0;row<Const.rowMax;row++){
				for(int col=0;col<Const.colCount;col++){
					cell[row][col]=new TCell();
					int left=rectPlay.left+distance*col;
					int top=rectPlay.top+distance*row;
					if(row%2!=0){
						left+=(distance/2);
					}
					cell[row][col].rect=new Rect(left,top,left+distance,top+distance);
				}
			}
			// The launcher is three cells wide and two tall, just below the play area, placed
			// around half of the play area's right edge.
			x1=(int)(((x2)/2)-(distance*1.5));
			rectLauncher=new Rect(x1,rectPlay.bottom,x1+distance*3,rectPlay.bottom+distance*2);
			typeLauncher=TypeLauncher.Up;
			// Only slots 0..maxNext are created here; the rest stay null.
			for(int i=0;i<=Const.maxNext;i++){
				nextBall[i]=new TCell();
			}
			// The loaded ball sits in the launcher's middle top cell; the left and right poses
			// move it a third of a cell sideways.
			rectLauncherBallUp=new Rect(rectLauncher);
			rectLauncherBallUp.left+=distance;
			rectLauncherBallUp.right-=distance;
			rectLauncherBallUp.bottom-=distance;
			rectLauncherBallLeft=new Rect(rectLauncherBallUp);
			rectLauncherBallLeft.left-=distance/3;
			rectLauncherBallLeft.right-=distance/3;
			rectLauncherBallRight=new Rect(rectLauncherBallUp);
			rectLauncherBallRight.left+=distance/3;
			rectLauncherBallRight.right+=distance/3;
			startPoint=new Point();
			startPoint.x=rectLauncherBallUp.left+rectLauncherBallUp.width()/2;
			// One pixel above the bottom edge, so the start lies inside the play area.
			startPoint.y=rectPlay.bottom-1;
			for(int i=0;i<track.length;i++){
				track[i]=new ArbAnimationDraw.ResLine();
			}
			ballPoint=new Point();
			ballPoint.x=-1;
			ballPoint.y=-1;
			// The preview ball sits two cells left of the launcher, raised a third of a cell; it
			// is the only queue slot given a rect, so drawNext and onUpEvent see just this one.
			nextBall[1].rect=new Rect(rectLauncher);
			nextBall[1].rect.left=rectLauncher.left-distance*2;
			nextBall[1].rect.right=nextBall[1].rect.left+distance;
			nextBall[1].rect.bottom=nextBall[1].rect.bottom-(distance/3);
			nextBall[1].rect.top=nextBall[1].rect.bottom-distance;
			super.startMath();
		}catch(Exception ex){
			addError(Meg.Error007,ex);
		}
	}
	/**
	 * Colours grow by one every ten levels from three, capped at the loaded colours: level 25
	 * gives 5, so results 0..4.
	 */
	private int randomCubic(){
		int colorCount=holdLevel/10+3;
		if(colorCount>bmpBall.length){
			colorCount=bmpBall.length;
		}
		return random.nextInt(colorCount);
	}
	@Override
	public void beforeLevelThread(int level,boolean isNext){
		// Stored before the queue is filled, so the new level's colour count applies.
		holdLevel=level;
		for(int i=0;i<=Const.maxNext;i++){
			nextBall[i].index=randomCubic();
		}
		super.beforeLevelThread(level,isNext);
		try{
			setLevelBackground(level);
			Global.scoreLevel=0;
			// Clears colour and explosion in all allocated rows, including those beyond rowCount.
			for(int row=0;row<Const.rowMax;row++){
				for(int col=0;col<Const.colCount;col++){
					cell[row][col].clear();
				}
			}
			ArbGlobalGame.indexSeconds=0;
		}catch(Exception ex){
			addError(Meg.Error004,ex);
		}
	}
	/**
	 * Fills the board after the engine's level start, then resumes play; the fill is drawn ball by
	 * ball through showBall.
	 */
	@Override
	public void afterLevelThread(int level,boolean isNext){
		super.afterLevelThread(level,isNext);
		if(Global.isGameForm){
			setLevelForm(level);
		}else{
			setLevelClassic(level);
		}
		Global.isPause=false;
		Global.isAnimation=true;
		setVisibilityAds(true);
	}
	/**
	 * Draws a shape chosen by the level reduced by tens (11 acts as 1, 20 as 10); a result outside
	 * 1..10, such as 0, falls back to the classic fill.
	 */
	private void setLevelForm(int level){
		boolean isEnable;
		int row;
		int x1,x2;
		indexShowBall=-1;
		while(level>10){
			level-=10;
		}
		// Levels 1 and 2: a wedge pointing down. Row 0 spans columns 1..colCount-2, then the left
		// and right margins grow in turn, one per row, until they meet; with 10 columns the rows
		// hold 8, 7, 6, 5, 4, 3, 2, 1 balls.
		if(level==1||level==2){
			isEnable=true;
			row=0;
			x1=1;
			x2=1;
			while(isEnable&&row<rowCount){
				for(int col=x1;col<Const.colCount-x2;col++){
					showBall(row,col);
				}
				row++;
				if((row%2)==0){
					x1++;
				}else{
					x2++;
				}
				if(x1+x2>=Const.colCount){
					isEnable=false;
				}else{
					isEnable=true;
				}
			}
			// Level 2 then narrows the margins again for up to two more rows above the last
			// playable row; with 10 columns these hold 2 and 3 balls, turning the tip outward.
			if(level==2&&row<rowCount){
				x1=x1-1;
				x2=x2-1;
				for(int r=0;r<2;r++){
					if(row<rowCount-1){
						for(int col=x1;col<Const.colCount-x2;col++){
							showBall(row,col);
						}
						row++;
						if((row%2)==0){
							x2=x2-1;
						}else{
							x1=x1-1;
						}
					}
				}
			}
		}else if(level==3||level==4||level==5||level==6){
			// Levels 3 to 6: a centred column 2*(level/2) balls wide and level+1 rows deep; odd
			// rows lose one ball on the right because they are shifted half a cell. With 10
			// columns and level 4: rows of 4, 3, 4, 3, 4 balls.
			isEnable=true;
			row=0;
			x1=(Const.colCount/2);
			x1=x1-(level/2);  
			x2=x1;
			while(isEnable&&row<rowCount&&row<=level){
				for(int col=x1;col<Const.colCount-x2;col++){
					showBall(row,col);
				}
				row++;
				if((row%2)==0){
					x2=x1;
				}else{
					x2=x2+1;
				}
				if(x1+x2<Const.colCount){
					isEnable=true;
				}else{
					isEnable=false;
				}
			}
		}else if(level==7||level==8||level==9||level==10){
			// Levels 7 to 10: a wedge opening downward from the two middle columns, one margin
			// shrinking per row in turn, until the margins total less than colCount-level, so
			// higher levels run longer and wider. With 10 columns and level 7 it fills 6 rows.
			isEnable=true;
			row=0;
			x1=(Const.colCount/2);
			x2=(Const.colCount/2);
			x1=x1-1;
			x2=x2-1;
			while(isEnable&&row<rowCount){
				for(int col=x1;col<Const.colCount-x2;col++){
					showBall(row,col);
				}
				row++;
				if((row%2)==0){
					x2--;
				}else{
					x1--;
				}
				if(x1+x2<0||x1+x2<Const.colCount-level){
					isEnable=false;
				}else{
					isEnable=true;
				}
			}
		}else{
			setLevelClassic(level);
		}
	}
	/**
	 * Fills level full rows after reducing it to 1..10, but only rows below rowCount/1.5: with
	 * rowCount 12, level 10 stops after row 7.
	 */
	private void setLevelClassic(int level){
		indexShowBall=-1;
		while(level>10){
			level-=10;
		}
		for(int row=0;row<level;row++){
			if(row<rowCount/1.5){
				for(int col=0;col<Const.colCount;col++){
					showBall(row,col);
				}
			}
		}
	}
	/**
	 * Gives the cell a random colour and redraws at once, so fills are animated; the start sound
	 * plays on the first ball and then once every colCount balls.
	 */
	private void showBall(int row,int col){
		indexShowBall++;
		if(indexShowBall%Const.colCount==0){
			soundStart();
		}
		cell[row][col].index=randomCubic();
		Global.mag.drawGame();
	}
	/**
	 * If any ball already sits in the last playable row the level fails; otherwise every row moves
	 * down one, a random row appears on top, and balls that lose support are removed.
	 */
	private void addRow(){
		boolean isEnd=false;
		for(int col=0;col<Const.colCount;col++){
			if(cell[rowCount-1][col].index!=-1){
				isEnd=true;
			}
		}
		if(isEnd){
			showFailedLevel();
		}else{
			// Copies bottom-up so each row is read before being overwritten; only colours move,
			// explosion counters stay with their cells.
			for(int row=rowCount-1;row>0;row--){
				for(int col=0;col<Const.colCount;col++){
					cell[row][col].index=cell[row-1][col].index;
				}
			}
			for(int col=0;col<Const.colCount;col++){
				cell[0][col].index=randomCubic();
			}
			deleteBallFree();
		}
	}
	/**
	 * Paints the static backdrop: the full-screen play image, the two side borders, and the
	 * squeeze image over everything above the play area.
	 */
	@Override
	public void setLevelBackground(Canvas can,int level){ 
		super.setLevelBackground(can,level);
		try{
			if(bmpPlay!=null){
				can.drawBitmap(bmpPlay,null,rectMain,null);
			}
			can.drawBitmap(bmpBorderLeft,null,rectBorderLeft,null);
			can.drawBitmap(bmpBorderRight,null,rectBorderRight,null);
			Rect rectSqueeze=new Rect(0,0,rectMain.width(),rectPlay.top);
			can.drawBitmap(bmpSqueeze,null,rectSqueeze,null);
		}catch(Exception ex){
			addError(Meg.Error008,ex);
		}
	}
	/**
	 * Draws each playable cell: a ball with an occasional alternate frame, or, for an emptied
	 * cell, its next explosion frame.
	 */
	private void drawAllBall(Canvas can){
		try{
			for(int row=0;row<rowCount;row++){
				for(int col=0;col<Const.colCount;col++){
					if(cell[row][col].index!=-1){
						int num=cell[row][col].random;
						// Every 13 frames the cell rolls a number in 0..199; only 50, 100 and 150
						// pick frames 3, 2 and 1, so about 3 rolls in 200 show an alternate frame,
						// held until the next roll.
						if(cell[row][col].indexRandom==0){  
							num=random.nextInt(200);
							cell[row][col].random=num;
							cell[row][col].indexRandom=12;
						}else{
							cell[row][col].indexRandom--;
						}
						int ix=0;
						if(num==50){
							ix=3;
						}else if(num==100){
							ix=2;
						}else if(num==150){
							ix=1;
						}
						can.drawBitmap(bmpBall[cell[row][col].index][ix],null,cell[row][col].rect,null);
					}else{
						// delete counts down from explosionCount, so frames play from 0 upward,
						// one per draw; the first four also show the ball's score, inset from the
						// cell.
						if(cell[row][col].delete>0){
							Rect rect=new Rect(cell[row][col].rect);
							inflateRect(rect,rect.width()/2);
							int index=Const.explosionCount-cell[row][col].delete;
							cell[row][col].delete--;  
							can.drawBitmap(bmpExplosion[index],null,rect,null);
							if(index>=0&&index<4){
								Rect rectText=new Rect(cell[row][col].rect);
								inflateRect(rectText,rectText.width()*-1/10,rectText.height()*-1/5);
								String txt=Integer.toString(cell[row][col].num);
								drawText(can,rectText,txt,1);
							}
						}
					}
				}
			}
		}catch(Exception ex){
			addError(Meg.Error006,ex);
		}
	}
	/**
	 * Draws the launcher in its current pose; while a ball flies the variant without a ball is
	 * used, otherwise the loaded ball is drawn in that pose's slot. Nothing is drawn while slot 0
	 * is empty.
	 */
	private void drawNext(Canvas can){
		if(nextBall[0].index!=-1){
			// mes records how far drawing got and is logged only when an exception occurs.
			String mes="00";
			try{
				mes+="_01";
				if(typeLauncher==TypeLauncher.Left){
					mes+="_02";
					if(isMoveBall){
						can.drawBitmap(bmpLauncherLeft1,null,rectLauncher,null);
					}else{
						can.drawBitmap(bmpLauncherLeft0,null,rectLauncher,null);
						can.drawBitmap(bmpBall[nextBall[0].index][0],null,rectLauncherBallLeft,null);
					}
				}else if(typeLauncher==TypeLauncher.Right){
					mes+="_03";
					if(isMoveBall){
						can.drawBitmap(bmpLauncherRight1,null,rectLauncher,null);
					}else{
						can.drawBitmap(bmpLauncherRight0,null,rectLauncher,null);
						can.drawBitmap(bmpBall[nextBall[0].index][0],null,rectLauncherBallRight,null);
					}
				}else{
					mes+="_04";
					if(isMoveBall){
						can.drawBitmap(bmpLauncherUp1,null,rectLauncher,null);
					}else{
						can.drawBitmap(bmpLauncherUp0,null,rectLauncher,null);
						can.drawBitmap(bmpBall[nextBall[0].index][0],null,rectLauncherBallUp,null);
					}
					mes+="_05";
				}
				mes+="_06";
				// Only slots with a rect are drawn, and startMath gives a rect only to slot 1.
				for(int i=1;i<=Const.maxNext;i++){
					if(nextBall[i].index!=-1&&nextBall[i].rect!=null){
						can.drawBitmap(bmpBall[nextBall[i].index][0],null,nextBall[i].rect,null);
					}
				}
				mes+="_07";
			}catch(Exception ex){
				addMes(mes);
				addError(Meg.Error024,ex);
			}
		}
	}
	/**
	 * Developer aid: plots the path in red, skipping points whose up flag is false, until the end
	 * marker with x of -1.
	 */
	private void drawLine(Canvas can){
		try{
			if(Global.isDeveloper){
				Paint p=new Paint();
				p.setColor(Color.RED);
				p.setStyle(Paint.Style.STROKE);
				p.setStrokeWidth(1);
				for(int i=0;track[i].x!=-1;i++){
					if(track[i].up==true){
						can.drawPoint(track[i].x,track[i].y,p);
					}
				}
			}
		}catch(Exception ex){
			addError(Meg.Error011,ex);
		}
	}
	/**
	 * Draws the flying ball as a cell-sized square centred on ballPoint.
	 */
	private void drawMoveBall(Canvas can){
		try{
			if(ballPoint.x!=-1){
				int x=ballPoint.x;
				int y=ballPoint.y;
				Rect rect=new Rect(x-distance/2,y-distance/2,x+(distance/2),y+(distance/2));
				can.drawBitmap(bmpBall[indexMove][0],null,rect,null);
			}
	    }catch(Exception ex){
	    	addError(Meg.Error012,ex);
	    }
	}
	/**
	 * Developer aid: fills the play area white, then marks the cells setMoveBall last examined:
	 * red for the hit ball, green and blue for the two candidate cells, white for the candidate at
	 * the following path point.
	 */
	private void drawDeveloper(Canvas can){
		///////////////////////////////paint
		Paint p=new Paint();
		p.setColor(Color.WHITE);
		can.drawRect(rectPlay,p);
		for(int i=0;i<holdRow1.length;i++){
			if(i==0){
				p.setColor(Color.RED);
			}else if(i==1){
				p.setColor(Color.GREEN);
			}else if(i==2){
				p.setColor(Color.BLUE);
			}else{
				p.setColor(Color.WHITE);
			}
			p.setStyle(Paint.Style.FILL);
			can.drawRect(cell[holdRow1[i]][holdCol1[i]].rect,p);
		}
	}
	/**
	 * Order matters: the developer fill first so balls cover it, then balls, launcher, path, and
	 * the flying ball on top.
	 */
	@Override
	public void drawLevel(){
		super.drawLevel();
		Canvas can=new Canvas(Global.bmpDraw);
		try{
			if(Global.isDeveloper){
				drawDeveloper(can);
			}
			drawAllBall(can);
			drawNext(can);
			if(Global.isDeveloper){
				drawLine(can);
			}
			drawMoveBall(can);
		}catch(Exception ex){
			addError(Meg.Error001,ex);
		}
	}
	/**
	 * Each engine seconds tick pushes a new row in from the top.
	 */
	@Override
	public void onSecondsEvent(){
		addRow();
	}
	/**
	 * Fires a shot. Global.isKeyboard is false while a shot runs, so a second shot cannot start;
	 * touches at or below the launcher line are ignored.
	 */
	@Override
	public void onDownEvent(float x,float y){
		super.onDownEvent(x,y);
		if(Global.isKeyboard){
			if(!(y>=startPoint.y)){
				// The shot needs the three middle cells of the last playable row free; if any is
				// taken the level fails instead.
				if(cell[rowCount-1][Const.colCount/2].index==-1&&cell[rowCount-1][Const.colCount/2-1].index==-1&&cell[rowCount-1][Const.colCount/2+1].index==-1){
					try{
						// Slot 0 becomes the flying colour, slots 1..24 move forward and the last
						// two are refilled; a colour of -1 shoots nothing.
						indexMove=nextBall[0].index;
						for(int i=0;i<24;i++){
							nextBall[i].index=nextBall[i+1].index;
						}
						nextBall[24].index=randomCubic();   
						nextBall[25].index=randomCubic();  
						soundAddBall();
						if(indexMove!=-1){
							moveBall((int)x,(int)y);
						}
					}catch(Exception ex){
						addError(Meg.Error008,ex);
					}
				}else{
					showFailedLevel();
				}
			}
		}
	}
	/**
	 * Tapping the preview ball swaps it with the loaded one.
	 */
	@Override
	public void onUpEvent(float x,float y){
		super.onUpEvent(x,y);
		if(Global.checkRect(nextBall[1].rect,x,y)){
			int index=nextBall[1].index;
			nextBall[1].index=nextBall[0].index;
			nextBall[0].index=index;
		}
	}
	/**
	 * Collision test for a path point: a cell-sized square around it, shrunk by 5 pixels so near
	 * misses pass, is compared with each occupied cell by Global.checkCircuit. Returns the first
	 * hit, top row first, as Global.encodeNumber(row, col), or -1.
	 */
	private int checkBall(int x,int y){
		int result=-1;
		try{
			int c=distance/2;
			Rect rect=new Rect(x-c,y-c,x+c,y+c);
			inflateRect(rect,-5);
			for(int row=0;row<rowCount;row++){
				for(int col=0;col<Const.colCount;col++){
					if(cell[row][col].index!=-1){
						if(Global.checkCircuit(cell[row][col].rect,rect)){
							result=Global.encodeNumber(row,col);
							return result;
						}
					}
				}
			}
		}catch(Exception ex){
			addError(Meg.Error010,ex);
		}
		return result;
	}
	/**
	 * Finds the first empty cell, top row first, whose rect overlaps the shrunken square around a
	 * point. With isRight set, the cell to its right wins when it overlaps too, so a shot heading
	 * right can land on that side. Returns the encoded cell or -1.
	 */
	private int getCellBall(int x,int y,boolean isRight){
		int result=-1;
		try{
			int c=distance/2;
			Rect rect=new Rect(x-c,y-c,x+c,y+c);
			inflateRect(rect,-5);
			for(int row=0;row<rowCount;row++){
				for(int col=0;col<Const.colCount;col++){
					if(cell[row][col].index==-1){
						if(Global.checkRect(cell[row][col].rect,rect)){
							if(isRight&&col+1<Const.colCount){
								if(Global.checkRect(cell[row][col+1].rect,rect)){
									result=Global.encodeNumber(row,col+1);
								}else{
									result=Global.encodeNumber(row,col);
								}
							}else{
								result=Global.encodeNumber(row,col);
							}
							return result;
						}
					}
				}
			}
		}catch(Exception ex){
			addError(Meg.Error009,ex);
		}
		return result;
	}
	// A row above the top edge counts as occupied, so balls there stick to the ceiling
	private boolean checkUseCell(int row,int col){
		// Rows past the last playable row and columns outside the grid count as empty, so they
		// never hold a ball up.
		boolean result=true;
		if(row>=0){
			if(row>=rowCount||col<0||col>=Const.colCount){
				result=false;
			}else{
				if(cell[row][col].index==-1){
					result=false;
				}
			}
		}
		return result;
	}
	/**
	 * True only for an empty cell with at least one occupied or ceiling neighbour, a place a ball
	 * can stick. Odd rows sit half a cell right, so their neighbours above and below are col and
	 * col+1; even rows use col-1 and col. Any empty cell in row 0 qualifies through the ceiling.
	 */
	private boolean checkConnectCell(int row,int col){
		boolean result=false;
		if(cell[row][col].index==-1){
			if(checkUseCell(row,col-1)){
				result=true;
			}else if(checkUseCell(row,col+1)){
				result=true;
			}else if(row%2!=0){
				if(checkUseCell(row-1,col)){
					result=true;
				}else if(checkUseCell(row-1,col+1)){
					result=true;
				}else if(checkUseCell(row+1,col)){
					result=true;
				}else if(checkUseCell(row+1,col+1)){
					result=true;
				}
			}else{
				if(checkUseCell(row-1,col-1)){
					result=true;
				}else if(checkUseCell(row-1,col)){
					result=true;
				}else if(checkUseCell(row+1,col-1)){
					result=true;
				}else if(checkUseCell(row+1,col)){
					result=true;
				}
			}
		}
		return result;
	}
	/**
	 * Undoes the flags moveBall sets, re-enabling drawing, touch and shooting; each exit of the
	 * shot thread calls it.
	 */
	private void stopMoveBall(){
		isMoveBall=false;
		Global.isAutoDraw=true;
		Global.isStopTouch=false;
		Global.isKeyboard=true;
		Global.isPause=false;
	}
	/**
	 * Runs the shot on its own thread so each redraw shows while the ball travels. isNextLevel is
	 * cleared first and checked once the ball has settled.
	 */
	private void moveBall(final int x,final int y){
		isNextLevel=false;
		Thread th=new Thread(){
			@Override
			public void run(){
				try{
					Global.isStopTouch=true;
					Global.isAutoDraw=false;
					Global.isKeyboard=false;
					Global.isPause=true;
					isMoveBall=true;
					// Path bounds: the play area inset by half a cell on the top and sides,
					// keeping the ball's centre one radius from the walls.
					Rect rect=new Rect(rectPlay);
					rect.top+=distance/2;
					rect.left+=distance/2;
					rect.right-=distance/2;
					// Within one cell of the launcher centre the pose is Up; further left or right
					// it leans that way.
					if(startPoint.x-distance<x&&startPoint.x+distance>x){
						typeLauncher=TypeLauncher.Up;
					}else if(startPoint.x>x){
						typeLauncher=TypeLauncher.Left;
					}else if(startPoint.x<x){
						typeLauncher=TypeLauncher.Right;
					}else{
						typeLauncher=TypeLauncher.Up;
					}
					int countHold=smartLine(track,rect,startPoint.x,startPoint.y,x,y);
					// A result of -1 from smartLine means no usable path, so the shot is cancelled
					// and input restored.
					if(countHold==-1){
						stopMoveBall();
					}else{
						// Redraw interval, aiming at about 15 positions per shot. Example: 300
						// points draw every 20th; 20 points give 1, so every point; 10 points give
						// 0, then 10/2=5; a single point falls back to 1.
						int count=countHold/15;
						if(count<=0){
							count=countHold/2;
						}
						if(count<=0){
							addMes("--------count=1");
							addMes("countHold:"+Integer.toString(countHold));
							count=1;
						}
						sleep(1);
						Global.mag.drawGame();
						int i=0;
						boolean isEnable=true;
						// Steps along the path until it ends, leaves the up part, or meets a ball;
						// on a hit it backs up one point to the last free position.
						while(isEnable&&track[i].x!=-1&&track[i].up){
							int index=checkBall(track[i].x,track[i].y);
							if(index==-1){
								if(i%count==0){
									ballPoint.x=track[i].x;
									ballPoint.y=track[i].y;
									Global.mag.drawGame();
								}
								i++;
							}else{
								i--;
								setMoveBall(i,index);
								isEnable=false;
							}
						}
						// No ball was hit, so the last path point decides the landing cell with no
						// hit cell recorded. If the walk stopped at the first point, i drops to -1
						// and setMoveBall places nothing.
						if(isEnable){
							i--;
							setMoveBall(i,-1);
						}
						stopMoveBall();
						if(isNextLevel){
							showNextLevel();
						}
					}
				}catch(Exception ex){
					ArbAnimationGame.addError(Meg.Error007,ex);
					stopMoveBall();
				}
			}
		};
		th.start();
	}
	/**
	 * Snaps the ball at path point i into a cell. It takes the free cell under the point and the
	 * same search preferring the right neighbour; if these are two cells side by side and both can
	 * attach, the one containing the point wins. Otherwise the right-leaning candidate is used
	 * when the path moves right, then the plain one, then the right one; if none can attach, no
	 * cell receives the ball.
	 */
	private void setMoveBall(int i,int index){
		if(i>=0){
			boolean right=track[i].right;
			ballPoint.x=track[i].x;
			ballPoint.y=track[i].y;
			if(index!=-1){
				int row0=Global.decodeNumber(index,false);
				int col0=Global.decodeNumber(index,true);  
				holdRow1[0]=row0;  
				holdCol1[0]=col0;
			}
			index=getCellBall(track[i].x,track[i].y,false);
			int row1=Global.decodeNumber(index,false);
			int col1=Global.decodeNumber(index,true);
			holdRow1[1]=row1;
			holdCol1[1]=col1;
			index=getCellBall(track[i].x,track[i].y,true);
			int row2=Global.decodeNumber(index,false);
			int col2=Global.decodeNumber(index,true);
			holdRow1[2]=row2;
			holdCol1[2]=col2;
			// This candidate at the following point is used only by the developer view.
			index=getCellBall(track[i+1].x,track[i+1].y,false);
			int row3=Global.decodeNumber(index,false);
			int col3=Global.decodeNumber(index,true);
			holdRow1[3]=row3;
			holdCol1[3]=col3;
			boolean isEnd=true;
			if(col1!=col2&&row1==row2){
				if(checkConnectCell(row1,col1)&&checkConnectCell(row2,col2)){
					if(Global.checkRect(cell[row1][col1].rect,track[i].x,track[i].y)){
						setBall(row1,col1);
						isEnd=false;
					}else if(Global.checkRect(cell[row2][col2].rect,track[i].x,track[i].y)){
						setBall(row2,col2);
						isEnd=false;
					}
				}
			}
			if(isEnd){
				if(right&&checkConnectCell(row2,col2)){
					setBall(row2,col2);
				}else if(checkConnectCell(row1,col1)){
					setBall(row1,col1);
				}else if(checkConnectCell(row2,col2)){
					setBall(row2,col2);
				}
			}
			ballPoint.x=-1;
			ballPoint.y=-1;
			Global.mag.drawGame();
		}
	}
	/**
	 * Puts the flying colour into the cell, then flood-fills same-coloured neighbours from it. A
	 * group of three or more is cleared: the n-th ball removed scores n*10, so three balls earn
	 * 10+20+30=60 and four earn 100. Unsupported groups are then removed. Returns false only for a
	 * cell out of range.
	 */
	private boolean setBall(int myRow,int myCol){
		boolean result=true;
		numDeleteBall=0;
		if(myRow<0||myCol<0||myRow>=rowCount||myCol>=Const.colCount){
			result=false;
		}else{
			cell[myRow][myCol].index=indexMove;
			Global.mag.drawGame();
			countCheckBalls=1;
			// Visit marks are cleared across all allocated rows before each search.
			for(int row=0;row<Const.rowMax;row++){
				for(int col=0;col<Const.colCount;col++){
					cell[row][col].check=false;
				}
			}
			cell[myRow][myCol].check=true;
			checkBalls(myRow,myCol,cell[myRow][myCol].index);
			if(countCheckBalls>=3){
				for(int row=0;row<Const.rowMax;row++){
					for(int col=0;col<Const.colCount;col++){
						if(cell[row][col].check){
							numDeleteBall++;
							addScoreValue(numDeleteBall*10);
							cell[row][col].index=-1;
							cell[row][col].num=numDeleteBall*10;
							cell[row][col].delete=Const.explosionCount;
							soundDelete();
							Global.mag.drawGame();
						}
					}
				}
				deleteBallFree();
			}
			indexMove=-1;
		}
		return result;
	}
	/**
	 * Visits the six neighbours of a cell on the offset grid, with the diagonal pair on col+1 for
	 * odd rows and col-1 for even rows, recursing through incBalls.
	 */
	private void checkBalls(int myRow,int myCol,int index){
		int row,col;
		try{
			row=myRow+1;
			col=myCol;
			incBalls(row,col,index);
			row=myRow-1;
			col=myCol;
			incBalls(row,col,index);
			row=myRow;
			col=myCol-1;
			incBalls(row,col,index);
			row=myRow;
			col=myCol+1;
			incBalls(row,col,index);
			if(myRow%2!=0){
				row=myRow+1;
				col=myCol+1;
				incBalls(row,col,index);
				row=myRow-1;
				col=myCol+1;
				incBalls(row,col,index);
			}else{
				row=myRow+1;
				col=myCol-1;
				incBalls(row,col,index);
				row=myRow-1;
				col=myCol-1;
				incBalls(row,col,index);
			}
		}catch(Exception ex){
			addError(Meg.Error021,ex);
		}
	}
		/**
		 * Marks and counts an unvisited in-range neighbour of the same colour; once 50 are
		 * counted, newly found balls are still marked but not expanded, bounding the recursion.
		 */
		private void incBalls(int myRow,int myCol,int index){
			if(myRow>=0&&myRow<rowCount&&myCol>=0&&myCol<Const.colCount){
				if(cell[myRow][myCol].check==false){
					if(cell[myRow][myCol].index==index){
						cell[myRow][myCol].check=true;
						countCheckBalls++;
						if(countCheckBalls<50){
							checkBalls(myRow,myCol,index);
						}
					}
				}
			}
		}
	/**
	 * Tests every ball below row 0 for a link to the ceiling and removes each group without one;
	 * row 0 is skipped because it touches the ceiling. Each ball starts its own search, so an
	 * attached group is walked once per member. An empty playable area afterwards raises
	 * isNextLevel.
	 */
	private void deleteBallFree(){
		for(int row=1;row<rowCount;row++){
			for(int col=0;col<Const.colCount;col++){
				if(cell[row][col].index!=-1){
					deleteBallFree(row,col);
				}
			}
		}
		boolean isEnd=true;
		for(int row=0;row<rowCount;row++){
			for(int col=0;col<Const.colCount;col++){
				if(cell[row][col].index!=-1){
					isEnd=false;
				}
			}
		}
		if(isEnd){
			isNextLevel=true;
		}
	}
		/**
		 * Floods from one ball through any colour; isCheckBallFree turns true once the group
		 * reaches the ceiling. If it never does, every visited ball is cleared and starts its
		 * explosion, without score.
		 */
		private void deleteBallFree(int myRow,int myCol){
			isCheckBallFree=false;
			for(int row=0;row<Const.rowMax;row++){
				for(int col=0;col<Const.colCount;col++){
					cell[row][col].check=false;
				}
			}
			cell[myRow][myCol].check=true;
			checkBallFree(myRow,myCol);
			if(!isCheckBallFree){
				for(int row=0;row<Const.rowMax;row++){
					for(int col=0;col<Const.colCount;col++){
						if(cell[row][col].check){
							cell[row][col].index=-1;
							cell[row][col].delete=Const.explosionCount;
							soundDelete();
							Global.mag.drawGame();
						}
					}
				}
				Global.mag.drawGame();
			}
		}
	/**
	 * The same six-neighbour walk as checkBalls, but colour-blind, and it stops expanding once the
	 * ceiling is found.
	 */
	private void checkBallFree(int myRow,int myCol){
		int row,col;
		if(cell[myRow][myCol].index!=-1&&!isCheckBallFree){
			try{
				row=myRow+1;
				col=myCol;
				incBallFree(row,col);
				row=myRow-1;
				col=myCol;
				incBallFree(row,col);
				row=myRow;
				col=myCol-1;
				incBallFree(row,col);
				row=myRow;
				col=myCol+1;
				incBallFree(row,col);
				if(myRow%2!=0){
					row=myRow+1;
					col=myCol+1;
					incBallFree(row,col);
					row=myRow-1;
					col=myCol+1;
					incBallFree(row,col);
				}else{
					row=myRow+1;
					col=myCol-1;
					incBallFree(row,col);
					row=myRow-1;
					col=myCol-1;
					incBallFree(row,col);
				}
			}catch(Exception ex){
				addError(Meg.Error022,ex);
			}
		}
	}
		/**
		 * A neighbour above row 0 is the ceiling, so the group is held.
		 */
		private void incBallFree(int myRow,int myCol){
			if(myRow<0){
				isCheckBallFree=true;
			}else{
				if(myRow>=0&&myRow<rowCount&&myCol>=0&&myCol<Const.colCount){
					if(cell[myRow][myCol].check==false&&cell[myRow][myCol].index!=-1){
						cell[myRow][myCol].check=true;
						checkBallFree(myRow,myCol);
					}
				}
			}
		}
	/**
	 * Plays the game-over sound before the engine's failure handling.
	 */
	@Override
	public void showFailedLevel(){
		soundGameOver();
		super.showFailedLevel();
	}
	private void soundAddBall(){
		Global.mag.playSound(R.raw.add_ball);
	}
	private void soundDelete(){
		Global.mag.playSound(R.raw.delete);
	}
	private void soundGameOver(){
		Global.mag.playSound(R.raw.game_over);
	}
	private void soundStart(){
		Global.mag.playSound(R.raw.start);
	}
	/**
	 * Frees each bitmap through Global.freeBitmap, drops the reference and logs its name; a
	 * failure part-way is only logged, leaving the remaining bitmaps loaded.
	 */
	@Override
	public void destroy(){
		addMes("************************"+"----------------------*************************"+".");
		super.destroy();
		Global.addProcessor("Destroy","Animation");
		int i;
		try{
			for(i=0;i<bmpBall.length;i++){
				// Every colour row has four frames, so row 0's length serves for all rows.
				for(int t=0;t<bmpBall[0].length;t++){
					Global.freeBitmap(bmpBall[i][t]);
					bmpBall[i][t]=null;
				}
			}
			bmpBall=null;
			ArbGlobalGame.addMesDestroy("balls");
			for(i=0;i<bmpExplosion.length;i++){
				Global.freeBitmap(bmpExplosion[i]);
				bmpExplosion[i]=null;
			}
			bmpExplosion=null;
			ArbGlobalGame.addMesDestroy("explosion");
			Global.freeBitmap(bmpPlay);
			bmpPlay=null;
			ArbGlobalGame.addMesDestroy("back_play");
	        Global.freeBitmap(bmpBorderLeft);
	        bmpBorderLeft=null;
			ArbGlobalGame.addMesDestroy("border_left");
	        Global.freeBitmap(bmpBorderRight);
	        bmpBorderRight=null;
			ArbGlobalGame.addMesDestroy("border_right");
			Global.freeBitmap(bmpSqueeze);
			bmpSqueeze=null;
			ArbGlobalGame.addMesDestroy("squeeze");
			Global.freeBitmap(bmpLauncherUp0);
			bmpLauncherUp0=null;
			ArbGlobalGame.addMesDestroy("launcher_up_0");
			Global.freeBitmap(bmpLauncherUp1);
			bmpLauncherUp1=null;
			ArbGlobalGame.addMesDestroy("launcher_up_1");
			Global.freeBitmap(bmpLauncherLeft0);
			bmpLauncherLeft0=null;
			ArbGlobalGame.addMesDestroy("launcher_left_0");
			Global.freeBitmap(bmpLauncherLeft1);
			bmpLauncherLeft1=null;
			ArbGlobalGame.addMesDestroy("launcher_left_1");
			Global.freeBitmap(bmpLauncherRight0);
			bmpLauncherRight0=null;
			ArbGlobalGame.addMesDestroy("launcher_right_0");
			Global.freeBitmap(bmpLauncherRight1);
			bmpLauncherRight1=null;
			ArbGlobalGame.addMesDestroy("launcher_right_1");
			track=null;
			isStartMath=false;
		}catch(Exception ex){
			addError(Meg.Error020,ex);
		}
	}
}
