/*
 * A button that draws a normal bitmap, a focus bitmap blended over it at a changing alpha, and
 * optional centered text. press sets the focus target to 255 and release sets it to 0. blink and
 * fadeOut hold the target at 255 for a number of renders and then drop it to 0. Every render steps
 * alpha by alphaGap toward the target, so whichever of press, blink or fadeOut ran last sets the
 * speed.
 */
package com.evdero.sporttimer.lib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class UITextButton extends UIButton {
	public String id;
	public String text = null;
	public int textSize = 10;
	public int textColor = Color.BLACK;
	private int alpha = 0;
	private int alphaGap = 5;
	private int targetAlpha = 0;
	public boolean isSelected = false;
	public boolean isBlink = false;
	public int blinkCount = 0;
	public boolean isFadeOut = false;
	public int fadeOutCount = 0;
	private Rect textBounds = new Rect();
	private Bitmap normalImage = null;
	private Bitmap focusImage = null;
	public int x;
	public int y;
	public int w;
	public int h;
	public int cx;
	public int cy;
	
	public UITextButton(String pID, int prop[], int pNormalImageID, int pFocusImageID, Resources pRes ) {
		super(pID, prop);
		x = prop[0];
		y = prop[1];
		w = prop[2];
		h = prop[3];
		// cx and cy are the button's center. They are fixed at construction and used to center the
		// text.
		cx = x+w/2;
		cy = y+h/2;
		
		normalImage = createBitmap(pNormalImageID, w, h, pRes);
		focusImage = createBitmap(pFocusImageID, w, h, pRes);
		
		if(normalImage != null){
			normalImage = Bitmap.createScaledBitmap(normalImage, w, h, true);
		}
		
		if(focusImage != null){
			focusImage = Bitmap.createScaledBitmap(focusImage, w, h, true);
		}
	}
	
	private Bitmap createBitmap(int pID, int pW, int pH, Resources pRes){
		Bitmap tImage = BitmapFactory.decodeResource(pRes, pID);
		tImage = Bitmap.createScaledBitmap(tImage, pW, pH, true);
		return tImage;
	}

	public void setText(String pText){
		text = pText;
	}
	
	public void setTextStyle(int pSize, int pColor){
		textSize = pSize;
		textColor = pColor;
	}
	
	public void render(Canvas canvas, Paint paint) {
		drawBitmap(canvas, paint);
		if( text != null){
			drawText(canvas, paint, textSize, textColor);
		}
	}
	
	public void drawText(Canvas canvas, Paint paint, int size, int color){
		paint.setColor(color);
		paint.setTextSize(size);
		paint.getTextBounds(text, 0, text.length(), textBounds);
		// Subtracting the exact center of the text bounds centers the visible glyphs on (cx, cy),
		// rather than placing the baseline there.
		canvas.drawText(text, cx-textBounds.exactCenterX(), cy-textBounds.exactCenterY(), paint);
	}
	
	public void drawBitmap(Canvas canvas, Paint paint){
		paint.setAlpha(255);
		canvas.drawBitmap(normalImage, x, y, paint);
		paint.setAlpha(alpha);
		canvas.drawBitmap(focusImage, x, y, paint);
		paint.setAlpha(255);
		// Alpha steps before the counters are checked, so the ramp and the countdown run together.
		// For example, blink(10) with a gap of 25 from 0 reaches 255 on the 11th render, the same
		// render that resets the target to 0.
		if(alpha != targetAlpha) changeAlpha();
		if(isBlink){
			if(blinkCount > 0){
				blinkCount--;
			}else{
				isBlink = false;
				targetAlpha = 0;
			}
		}else if(isFadeOut){
			if(fadeOutCount > 0){
				fadeOutCount--;
			}else{
				isFadeOut = false;
				targetAlpha = 0;
			}
		}	
	}
	
	private void changeAlpha() {
		if(targetAlpha > alpha ){
			alpha += alphaGap;
			if(alpha > 255) alpha = 255;
		}else if(targetAlpha < alpha){
			alpha -= alphaGap;
			if(alpha < 0) alpha = 0;
		}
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
		targetAlpha = 255;
		// A press ramps at 10 per render, 26 renders from 0 to 255. alphaGap stays at 10 until
		// blink or fadeOut changes it, so release fades at the same rate.
		alphaGap = 10;
	}
	
	@Override
	public void release(){
		targetAlpha = 0;
	}
	
	public void blink(int pCount){
		if(!isBlink){
			isBlink = true;
			blinkCount = pCount;
			targetAlpha = 255;
			alphaGap = 25;
		}
	}
	
	public void fadeOut(int pCount){
		if(!isFadeOut){
			isFadeOut = true;
			fadeOutCount = pCount;
			targetAlpha = 255;
			// fadeOut jumps straight to full focus, whereas blink ramps up from the current alpha.
			alpha = 255;
			alphaGap = 25;
		}
	}
	
}
