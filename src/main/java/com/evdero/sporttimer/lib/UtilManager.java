/*
 * Static helpers: a point-to-point measure, in-place scaling of an int array, the current time in
 * milliseconds and the device's language code.
 */
package com.evdero.sporttimer.lib;

import android.content.res.Resources;

import java.util.Locale;

public class UtilManager {
	public static float getDistance(float mx, float my, float tx, float ty){
		// The square root of a square is the absolute value, so this returns |dx| + |dy|; for
		// example, (0,0) to (3,4) gives 7.
		double tDistance = Math.sqrt( (tx-mx) * (tx-mx) ) + Math.sqrt( (ty-my) * (ty-my) );
		return (float)tDistance;
	}
	
	public static void applyDensity(int[] pArray, float density ){
		for(int i=0; i<pArray.length; i++){
			// Truncates toward zero after scaling: 15 × 1.5 = 22.5 becomes 22.
			pArray[i] = (int)( pArray[i] * density );
		}
	}
	
	public static long getCurrentTimestamp(){
		return System.currentTimeMillis();
	}
	
	public static String getCurrentLanguage(Resources pRes){
		Locale systemLocale = pRes.getConfiguration().locale;
		return systemLocale.getLanguage();
	}
}
