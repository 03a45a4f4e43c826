/*
 * Gives the game tests a launched Zen15 and finger-like touches. Before each test, setUpHost
 * resets static game flags and sets up the simulated MediaPlayer. start() builds a fresh activity
 * and records its ZenView. The touch and tap helpers then send MotionEvents at points or rectangle
 * centres through that view. start() must run before any touch helper, since those helpers use its
 * view.
 */
package norvoza.zen15;

import android.graphics.Rect;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import norvoza.general.MyGraphicItem;

/** Starts Zen15 as its host does and touches ZenView as a finger does. */
@RunWith(RobolectricTestRunner.class)
public abstract class ZenTestBase {
    ActivityController<Zen15> controller;
    ZenView view;

    @Before
    public void setUpHost() {
        // The host tells MediaPlayer about the media; static game state outlives a test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // With ASSERT, a MediaPlayer call made in the wrong state fails the test instead of being
        // ignored.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        // These statics survive between tests in one process. Resetting them means each test
        // starts with no ended game, no open help and no move animation.
        ZenView.MainScreen.theEnd = false;
        ZenView.MainScreen.showHelp = false;
        ZenView.MainScreen.HelpViewer.state = ZenView.MainScreen.HelpViewer.IDLE;
        ZenView.MainScreen.moveAnimation = false;
    }

    Zen15 start() {
        controller = Robolectric.buildActivity(Zen15.class).setup();
        view = controller.get().zenView;
        return controller.get();
    }

    void touch(int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    void touch(int action, Rect rect) {
        touch(action, rect.centerX(), rect.centerY());
    }

    void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    void tap(Rect rect) {
        tap(rect.centerX(), rect.centerY());
    }

    void tap(MyGraphicItem item) {
        tap(item.boundsRect);
    }

    void tapStone(int stone) {
        tap(ZenView.MainScreen.getStoneRect(stone));
    }

    /** A touch away from the buttons; its ACTION_UP reaches the main screen too. */
    void leaveStartScreen() {
        tap(360, 640);
    }
}
