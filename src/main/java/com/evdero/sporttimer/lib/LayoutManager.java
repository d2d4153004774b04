package com.evdero.sporttimer.lib;

public class LayoutManager {
	/**
	 * Scales a rect {x, y, w, h} from an orgW×orgH design to the target by the smaller axis scale
	 * and centers it on the larger axis. Example: 100×100 to 200×100 gives scaleW 2, scaleH 1;
	 * {10,10,20,20} becomes {30,10,20,20}.
	 */
	public static int[] convertDensity( int orgW, int orgH, int targetW, int targetH, int[] pProp ){
	   	  float scaleW = (float)targetW / orgW;
	  	  float scaleH = (float)targetH / orgH;
	  	  
	  	  int tx, ty, tw, th; 
	  	  if( scaleW > scaleH){
	  		tx = (int)(pProp[0] * scaleW)+ 
	  			(int)( ( pProp[2] * scaleW - pProp[2] * scaleH )/2 );
	  		ty = (int)(pProp[1] * scaleH);
	  		tw = (int)(pProp[2] * scaleH);
	  		th = (int)(pProp[3] * scaleH);
	  	  }else{
	  		tx = (int)(pProp[0] * scaleW);
	  		ty = (int)(pProp[1] * scaleH)+
	  			(int)( ( pProp[3] * scaleH - pProp[3] * scaleW )/2 );
	  		tw = (int)(pProp[2] * scaleW);
	  		th = (int)(pProp[3] * scaleW);	  
	  	  }

		  int[] resultArray = {tx, ty, tw, th}; 
		  return resultArray;
	}
	
	/**
	 * Returns the smaller of the two axis scales. A zero orgW or orgH gives an infinite or NaN
	 * scale.
	 */
	public static float getDensity(int orgW, int orgH, int targetW, int targetH ){
	   	  float scaleW = (float)targetW / orgW;
	  	  float scaleH = (float)targetH / orgH;  	  
	  	  System.out.println(scaleH);  	  
	  	  System.out.println(scaleW);
		  
		  float scale = scaleW;
		  if ( scaleW > scaleH ) scale = scaleH; 
		  return scale;
	}

	/**
	 * Modifies pProp in place; integer division may leave it one pixel off center.
	 */
	public static void alignCenterX(int[] pProp, int sw){
		int centerX = sw/2;
 		int halfW = pProp[2]/2;
 		pProp[0] = centerX - halfW;
 	}
	
}
