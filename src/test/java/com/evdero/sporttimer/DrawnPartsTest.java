/*
 * Renders two frame-driven animations onto an off-screen 400x400 bitmap and counts frames. One
 * case checks the hint animation's step table and how many render calls it plays for. The other
 * checks that a dial's fade-out holds for its frame count and ignores a second start.
 */
package com.evdero.sporttimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class DrawnPartsTest extends AppTest {
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
    private final Paint paint = new Paint();

    @Test
    @Config(qualifiers = "w320dp-h470dp-mdpi")
    public void theHintScalesItsMovesAndRunsEachStepForItsFrames() {
        launch();
        int[][] steps = view.handAnimator.sequence;
        // Step 1's distance is 150 multiplied by ds and truncated to int, on a small mdpi screen.
        assertEquals((int) (150 * view.ds), steps[1][1]);
        assertEquals(20, steps[1][0]);
        assertEquals(255, steps[0][3]);

        // With the steps above, 135 render calls still leave it playing and the 136th ends it.
        view.playHandAnimator(200, 200);
        // Each step takes its frame count plus one frame to load the next step.
        for (int i = 0; i < 135; i++) {
            view.handAnimator.render(canvas, paint);
        }
        assertTrue(view.handAnimator.isPlay());
        view.handAnimator.render(canvas, paint);
        assertFalse(view.handAnimator.isPlay());
    }

    @Test
    public void aDialFadeOutHoldsForItsFramesAndIsNotRestarted() {
        launch();
        view.circleButton0.fadeOut(20);
        // A second fadeOut while one is running is ignored, so the count stays at 20 rather than
        // 5.
        view.circleButton0.fadeOut(5);
        assertEquals(20, view.circleButton0.fadeOutCount);
        for (int i = 0; i < 20; i++) {
            view.circleButton0.render(canvas, paint);
        }
        assertTrue(view.circleButton0.isFadeOut);
        // Twenty renders keep the fade-out on, and the twenty-first clears it.
        view.circleButton0.render(canvas, paint);
        assertFalse(view.circleButton0.isFadeOut);
    }
}
