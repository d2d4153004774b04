/*
 * Plain JUnit checks, without Robolectric, of two helpers in lib: UIButton hit-testing with
 * margins and LayoutManager's scaling of a rectangle to a screen.
 */
package com.evdero.sporttimer.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HitAndLayoutTest {

    @Test
    public void aButtonIsHitInsideItsBoundsWidenedByItsMargin() {
        UIButton button = new UIButton("b", new int[]{10, 10, 20, 20});
        // Hits are strict: x must lie in (10-5, 10+20+5) = (5, 35) and y in (10-3, 10+20+3) = (7,
        // 33), so the edges 5, 35, 7 and 33 miss.
        button.setMargin(5, 3);
        assertTrue(button.isCollision(6, 8) && button.isCollision(34, 32));
        assertFalse(button.isCollision(5, 20) || button.isCollision(35, 20));
        assertFalse(button.isCollision(20, 7) || button.isCollision(20, 33));
    }

    @Test
    public void layoutScalesByTheSmallerAxisAndCentresOnTheLargerOne() {
        int[] rect = {10, 10, 20, 20};
        // The 20x20 size is kept and only the position on the larger axis moves, from 10 to 30.
        assertArrayEquals(new int[]{30, 10, 20, 20}, LayoutManager.convertDensity(100, 100, 200, 100, rect));
        assertArrayEquals(new int[]{10, 30, 20, 20}, LayoutManager.convertDensity(100, 100, 100, 200, rect));
        // The scale is the smaller ratio: 360/720 = 0.5 against 1280/1280 = 1 gives 0.5.
        assertEquals(0.5f, LayoutManager.getDensity(720, 1280, 360, 1280), 0f);
        assertEquals(0.5f, LayoutManager.getDensity(720, 1280, 720, 640), 0f);
    }
}
