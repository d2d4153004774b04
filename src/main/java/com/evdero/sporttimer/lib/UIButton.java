/*
 * Holds a button rectangle with an optional touch margin and hit-tests points against it. press
 * and release do nothing here; subclasses override them.
 */
package com.evdero.sporttimer.lib;

public class UIButton {
	public int alpha;
	public int mX = 0;
	public int mY = 0;
	public String id = null;
	public int x;
	public int y;
	public int w;
	public int h;
	
	public UIButton(String pID, int prop[]){
		id = pID;
		x = prop[0];
		y = prop[1];
		w = prop[2];
		h = prop[3];
	}
	
	public void setMargin(int pX, int pY){
		mX = pX;
		mY = pY;
	}

	public void press(){}
	public void release(){}
	public String getID(){ return id; }
	
	public boolean isCollision(float pX, float pY){
		int tX = (int)pX;
		int tY = (int)pY;
		// Bounds are exclusive on every side and widened by the margin. With x=10, w=20 and mX=5,
		// a tap hits only when 5 < tX < 35.
		if( (tX > x-mX && tX < x+w+mX ) && ( tY > y-mY && tY < y+h+mY ) ){
			return true;
		}else{
			return false;
		}			
	}
	
}
