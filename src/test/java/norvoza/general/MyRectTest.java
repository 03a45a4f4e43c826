/*
 * Checks MyRect's fitting, centring and placing on worked numbers, with every edge inclusive.
 */
package norvoza.general;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MyRectTest {
    /**
     * Compares all four edges as one string, so a failure shows the whole rectangle at once.
     */
    static void assertRect(int left, int top, int right, int bottom, MyRect rect) {
        assertEquals(left + "," + top + "," + right + "," + bottom,
                rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom);
    }

    @Test
    public void fitInToKeepsRatioAndFillsLimitingSide() {
        MyRect wide = new MyRect(0, 0, 199, 99);
        // 200 by 100 into 100 by 100: width limits, and a scale of one half gives 100 by 50, so
        // the edges are 0 to 99 and 0 to 49.
        wide.fitInTo(new MyRect(0, 0, 99, 99));
        assertRect(0, 0, 99, 49, wide);
        MyRect tall = new MyRect(0, 0, 1, 3);
        // 2 by 4 into 720 by 1280: height limits, 1280 / 4 = 320, so the width is 640 and ends at
        // 639.
        tall.fitInTo(new MyRect(0, 0, 719, 1279));
        assertRect(0, 0, 639, 1279, tall);
        MyRect capped = new MyRect(0, 0, 199, 99);
        // With the extra argument 100, the result is 100 wide rather than the 400 the box would
        // allow.
        capped.fitInTo(new MyRect(0, 0, 399, 399), 100);
        assertRect(0, 0, 99, 49, capped);
    }

    @Test
    public void alignToCenterOfKeepsSize() {
        MyRect rect = new MyRect(0, 0, 639, 639);
        // Left = (720 - 640) / 2 = 40 and top = (1280 - 640) / 2 = 320.
        rect.alignToCenterOf(new MyRect(0, 0, 719, 1279));
        assertRect(40, 320, 679, 959, rect);
    }

    @Test
    public void placeAboveAndLeftTouchWithoutOverlap() {
        MyRect sound = new MyRect(600, 1200, 719, 1279);
        MyRect help = new MyRect(0, 0, 99, 49);
        // The right edge lands at 599, one left of sound's 600; the width stays 100 and the top is
        // unchanged.
        help.placeLeft(sound);
        assertRect(500, 0, 599, 49, help);
        help.placeAbove(sound);
        assertRect(500, 1150, 599, 1199, help);
    }
}
