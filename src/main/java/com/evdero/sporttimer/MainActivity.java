/*
 * Hosts the timer screen. onCreate wires up the custom MyView, the phone-call receiver, a
 * background chosen by orientation, keep-screen-on and a banner ad, and the lifecycle callbacks
 * then forward to these pieces. onResume pushes the sound preferences into MyView, and onStop asks
 * it to save its values. onDestroy undoes both the receiver registration and the telephony
 * listener. A ringing call reaches phoneCalledHandler through CustomBroadcastReceiver and stops
 * the timer.
 */
package com.evdero.sporttimer;

import android.app.Activity;
import android.app.Fragment;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MainActivity extends Activity {
	private AdView adView;
    private CustomBroadcastReceiver phoneReceiver;
    private MainActivity self;
    
    // Navigation bar variable
	private String[] navItems = {"SETTING", "ABOUT"};
	private Fragment myFragment;
	private ListView listView;
	private DrawerLayout drawerLayout;
	private FrameLayout frameLayout;
	private ActionBarDrawerToggle drawerToggle;
	
	private MyView myView = null;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        
        self = this;
        // myView must be set before the receiver is registered below, because a ringing call calls
        // phoneCalledHandler, which dereferences myView.
        myView = findViewById(R.id.myView);
        myView.setTop(this);
        
        // Sends one app-view hit under the screen name main_page on each onCreate.
        Tracker t = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("main_page");
        t.send(new HitBuilders.AppViewBuilder().build());
        
        System.out.println("============>onCreate");
        
        // New CustomReceiver and register event to phoneReceiver
        phoneReceiver = new CustomBroadcastReceiver();
        phoneReceiver.setTop(this);
    	// Registered at runtime, so broadcasts arrive only between here and the unregister call in
    	// onDestroy.
    	IntentFilter phoneFilter = new IntentFilter("android.intent.action.PHONE_STATE");
        registerReceiver(phoneReceiver, phoneFilter);
    		
		// set Background
		LinearLayout layout = findViewById(R.id.mainLayout);
        // The background is picked only here. onConfigurationChanged just logs, so an orientation
        // change delivered there keeps the background chosen at creation.
        if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        	layout.setBackgroundResource(R.drawable.sd_bg_portrait);
        } else {
        	layout.setBackgroundResource(R.drawable.sd_bg_landscape);
        }
		
        // Set Screen Light On Always
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		//=========== AD settings
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.SMART_BANNER);
        layout.addView(adView);
		
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
	}
	
	// Stops the timer when a phone call comes in
	public void phoneCalledHandler(){
		myView.stopTimer();
	}

	@Override
	protected void onStart() {		
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
    protected void onPause() {
        super.onPause();
		// adView is created unconditionally in onCreate, so it is non-null in pause and resume.
		adView.pause();
		System.out.println("=======>>>>>>onPause");
	}

	@Override
    protected void onStop() {
		super.onStop();
		System.out.println("=======>>>>>>onStop");
		// Values are saved every time the activity leaves the screen, not only when it is
		// destroyed.
		myView.saveValue();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	@Override
    protected void onDestroy() {
		System.out.println("=======>>>>>>onDestory"); 
		if(adView != null){
			adView.destroy();
		}
		// Unregistering the receiver alone is not enough. The listener is registered with
		// TelephonyManager, not with the activity, so it must be switched to LISTEN_NONE or it
		// would keep calling into this activity.
		if(phoneReceiver != null){
			unregisterReceiver(phoneReceiver);
			if(phoneReceiver.listener != null){
				((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneReceiver.listener, PhoneStateListener.LISTEN_NONE);
			}
		}
		super.onDestroy();
	}
	
	@Override
    protected void onResume() {
		super.onResume();
		adView.resume();
		// Both flags default to true when nothing has been saved. They are re-read on every
		// resume, so changes saved while the activity was paused take effect on return.
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		boolean isMainSound = pref.getBoolean("isMainSound", true);
		boolean isIntervalSound = pref.getBoolean("isIntervalSound", true);
		myView.setSoundProp(isMainSound, isIntervalSound);
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        System.out.println("===================onConfigurationChanged");
        // Only logs the new orientation; no layout or background change happens here.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        	System.out.println("MainActivity>Portrait");
        }else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	System.out.println("MainActivity>Landscape");
        }
    }
	
}
