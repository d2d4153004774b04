/*
 * Exercises MyView directly, through touches and direct calls. Dials are dragged in steps of
 * moveGap and clamped to per-dial limits. A quick, still tap on a main dial plays the hint
 * animation. Play starts a TimerThread, and play again or a dial tap stops it. For the countdown,
 * the thread started by play is stopped, so each doTimer call made by the test is one step. The
 * final cases check the main and interval sound switches.
 */
package com.evdero.sporttimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

public class MyViewTest extends AppTest {

    @Test
    public void draggingADialStepsItFromItsValueAtTouchDownWithATick() {
        launch();
        touch(MotionEvent.ACTION_DOWN, centreX(view.circle0prop), centreY(view.circle0prop));
        // Steps count from the touch-down point and are rounded down: 2.5 gaps gives 15 + 2 = 17.
        touch(MotionEvent.ACTION_MOVE, centreX(view.circle0prop) + 2.5f * view.moveGap, centreY(view.circle0prop));
        assertEquals(17, view.time0);
        assertEquals("17", view.circleButton0.text);
        assertTrue(played(view.tickSound, R.raw.tick));

        clearSounds();
        // -0.5 gaps rounds down to -1, so the dial reads 15 - 1 = 14 and ticks.
        touch(MotionEvent.ACTION_MOVE, centreX(view.circle0prop) - 0.5f * view.moveGap, centreY(view.circle0prop));
        assertEquals(14, view.time0);
        assertTrue(played(view.tickSound, R.raw.tick));
        clearSounds();
        touch(MotionEvent.ACTION_MOVE, centreX(view.circle0prop) - 0.7f * view.moveGap, centreY(view.circle0prop));
        // -0.7 gaps also gives -1, so the value stays 14 and no new tick plays.
        assertFalse(played(view.tickSound, R.raw.tick));
        touch(MotionEvent.ACTION_UP, centreX(view.circle0prop), centreY(view.circle0prop));
        // Only on release does the target take the dragged value.
        assertEquals(14, view.targetTime0);
    }

    @Test
    public void dialsStayWithinTheirLimits() {
        launch();
        int[][] props = {view.circle0prop, view.circle1prop, view.circle2prop, view.readyCircleProp, view.restCircleProp};
        int[] start = {15, 5, 5, 0, 0};
        int[] limit = {60, 60, 30, 30, 30};
        for (int i = 0; i < props.length; i++) {
            // For dial 0: 60 + 1 - 15 + 0.5 = 46.5 steps, which rounds down to 46 and gives 61,
            // one past the limit; the dial clamps it to 60.
            drag(props[i], limit[i] + 1 - start[i] + 0.5f);
        }
        assertEquals("60 60 30 30 30", view.time0 + " " + view.time1 + " " + view.time2 + " " + view.readyTime + " " + view.restTime);
        assertEquals("30", view.restButton.text);
        for (int i = 0; i < props.length; i++) {
            // From each limit: -limit - 0.5 steps rounds down to -(limit + 1), which reaches -1
            // and clamps to 0.
            drag(props[i], -limit[i] - 1 + 0.5f);
        }
        assertEquals("0 0 0 0 0", view.time0 + " " + view.time1 + " " + view.time2 + " " + view.readyTime + " " + view.restTime);
    }

    @Test
    public void aShortTapOnAMainDialPlaysTheHintAtItsCentre() {
        launch();
        // Ready is not a main dial, so tapping it plays no hint.
        tap(view.readyCircleProp);
        assertFalse(view.handAnimator.isPlay());

        touch(MotionEvent.ACTION_DOWN, centreX(view.circle1prop), centreY(view.circle1prop));
        // Moving downTime back by 1 s turns the press into a long one, so no hint plays.
        view.downTime -= 1000;
        touch(MotionEvent.ACTION_UP, centreX(view.circle1prop), centreY(view.circle1prop));
        assertFalse(view.handAnimator.isPlay());

        // A move of handAniRadius counts as a drag, so no hint plays.
        drag(view.circle1prop, view.handAniRadius / view.moveGap);
        assertFalse(view.handAnimator.isPlay());

        tap(view.circle1prop);
        assertTrue(view.handAnimator.isPlay());
    }

    @Test
    public void playStartsTheTimerThreadAndPlayAgainOrADialStopsIt() throws Exception {
        launch();
        tap(playProp());
        assertEquals(view.CONTROL_STATUS_PLAY, view.controlStatus);
        assertTrue(view.playButton.isSelected);
        // The first thread is kept because the next play starts a new one.
        TimerThread first = view.timerThread;
        assertTrue(first.isAlive());

        tap(playProp());
        assertEquals(view.CONTROL_STATUS_STOP, view.controlStatus);
        first.join(3000);
        assertFalse(first.isAlive());

        tap(playProp());
        tap(view.circle2prop);
        assertEquals(view.CONTROL_STATUS_STOP, view.controlStatus);
        assertFalse(view.playButton.isSelected);
        view.timerThread.join(3000);
        assertFalse(view.timerThread.isAlive());
    }

    @Test
    public void doTimerCountsReadyThenCountsSetsRestAndFinishes() {
        // The saved values give seconds 1, counts 1, sets 2, ready 1 and rest 1.
        saved(1, 1, 2, 1, 1);
        launch();
        view.startTimer();
        // This stops the thread that startTimer began, so only the test's calls advance the timer.
        view.timerThread.stopThread();
        view.timerThread.interrupt();

        view.doTimer(); // ready 1 -> 0
        assertEquals("0 1 1 2", view.readyTime + " " + view.time0 + " " + view.time1 + " " + view.time2);
        assertFalse(played(view.tickSound, R.raw.tick));

        view.doTimer(); // a count's seconds
        assertEquals(0, view.time0);
        assertTrue(played(view.tickSound, R.raw.tick));

        // Stopping and playing again starts a new thread, which the next two lines stop in the
        // same way.
        tap(playProp()); // stopped midway and played again: the targets stay as set
        tap(playProp());
        view.timerThread.stopThread();
        view.timerThread.interrupt();

        view.doTimer(); // the count ends, the seconds refill
        // The count dial drops from 1 to 0, and the seconds refill to 1.
        assertEquals("1 0", view.time0 + " " + view.time1);
        assertTrue(played(view.countSound, R.raw.count));

        view.doTimer();
        view.doTimer(); // the set ends: the counts refill, a rest follows
        // After the first set, the sets dial shows 1 left and the counts refill.
        assertEquals("1 1 1", view.time0 + " " + view.time1 + " " + view.time2);
        assertEquals("1", view.circleButton2.text);
        assertTrue(view.isRest);
        assertTrue(played(view.setSound, R.raw.set));

        clearSounds();
        view.doTimer(); // the rest counts down alone, then refills
        assertFalse(view.isRest);
        // The rest refills to 1 once it has been used.
        assertEquals("1 1 1", view.restTime + " " + view.time0 + " " + view.time1);
        assertFalse(played(view.tickSound, R.raw.tick));

        // These four steps run the second set down to 0 sets, and a rest follows.
        for (int i = 0; i < 4; i++) {
            view.doTimer();
        }
        assertEquals(0, view.time2);
        assertTrue(view.isRest);
        view.doTimer(); // rest
        for (int i = 0; i < 3; i++) {
            view.doTimer();
        }
        assertEquals(view.CONTROL_STATUS_PLAY, view.controlStatus);
        clearSounds();
        // This step restores every dial to its saved target, plays the set sound and stops.
        view.doTimer(); // everything at 0: all restored, the set sound, stopped
        assertEquals("1 1 2 1 1", view.time0 + " " + view.time1 + " " + view.time2 + " " + view.readyTime + " " + view.restTime);
        assertEquals("1", view.readyButton.text);
        assertTrue(played(view.setSound, R.raw.set));
        assertEquals(view.CONTROL_STATUS_STOP, view.controlStatus);
    }

    @Test
    public void noRestFollowsASetWhenRestIsZero() {
        // With counts, ready and rest all 0, each step ends a set, so 2 sets become 1 with no
        // rest.
        saved(0, 0, 2, 0, 0);
        launch();
        view.doTimer();
        assertEquals(1, view.time2);
        assertFalse(view.isRest);

        view.isRest = true; // a rest stopped midway and its dial dragged to 0
        view.doTimer();
        view.doTimer();
        // Even with isRest set and a rest of 0, two steps still bring the sets to 0.
        assertEquals(0, view.time2);
    }

    @Test
    public void mainSoundOffSilencesEverySoundAndTheSpeech() {
        launch();
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Fires the engine's init callback with SUCCESS, so the speech can speak.
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        // The first argument is the main switch: with it off, no sound plays.
        view.setSoundProp(false, true);
        view.playSound("count");
        view.playSound("set");
        view.playSound("tick");
        // time2 is set one below its target so doTTS has a count to say; even so, it stays silent
        // while the main switch is off.
        view.time2 = view.targetTime2 - 1;
        view.doTTS();
        assertFalse(played(view.countSound, R.raw.count) || played(view.setSound, R.raw.set)
                || played(view.tickSound, R.raw.tick));
        assertNull(shadowOf(speech).getLastSpokenText());

        // With the main switch on and the interval switch off, count and set still play but the
        // tick does not.
        view.setSoundProp(true, false);
        view.playSound("count");
        view.playSound("set");
        view.playSound("tick");
        assertTrue(played(view.countSound, R.raw.count) && played(view.setSound, R.raw.set));
        assertFalse(played(view.tickSound, R.raw.tick));
    }
}
