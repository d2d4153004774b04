package com.evdero.sporttimer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The start: runs MainActivity as the host would, so the app's own output shows. It asserts
 * nothing and its name keeps surefire's default patterns from taking it for a test.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Each lifecycle step is called as the host would call it; visible() attaches the window
        // so the views get measured.
        controller.create().start().resume().visible();
        // Runs 100 ms of posted main-looper work, layout included, before the heights are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MyView view = controller.get().findViewById(R.id.myView);
        System.out.println("start> dials " + view.time0 + " " + view.time1 + " " + view.time2
                + " ready " + view.readyTime + " rest " + view.restTime
                + ", view height " + view.getHeight() + ", banner height "
                + ((ViewGroup) controller.get().findViewById(R.id.mainLayout)).getChildAt(1).getHeight());
        controller.pause().stop().destroy();
    }
}
