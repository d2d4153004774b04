/*
 * Drives MainActivity through its lifecycle with ActivityController and checks what the activity
 * wires up. The layout puts the dial view above the banner, picks a background per orientation,
 * keeps the screen on and registers a CustomBroadcastReceiver. Tests also cover the analytics
 * hits, dial values that last from one launch to the next, the settings screen and its effect on
 * resume, and a call state that stops the timer. The last test checks what pause, resume,
 * detaching and destroy release.
 */
package com.evdero.sporttimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Map;

public class MainActivityTest extends AppTest {

    private LinearLayout layout() {
        return activity.findViewById(R.id.mainLayout);
    }

    private AdView banner() {
        // The banner is expected as the layout's second child, after MyView at index 0.
        return (AdView) layout().getChildAt(1);
    }

    private Tracker tracker() {
        // MyApplication caches trackers, so this is the same tracker the activity sent to; the
        // stub keeps every hit in memory, so hits add up over a test.
        return ((MyApplication) activity.getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
    }

    private boolean receiverRegistered() {
        // The receiver counts as registered if any wrapper Robolectric lists for the application
        // holds a CustomBroadcastReceiver.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver() instanceof CustomBroadcastReceiver) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startShowsTheDialsAboveTheLoadedBannerAndRegistersTheReceiver() {
        // These values (20, 6, 4, 3, 2) are checked below against the five dial texts.
        saved(20, 6, 4, 3, 2);
        launch();

        assertSame(view, layout().getChildAt(0));
        assertTrue(banner().isLoaded());
        assertEquals(R.drawable.sd_bg_portrait, shadowOf(layout().getBackground()).getCreatedFromResId());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(receiverRegistered());
        // The first hit is expected to carry "main_page", the screen name the stub Tracker adds to
        // each hit it is sent.
        assertEquals("main_page", tracker().getHits().get(0).get("screen"));

        assertEquals("20", view.circleButton0.text);
        assertEquals("6", view.circleButton1.text);
        assertEquals("4", view.circleButton2.text);
        assertEquals("3", view.readyButton.text);
        assertEquals("2", view.restButton.text);
        assertEquals((int) (136 * view.ds), view.circleButton0.w);
        // Message 0 is already queued on the view's handler once the start has finished.
        assertTrue(view.myHandler.hasMessages(0));
        assertTrue(view.getHeight() > 0);
        // The banner's top meets the view's bottom, so the two sit flush with no gap.
        assertEquals(view.getBottom(), banner().getTop());
    }

    @Test
    @Config(qualifiers = "+land")
    public void landscapeUsesTheLandscapePositionsAndBackground() {
        launch();

        assertEquals(R.drawable.sd_bg_landscape, shadowOf(layout().getBackground()).getCreatedFromResId());
        // The orientation qualifier alone selects the landscape direction and its background.
        assertEquals(view.DIRECTION_LANDSCAPE, view.direction);
        // In landscape the three main dials stand side by side.
        assertEquals(view.circle0prop[1], view.circle2prop[1]);
        assertTrue(view.circle0prop[0] < view.circle1prop[0] && view.circle1prop[0] < view.circle2prop[0]);
    }

    @Test
    public void settingsButtonOpensTheSettingsWhoseSwitchesApplyOnResume() {
        launch();
        // Play is tapped first, so the settings tap is also expected to stop the running timer
        // (asserted next).
        tap(playProp());
        tap(view.settingProp);

        assertEquals(view.CONTROL_STATUS_STOP, view.controlStatus);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        // The last hit is the settings click: an event with category "myView", action "click" and
        // label "setting".
        Map<String, String> event = tracker().getHits().get(tracker().getHits().size() - 1);
        assertEquals("event myView click setting",
                event.get("type") + " " + event.get("category") + " " + event.get("action") + " " + event.get("label"));

        // The activity is built from the started intent; both switches start checked.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        CheckBoxPreference main = (CheckBoxPreference) settings.findPreference("isMainSound");
        assertTrue(main.isChecked());
        assertTrue(((CheckBoxPreference) settings.findPreference("isIntervalSound")).isChecked());
        // Unchecking persists the switch, so pause then resume lets the activity read it again.
        main.setChecked(false);

        controller.pause().resume();
        assertFalse(view.isMainSound);
        view.doTimer();
        // With the main sound off, a timer step plays no tick.
        assertFalse(played(view.tickSound, R.raw.tick));
    }

    @Test
    public void stoppedValuesComeBackOnTheNextLaunch() throws Exception {
        launch();
        // Values change from the one at touch down: time0 goes from 15 to 18, and ready from 0 to
        // 2.
        drag(view.circle0prop, 3);
        drag(view.readyCircleProp, 2);
        controller.pause().stop();

        // Stop has already written the values to "pref"; this is checked before destroy.
        assertEquals(18, activity.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("time0", 0));
        controller.destroy();
        launch();
        assertEquals("18", view.circleButton0.text);
        assertEquals("2", view.readyButton.text);
    }

    @Test
    public void ringingStopsTheRunningTimer() throws Exception {
        launch();
        tap(playProp());
        assertEquals(view.CONTROL_STATUS_PLAY, view.controlStatus);

        for (int i = 0; i < 3; i++) {
            // Even after three phone-state broadcasts, the test expects just one "ringing" log
            // line when the call state changes once.
            activity.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        }
        idle();
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");

        assertEquals(view.CONTROL_STATUS_STOP, view.controlStatus);
        // The join waits up to 3 s for the thread to end after the stop.
        view.timerThread.join(3000);
        assertFalse(view.timerThread.isAlive());
        assertEquals(1, ringings());

        controller.pause().stop().destroy(); // the listener goes with the activity
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        // After destroy, a second ringing state logs nothing, so the count stays at 1.
        assertEquals(1, ringings());
    }

    private long ringings() {
        // Counts the log lines under tag "ghi" whose message contains "ringing".
        return ShadowLog.getLogsForTag("ghi").stream().filter(l -> l.msg.contains("ringing")).count();
    }

    @Test
    public void lifecyclePassesToTheBannerAndReleasesWhatTheStartTook() {
        launch();
        AdView banner = banner();
        controller.pause();
        assertTrue(banner.isPaused());
        controller.resume();
        assertFalse(banner.isPaused());

        // This is the speech engine created during launch, kept so its shutdown can be checked
        // later.
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        tap(playProp());
        assertTrue(view.myHandler.hasMessages(0));
        // Detaching the view is expected to stop the timer, drop the queued message 0 and shut
        // down the speech engine.
        layout().removeView(view);
        assertEquals(view.CONTROL_STATUS_STOP, view.controlStatus);
        assertFalse(view.myHandler.hasMessages(0));
        assertTrue(shadowOf(speech).isShutdown());

        controller.pause().stop().destroy();
        // Destroy reaches the banner and unregisters the receiver.
        assertTrue(banner.isDestroyed());
        assertFalse(receiverRegistered());
    }
}
