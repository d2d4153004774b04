/*
 * A toggle button drawn as a normal bitmap with a focus bitmap blended over it. press flips the
 * selection and sets the target alpha to 255 or 0. Each render then moves the focus layer's alpha
 * 9 toward that target, so a full crossfade from 0 takes 29 renders (28 steps reach 252, and the
 * 29th clamps to 255).
 */
package com.evdero.sporttimer.lib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class UIFlipButton extends UIButton {

	public String id;
	public int alpha = 0;
	public int targetAlpha = 0;
	public boolean isSelected = false;
	
	private Bitmap normalImage = null;
	private Bitmap focusImage = null;

	public int x;
	public int y;
	public int w;
	public int h;
	
	public UIFlipButton(String pID, int prop[], int pNormalImageID, int pFocusImageID, Resources pRes ) {
		super(pID, prop);
		// These fields shadow UIButton's x, y, w and h. Drawing reads these copies, while
		// isCollision reads the base ones, so moving the button means updating both.
		x = prop[0];
		y = prop[1];
		w = prop[2];
		h = prop[3];
		
		// Both bitmaps are scaled to exactly w×h, regardless of the source aspect ratio.
		normalImage = createBitmap(pRes, pNormalImageID, prop[2], prop[3]);
		focusImage = createBitmap(pRes, pFocusImageID, prop[2], prop[3]);
	}
	
	private Bitmap createBitmap(Resources pRes, int pID, int pW, int pH){
		Bitmap tImage = BitmapFactory.decodeResource(pRes, pID);
		tImage = Bitmap.createScaledBitmap(tImage, pW, pH, true);
		return tImage;
	}
	public void render(Canvas canvas, Paint paint) {
		drawBitmap(canvas, paint);
	}
	
	public void drawBitmap(Canvas canvas, Paint paint){
		paint.setAlpha(255);
		canvas.drawBitmap(normalImage, x, y, paint);
		paint.setAlpha(alpha);
		canvas.drawBitmap(focusImage, x, y, paint);
		paint.setAlpha(255);
		// Alpha advances only after drawing, so each frame shows the value from the previous step.
		// The fade only progresses while render keeps being called.
		if(alpha != targetAlpha) changeAlpha();
	}
	
	public Bitmap getBitmap(){
		if(isSelected){
			return (focusImage == null) ? normalImage : focusImage;
		}else{
			return normalImage;
		}
	}
	
	@Override
	public void press(){
		if(isSelected){
			deselect();
		}else{
			select();
		}
	}
	
	@Override
	public void release(){}
	
	public void select(){
		isSelected = true;
		targetAlpha = 255;
	}
	
	public void deselect(){
		isSelected = false;  
		targetAlpha = 0;
	}
	
	private void changeAlpha() {
		if(targetAlpha > alpha ){
			alpha+=9;
			if(alpha > 255) alpha = 255;
		}else if(targetAlpha < alpha){
			alpha-=9;
			if(alpha < 0) alpha = 0;
		}
	}

}
