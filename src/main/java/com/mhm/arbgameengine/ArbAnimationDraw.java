package com.mhm.arbgameengine;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Drawing and path helpers of the animation.
 */
public class ArbAnimationDraw{
	// One point of a shot's path
	public static class ResLine{
		public int x,y;
		public boolean up,right;
	}
	/**
	 * White text with a dark outline, as large as the rect allows; align 0 puts it at the left,
	 * 1 in the centre and 2 at the right.
	 */
	public void drawText(Canvas can,Rect rect,String text,int align){
		Paint p=new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextAlign(Paint.Align.values()[align]);
		p.setTextSize(rect.height()*0.8f);
		float width=p.measureText(text);
		if(width>rect.width()){
			p.setTextSize(p.getTextSize()*rect.width()/width);
		}
		Paint.FontMetrics fm=p.getFontMetrics();
		float x=rect.left+rect.width()*align/2f;
		float y=rect.exactCenterY()-(fm.ascent+fm.descent)/2;
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(p.getTextSize()/8);
		p.setColor(Color.BLACK);
		can.drawText(text,x,y,p);
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.WHITE);
		can.drawText(text,x,y,p);
	}
	// Grows each side by d; a negative d shrinks the rect
	public void inflateRect(Rect rect,int d){
		inflateRect(rect,d,d);
	}
	public void inflateRect(Rect rect,int dx,int dy){
		rect.inset(-dx,-dy);
	}
	/**
	 * Fills track with the path from (x1,y1) toward (x2,y2) and on, one pixel a step, mirrored at
	 * rect's left and right sides, up to rect.top; an entry whose x is -1 follows the last point.
	 * Returns the number of points, or -1 when the aim does not go up.
	 */
	public int smartLine(ResLine[] track,Rect rect,int x1,int y1,int x2,int y2){
		if(y2>=y1){
			return -1;
		}
		double len=Math.hypot(x2-x1,y2-y1);
		double dx=(x2-x1)/len,dy=(y2-y1)/len;
		double x=x1,y=y1;
		int count=0;
		while(y>=rect.top&&count<track.length-1){
			if(x<rect.left){
				x=2*rect.left-x;
				dx=-dx;
			}else if(x>rect.right){
				x=2*rect.right-x;
				dx=-dx;
			}
			track[count].x=(int)Math.round(x);
			track[count].y=(int)Math.round(y);
			track[count].up=dy<0;
			track[count].right=dx>0;
			count++;
			x+=dx;
			y+=dy;
		}
		track[count].x=-1;
		return count;
	}
}
