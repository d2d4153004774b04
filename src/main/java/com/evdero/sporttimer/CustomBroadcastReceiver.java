/*
 * Relays incoming phone calls to the activity. The first PHONE_STATE broadcast registers a
 * call-state listener with TelephonyManager. From then on, every transition to RINGING goes
 * through doCalled to MainActivity.phoneCalledHandler. setTop must run before any call rings,
 * because doCalled dereferences top.
 */
package com.evdero.sporttimer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class CustomBroadcastReceiver extends BroadcastReceiver  {
	public MainActivity	top = null;
	PhoneStateListener listener = null;
	
	public void setTop(Activity pTop){
		// pTop must be a MainActivity, or this cast throws ClassCastException.
		top = (MainActivity)pTop;
	}
	
	public void doCalled(){
		top.phoneCalledHandler();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
        // One listener, registered on the first broadcast, serves every later one; MainActivity
        // removes it on destroy.
        if(listener != null){
        	return;
        }
        TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The listener is kept in a package-visible field so that MainActivity.onDestroy can
        // detach it from TelephonyManager.
        listener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
            	Log.i("ghi", "     phone call state changed");
                if (state == TelephonyManager.CALL_STATE_RINGING){
                	Log.i("ghi", "     ringing " + incomingNumber);
                    System.out.println("$$$$$$$$$$phone called>");
        			doCalled();
                }
                // Only RINGING triggers the handler; OFFHOOK and IDLE are just logged and passed
                // to the superclass.
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        tmgr.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
	}

}
