/*
 * Launches Zen15 and checks its view tree and the start screen it opens on.
 */
package norvoza.zen15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.google.ads.AdView;

import org.junit.Test;

public class StartTest extends ZenTestBase {
    @Test
    public void launcherActivityShowsStartScreen() {
        Zen15 activity = start();
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The content frame's first child is a frame holding ZenView first and the ad banner
        // second, drawn over it.
        FrameLayout frame = (FrameLayout) content.getChildAt(0);
        assertSame(view, frame.getChildAt(0));
        assertTrue(frame.getChildAt(1) instanceof AdView);
        // The view fills the 720 by 1280 pixel screen that the test runs with.
        assertEquals(720, view.getWidth());
        assertEquals(1280, view.getHeight());
        assertTrue(view.currStartScreen);
        assertNotNull(ZenView.MainScreen.board);
    }
}
