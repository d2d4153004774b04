/*
 * Wraps Android TextToSpeech. The constructor starts the engine asynchronously, and onInit later
 * picks a voice and records whether speech works in canSpeak and in which language in canLanguage.
 * Korean is attempted only when the given code is "ko" and the engine reports Korean as
 * LANG_AVAILABLE. Otherwise, or if setting Korean fails, US English is tried. Until onInit runs,
 * canSpeak is false and canLanguage is null, so callers should check getCanSpeak before relying on
 * speak.
 */
package com.evdero.sporttimer.lib;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import java.util.List;
import java.util.Locale;

public class TTS implements TextToSpeech.OnInitListener {
	public List<Locale> localeList; 
	private String phoneLanguage = null;
	public boolean canSpeak = false;
	public String canLanguage = null;
	private TextToSpeech myTTS;

	public TTS( Activity pTop, String pLanguage ){
		
		phoneLanguage = pLanguage;
		
		// onInit is called back on this object after the engine finishes starting, not during the
		// constructor.
		myTTS = new TextToSpeech(pTop.getApplicationContext(), this);
	}

	public boolean getCanSpeak(){
		return canSpeak;
	}
	
	public String getCanLanguage(){
		return canLanguage;
	}
	
	public void speak(String pStr){
		// QUEUE_FLUSH drops anything still playing or queued, so the newest text replaces older
		// speech.
		myTTS.speak(pStr, TextToSpeech.QUEUE_FLUSH, null);
	}
	
	public void destory(){
        System.out.println("===============TTS>destory()");   
		if (myTTS != null) {
			// After shutdown the engine cannot be reused; a new TTS must be built to speak again.
			myTTS.stop();
			myTTS.shutdown();
		}
	}
	
	@Override
	public void onInit(int initStatus) {
		
		System.out.println("tts>phoneLanguage>"+phoneLanguage);
		
		if (initStatus == TextToSpeech.SUCCESS) {
		
		// phoneLanguage must be non-null here, and it is compared as a bare language code such as
		// "ko".
		if( phoneLanguage.equals("ko") ) {	
			// Only an exact LANG_AVAILABLE counts. Any other result, including
			// LANG_COUNTRY_AVAILABLE, sends Korean users straight to the English branch.
			if (myTTS.isLanguageAvailable(Locale.KOREAN) == TextToSpeech.LANG_AVAILABLE) {
	    		int result = myTTS.setLanguage(Locale.KOREAN);
	    		if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
	    			// Korean voice unusable, fall back to US English
	    			int nextResult = myTTS.setLanguage(Locale.US);
	    			if (nextResult == TextToSpeech.LANG_MISSING_DATA || nextResult == TextToSpeech.LANG_NOT_SUPPORTED) {
	    				canSpeak = false;
	    				canLanguage = null;
	    				System.out.println("tts>0");
	    			}else{
	    				canSpeak = true;
	    				canLanguage = "en";
	    				System.out.println("tts>1");
	    			}
	    		} else {
	            	canSpeak = true;
	            	canLanguage = "ko";
	            	System.out.println("tts>2");
	    		}
			} else {
	    		int result = myTTS.setLanguage(Locale.US);
	    		if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
	    			canSpeak = false;
	    			canLanguage = null;
	    			System.out.println("tts>3");
	    		} else {
	    			canSpeak = true;
	    			canLanguage = "en";
	    			System.out.println("tts>4");
	    		}
			}
		} else {
    		int result = myTTS.setLanguage(Locale.US);
    		
    		if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
    			canSpeak = false;
    			canLanguage = null;
    			System.out.println("tts>5");
    		} else {
    			canSpeak = true;
    			canLanguage = "en";
    			System.out.println("tts>6");
    		}
		}
		
		} else if (initStatus == TextToSpeech.ERROR) {
			// On ERROR the flags end up the same as their initial values, so no voice is ever
			// reported.
			canSpeak = false;
			canLanguage = null;
		}
	}

}
