/*
 * Plays Zen15 through simulated touches and checks the static main screen and the board. It covers
 * ads, portrait and landscape layout, which taps move stones, ending and restarting a game, help
 * paging, saving on pause and restoring, and locale-based image names.
 */
package norvoza.zen15;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;

import norvoza.zen15.ZenView.MainScreen;

public class GameTest extends ZenTestBase {
    static final int[] SOLVED = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};

    int[] board() {
        // A copy, so that later moves do not change a snapshot taken for comparison.
        return view.fifteen.stoneLocations.clone();
    }

    /** The restart animation shuffles on a Timer thread, 10 frames 5 ms apart. */
    static void awaitRestart() throws InterruptedException {
        // Polls every 10 ms and gives up after 200 tries, about 2 s, unless the tenth frame is
        // reached first.
        for (int wait = 0; wait < 200 && MainScreen.restartAnim.currFrame < 10; wait++)
            Thread.sleep(10);
        Thread.sleep(50);
    }

    @Test
    public void touchLeavesStartScreenAndHidesAds() {
        start();
        assertEquals(View.VISIBLE, Zen15.adView.getVisibility());
        leaveStartScreen();
        assertFalse(view.currStartScreen);
        assertEquals(View.INVISIBLE, Zen15.adView.getVisibility());
    }

    void assertBoardSquareAndCentred() {
        Rect board = MainScreen.board.boundsRect;
        assertEquals(board.width(), board.height());
        assertEquals(view.getWidth() / 2, board.centerX(), 1);
        assertEquals(view.getHeight() / 2, board.centerY(), 1);
        // The frame round the board, 1/32 of its width, stays on the screen.
        assertTrue(Math.min(board.left, board.top) >= board.width() / 32);
    }

    @Test
    public void portraitLayout() {
        start();
        Rect board = MainScreen.board.boundsRect;
        Rect help = MainScreen.btHelp.boundsRect;
        Rect sound = MainScreen.btSoundOn.boundsRect;
        // Portrait: restart sits above the board, and help and sound sit side by side below it
        // with no gap.
        assertTrue(MainScreen.btRestart.boundsRect.bottom <= board.top);
        assertEquals(sound.left, help.right);
        assertTrue(help.top >= board.bottom && sound.top >= board.bottom);
        assertBoardSquareAndCentred();
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-xhdpi")
    public void landscapeLayout() {
        start();
        Rect board = MainScreen.board.boundsRect;
        Rect help = MainScreen.btHelp.boundsRect;
        Rect sound = MainScreen.btSoundOn.boundsRect;
        // At xhdpi one dp is two pixels, so 640 dp gives a width of 1280.
        assertEquals(1280, view.getWidth());
        // Landscape: restart sits left of the board, and help is stacked over sound to its right.
        assertTrue(MainScreen.btRestart.boundsRect.right <= board.left);
        assertEquals(sound.top, help.bottom);
        assertTrue(help.left >= board.right && sound.left >= board.right);
        assertBoardSquareAndCentred();
    }

    @Test
    public void tapMovesOnlyStoneBesideFreeCell() {
        start();
        leaveStartScreen();
        // On the solved board the free cell is 15, so stone 14 moves there and stone 15 takes cell
        // 14; stone 0 is far away and stays.
        tapStone(14);
        assertEquals(15, view.fifteen.getStoneLocation(14));
        assertEquals(14, view.fifteen.getStoneLocation(15));
        int[] before = board();
        tapStone(0);
        assertArrayEquals(before, board());

        // Free cell 4 starts row 1 and stone 3 ends row 0, so although their cells are
        // consecutive, the tap must not move it.
        int[] rowEdge = {0, 1, 2, 3, 15, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 4};
        view.fifteen.specInit(rowEdge);
        tapStone(3);
        assertArrayEquals(rowEdge, board());
    }

    @Test
    public void lastMoveEndsGame() throws InterruptedException {
        start();
        leaveStartScreen();
        view.fifteen.preEndInit();
        tapStone(13);
        assertFalse(MainScreen.theEnd);
        tapStone(14);
        assertTrue(MainScreen.theEnd);
        // Once the game has ended, further taps leave the board alone.
        int[] end = board();
        tapStone(14);
        assertArrayEquals(end, board());
        tap(MainScreen.btRestart);
        assertFalse(MainScreen.theEnd);
        // Waits for the shuffle thread so that it cannot change static state during the next test.
        awaitRestart();
    }

    @Test
    public void restartShufflesBoard() throws InterruptedException {
        start();
        leaveStartScreen();
        MainScreen.theEnd = true;
        tap(MainScreen.btRestart);
        assertFalse(MainScreen.theEnd);
        awaitRestart();
        assertEquals(10, MainScreen.restartAnim.currFrame);
        int[] sorted = board();
        // Sorted, the board holds 0 to 15 once each, so the shuffle only permuted stones;
        // unsorted, it differs from that order.
        Arrays.sort(sorted);
        assertArrayEquals(SOLVED, sorted);
        assertNotEquals(Arrays.toString(sorted), Arrays.toString(board()));
    }

    @Test
    public void helpShowsTwoPagesAndClosingTapMovesNothing() {
        start();
        leaveStartScreen();
        tap(MainScreen.btHelp);
        assertTrue(MainScreen.showHelp);
        assertSame(MainScreen.HelpViewer.helpScreen0, MainScreen.HelpViewer.currHelpScreen);
        int[] before = board();
        // While help is open, a tap on a stone turns the page instead of moving the stone.
        tapStone(14);
        assertSame(MainScreen.HelpViewer.helpScreen1, MainScreen.HelpViewer.currHelpScreen);
        // The closing finger goes down on a stone and lifts on the help button.
        touch(MotionEvent.ACTION_DOWN, MainScreen.getStoneRect(14));
        touch(MotionEvent.ACTION_UP, MainScreen.btHelp.boundsRect);
        assertFalse(MainScreen.showHelp);
        assertArrayEquals(before, board());
    }

    @Test
    public void pauseSavesAndNewActivityRestores() {
        start();
        assertArrayEquals(SOLVED, board());
        assertTrue(Zen15.soundEnabled);
        leaveStartScreen();
        tapStone(14);
        tap(MainScreen.btSoundOn);
        int[] saved = board();
        controller.pause();

        SharedPreferences prefs = controller.get().getSharedPreferences(Zen15.PREFS_NAME, 0);
        assertFalse(prefs.getBoolean("soundEnabled", true));
        // After stone 14 was tapped, stone 15, the free cell, sits at cell 14, saved under s15.
        assertEquals(14, prefs.getInt("s15", -1));
        // Reset, so that a false value after the restart can only come from the saved preferences.
        Zen15.soundEnabled = true;
        start();
        assertArrayEquals(saved, board());
        assertFalse(Zen15.soundEnabled);
    }

    @Test
    public void localePicksImages() {
        Locale locale = Locale.getDefault();
        try {
            // Russian, Ukrainian and Belarusian pick the rus images; the other cases here pick
            // eng.
            String[][] cases = {{"en", "eng"}, {"ru", "rus"}, {"uk", "rus"}, {"be", "rus"}, {"de", "eng"}};
            for (String[] c : cases) {
                Locale.setDefault(new Locale(c[0]));
                assertEquals("text_" + c[1] + ".png", ZenView.getLocName("text"));
            }
            Locale.setDefault(new Locale("ru"));
            start();
            assertEquals("rus", Zen15.getLangCode());
            // The height stays 1280 pixels under the ru locale.
            assertEquals(1280, view.getHeight());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
