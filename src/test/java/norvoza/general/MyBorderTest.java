/*
 * Checks where a border of width 10 puts its four corner squares and four edge strips around an
 * inclusive rectangle.
 */
package norvoza.general;

import static norvoza.general.MyRectTest.assertRect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyBorderTest {
    @Test
    public void frameSurroundsRect() {
        MyGraphics.assets = RuntimeEnvironment.getApplication().getAssets();
        MyBorder border = new MyBorder("shade", new MyRect(100, 200, 299, 399), 10);
        // Coordinates are inclusive. The rect starts at 100, so the left side spans 90 to 99; it
        // ends at 299, so the right side spans 300 to 309.
        assertRect(90, 190, 99, 199, border.ltCornerRect);
        assertRect(300, 400, 309, 409, border.rbCornerRect);
        assertRect(100, 190, 299, 199, border.tLineRect);
        assertRect(100, 400, 299, 409, border.bLineRect);
        assertRect(90, 200, 99, 399, border.lLineRect);
        assertRect(300, 200, 309, 399, border.rLineRect);
        assertRect(300, 190, 309, 199, border.rtCornerRect);
        assertRect(90, 400, 99, 409, border.lbCornerRect);
    }
}
