/*
 * Draws one scaled bitmap at a position with an alpha. It can also run a one-shot fade-in, hold
 * and fade-out sequence, advanced one step per render call. fadeInOutEffect starts the sequence
 * and ignores calls while one is already running; checkFadeInOutEffec reports whether it is still
 * active.
 */
package com.evdero.sporttimer.lib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class UIImage {
	Bitmap image = null;
	
	Boolean isVisible = true;
	Boolean isFadeInOutEffect = false;
	int fadeInOutDirection = 0;
	int alpha = 255;
	int alphaGap = 5;
	int alphaTotalDelay = 30;
	int alphaCurrentDelay = 0;
	
	int x;
	int y;
	int w;
	int h;
	
	public UIImage( int[] pProp, int pID, Resources pRes ){
		x = pProp[0];
		y = pProp[1];
		w = pProp[2];
		h = pProp[3];

		image = createImage(w, h, pID, pRes );
	}
	
	public Bitmap createImage(int pW, int pH, int pID, Resources pRes){
		Bitmap tImage = BitmapFactory.decodeResource(pRes, pID);
		tImage = Bitmap.createScaledBitmap(tImage, pW, pH, true);
		return tImage;
	}

	public void render(Canvas canvas, Paint paint) {
		// Fade in, hold for alphaTotalDelay frames, then fade out
		if(isFadeInOutEffect){
			if(fadeInOutDirection == 0 ){
				// Example with a gap of 5 starting from 0: 51 renders reach 255, and one more
				// render switches to the hold phase.
				if( alpha < 255 ){
					alpha += alphaGap;
				}else{
					alpha = 255;
					fadeInOutDirection = 1;
				}
			}else if( fadeInOutDirection == 1){
				// The hold lasts alphaTotalDelay renders, plus one more render that switches to
				// fading out.
				if(alphaCurrentDelay < alphaTotalDelay){
					alphaCurrentDelay++;
				}else{
					fadeInOutDirection = 2;
				}
			}else if( fadeInOutDirection == 2 ){
				// After alpha reaches 0 the effect ends, and the image keeps being drawn at alpha
				// 0 until show is called.
				if(alpha > 0){
					alpha -= alphaGap;
				}else{
					alpha = 0;
					isFadeInOutEffect = false;
				}
			}
		} 
		paint.setAlpha(alpha);
		canvas.drawBitmap(image, x, y, paint);
	}
	
	/**
	 * show and hide set alpha directly; if a fade is running, the next render keeps stepping from
	 * the new value.
	 */
	public void show(){
		alpha = 255;
	}
	
	public void hide(){
		alpha = 0;
	}
	
	public boolean checkFadeInOutEffec(){
		return isFadeInOutEffect;
	}
	
	public void fadeInOutEffect(int pInitAlpha, int pAlphaGap, int pAlphaTotalDelay ){
		if( !isFadeInOutEffect ){
			isFadeInOutEffect = true;
			fadeInOutDirection = 0; 
			alphaCurrentDelay = 0;

			alpha = pInitAlpha;
			alphaGap = pAlphaGap;
			alphaTotalDelay = pAlphaTotalDelay;
		}
	}
	
	public void setPosition(int pX, int pY){
		x = pX;
		y = pY;
	}
	
}
