/*
 * Feeds raw touch events to a MyButton and watches the bitmap it shows and a click counter,
 * checking that a click counts only when the finger lifts inside the button.
 */
package norvoza.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyButtonTest {
    Bitmap idle = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
    Bitmap pressed = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
    int[] clicks = new int[1];
    MyButton button = new MyButton(idle, pressed, () -> clicks[0]++);

    boolean event(int action, int x, int y) {
        // Each event has down time and event time 0 and no meta state; the result is whatever the
        // button reports as handled.
        return button.handleTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void pressSlideOutAndReleaseOutsideGivesNoClick() {
        assertTrue(event(MotionEvent.ACTION_DOWN, 10, 10));
        assertSame(pressed, button.bitmap);
        // x 200 lies beyond the 100-pixel-wide bitmaps, so sliding out drops the pressed look and
        // the move is not claimed.
        assertFalse(event(MotionEvent.ACTION_MOVE, 200, 10));
        assertSame(idle, button.bitmap);
        assertTrue(event(MotionEvent.ACTION_UP, 200, 10));
        assertEquals(0, clicks[0]);
        // A new press that starts outside the button is not claimed.
        assertFalse(event(MotionEvent.ACTION_DOWN, 200, 10));
    }

    @Test
    public void releaseInsideClicks() {
        event(MotionEvent.ACTION_DOWN, 10, 10);
        assertTrue(event(MotionEvent.ACTION_UP, 20, 20));
        assertSame(idle, button.bitmap);
        assertEquals(1, clicks[0]);
    }
}
