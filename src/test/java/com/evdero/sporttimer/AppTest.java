/*
 * Base for the Robolectric tests, which drive MainActivity and its MyView. launch builds the
 * activity, finds the view and runs the main looper's queued work. saved seeds the "pref" file, so
 * it only has an effect when it is called before launch. The touch helpers send synthetic
 * MotionEvents straight to the view's onTouchEvent, aimed at the centre of a prop array read as x,
 * y, width, height. The sound helpers read or reset the SoundPool shadows' record of played
 * resources.
 */
package com.evdero.sporttimer;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Launches MainActivity as the manifest joins it and touches MyView where a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    MyView view;

    void launch() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // view is laid out before the test looks at it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        view = activity.findViewById(R.id.myView);
        // Without this, messages that the start posted to the main looper would still be waiting
        // when the assertions run.
        idle();
    }

    /** Saves dial values under "pref" before the launch, as an earlier run would have. */
    void saved(int time0, int time1, int time2, int ready, int rest) {
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0).edit()
                .putInt("time0", time0).putInt("time1", time1).putInt("time2", time2)
                .putInt("ready", ready).putInt("rest", rest).commit();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time share one timestamp, and the meta state is 0.
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    void tap(int[] prop) {
        touch(MotionEvent.ACTION_DOWN, centreX(prop), centreY(prop));
        touch(MotionEvent.ACTION_UP, centreX(prop), centreY(prop));
    }

    /** Presses the dial and drags it sideways by the given number of steps, then lets go. */
    void drag(int[] prop, float steps) {
        touch(MotionEvent.ACTION_DOWN, centreX(prop), centreY(prop));
        // The offset is steps times moveGap pixels, so drag(prop, 2.5f) releases 2.5 gaps to the
        // right of the centre; a negative count drags left.
        touch(MotionEvent.ACTION_MOVE, centreX(prop) + steps * view.moveGap, centreY(prop));
        touch(MotionEvent.ACTION_UP, centreX(prop) + steps * view.moveGap, centreY(prop));
    }

    static float centreX(int[] prop) {
        // Reads prop as {x, y, w, h}, so {10, 20, 100, 50} gives 10 + 50 = 60.
        return prop[0] + prop[2] / 2f;
    }

    static float centreY(int[] prop) {
        return prop[1] + prop[3] / 2f;
    }

    int[] playProp() {
        return new int[]{view.playButton.x, view.playButton.y, view.playButton.w, view.playButton.h};
    }

    boolean played(SoundPool pool, int resId) {
        // Stays true until clearSounds resets the record, so tests clear it before checking that a
        // later step plays nothing.
        return shadowOf(pool).wasResourcePlayed(resId);
    }

    void clearSounds() {
        shadowOf(view.countSound).clearPlayed();
        shadowOf(view.setSound).clearPlayed();
        shadowOf(view.tickSound).clearPlayed();
    }
}
