/*
 * Checks background music against window focus, the sound buttons and activity stop. It then
 * checks AndroidMusic's play, stop and looping rules on a real asset.
 */
package norvoza.zen15;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import norvoza.framework.Music;
import norvoza.framework.impl.AndroidAudio;

public class AudioTest extends ZenTestBase {
    @Test
    public void musicFollowsFocusSoundButtonAndStop() {
        start();
        Music music = ZenView.MainScreen.bgMusic;
        assertFalse(music.isPlaying());
        // Music starts only once the window gains focus, and stops when focus is lost.
        controller.windowFocusChanged(true);
        assertTrue(music.isPlaying());
        controller.windowFocusChanged(false);
        assertFalse(music.isPlaying());
        controller.windowFocusChanged(true);

        leaveStartScreen();
        // The sound-on button turns sound off and silences music; the sound-off button brings both
        // back.
        tap(ZenView.MainScreen.btSoundOn);
        assertFalse(Zen15.soundEnabled);
        assertFalse(music.isPlaying());
        tap(ZenView.MainScreen.btSoundOff);
        assertTrue(Zen15.soundEnabled);
        assertTrue(music.isPlaying());

        controller.pause().stop();
        assertFalse(music.isPlaying());
    }

    @Test
    public void musicRules() {
        AndroidAudio audio = new AndroidAudio(start());
        Music music = audio.newMusic("audio/theme.ogg");
        assertFalse(music.isStopped());
        assertFalse(music.isLooping());
        music.setLooping(true);
        assertTrue(music.isLooping());

        music.play();
        // Play after stop prepares the player again; because invalid states fail the test here,
        // starting an unprepared player would fail it.
        music.stop();
        assertTrue(music.isStopped());
        assertFalse(music.isPlaying());
        music.play();
        assertFalse(music.isStopped());
        assertTrue(music.isPlaying());

        try {
            audio.newMusic("audio/none.ogg");
            fail();
        } catch (RuntimeException e) {
            // The error message names the missing asset.
            assertTrue(e.getMessage().contains("audio/none.ogg"));
        }
    }
}
