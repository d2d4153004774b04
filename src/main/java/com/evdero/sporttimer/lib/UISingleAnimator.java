/*
 * Plays a scripted move-and-fade of one bitmap. Each sequence row holds a step count, a total X
 * and Y offset and a target alpha, and every render draws the image and then advances one step.
 * setSequence must be called before play; it scales the offsets in place by the density given to
 * the constructor. After the last row completes, the animator stops drawing.
 */
package com.evdero.sporttimer.lib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class UISingleAnimator {

	private int count;
	private int gapAlpha;
	private int gapX; private int gapY;
	// 0:Count 1:targetX 2:targetY 3:targetAlpha 	
	public int sequence[][];
	private int targetAlpha;
	private int targetX; private int targetY;
	public boolean isAnimation = false;
	private int sequenceIndex = 0;
	
	public Bitmap image = null;
	
	private int x;
	private int y;
	private int w;
	private int h;
	private float ds;
	
	private int alpha;
	
	public UISingleAnimator(int pImageID, int prop[],int pAlpha, float pDensity, Resources res){
		x = prop[0];
		y = prop[1];
		w = prop[2];
		h = prop[3];
		ds = pDensity;
		
		image = createBitmap(res, pImageID, w, h);
		alpha = pAlpha;
	}
	
	public void setPosition(int pX, int pY){
		x = pX;
		y = pY;
	}
	
	public void setSequence(int[][]pSequence){
		sequence = pSequence;
		// Scales the caller's array in place, so passing the same array twice scales its offsets
		// twice.
		convertDensity(sequence, ds);
	}
	
	private Bitmap createBitmap(Resources pRes, int pID, int pW, int pH){
		Bitmap tImage = BitmapFactory.decodeResource(pRes, pID);
		tImage = Bitmap.createScaledBitmap(tImage, pW, pH, true);
		return tImage;
	}
	
	// Scales only the X and Y offsets of each sequence step
	private void convertDensity(int[][]pArray, float pDensity){
		for(int i=0; i<pArray.length; i++){
			for(int j=0; j<pArray[i].length; j++){
				if(j==1 || j==2){
					pArray[i][j] = (int) (pArray[i][j] * pDensity);
				}
			}
		}
	}
	
	public boolean isPlay(){
		return isAnimation;
	}
	/**
	 * Calling play while already playing is ignored. A new play restarts at row 0 but keeps the
	 * current x, y and alpha, which are never reset.
	 */
	public void play(){
		if(!isAnimation){
			isAnimation = true;
			sequenceIndex = 0;
			setAni();
		}
	}
	public void stop(){
		isAnimation = false;
	}
	
	public void render(Canvas canvas, Paint paint){
		if(isAnimation){
			paint.setAlpha(alpha);
			canvas.drawBitmap(image, x, y, paint);
			paint.setAlpha(255);
			updateAni();
		}
	}
	
	private void setAni(){
		int[] tArray = sequence[sequenceIndex];
		count = tArray[0];
		targetX = tArray[1];
		targetY = tArray[2];
		targetAlpha = tArray[3];
		
		// Each row's count must be above zero. Integer division truncates: 100 over 3 steps gives
		// 33 per step, so the image moves 99.
		gapX = targetX / count;
		gapY = targetY / count;
		// The alpha step is relative to the current alpha: going from 255 to 0 over 5 steps gives
		// -51 per step.
		gapAlpha = (targetAlpha - alpha) / count;
	}
	
	private void updateAni(){
		if ( count > 0 ){
			count--;
			x+=gapX; 
			y+=gapY;
			alpha+=gapAlpha;
		}else if( sequenceIndex < sequence.length-1){
			sequenceIndex++;
			setAni();
		}else{
			stop();
		}
	}
	
	
}
