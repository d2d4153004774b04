/*
 * On its own thread, calls myView.doTimer() roughly once per second until stopThread clears the
 * volatile flag. Exceptions, including interrupts, are swallowed and the loop continues.
 */
package com.evdero.sporttimer;

public class TimerThread extends Thread {
    private volatile boolean isRun = false;
	private MyView myView;
    
    public TimerThread(MyView _myView){
    	isRun = true;
    	myView = _myView;
    }
    
    public void stopThread(){
    	isRun = false;
    }
    
    @Override
    public void run() {
    	while(isRun){
	    	try {
	    		Thread.sleep(1000);
	    		myView.doTimer();
	 		} catch (Exception e) {
	 		}
    	}
    }
}
