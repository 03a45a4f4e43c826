/*
 * Turns asset names into playable music and sounds. Each call opens the asset as a file
 * descriptor. It then either hands the descriptor to an AndroidMusic or loads it into the one
 * SoundPool made in the constructor. An IOException becomes a RuntimeException that names the
 * file. Sounds hold only an id into that shared pool, so release() ends every sound made here.
 */
package norvoza.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

import norvoza.framework.Audio;
import norvoza.framework.Music;
import norvoza.framework.Sound;

/**
 * Loads music and sounds from the activity's assets; all sounds share one SoundPool.
 */
public class AndroidAudio implements Audio {
    AssetManager assets;
    SoundPool soundPool;

    public AndroidAudio(Activity activity) {
        assets = activity.getAssets();
        // Up to 20 sounds can play at once, on the music stream; the last argument is the quality
        // value, 0 here.
        soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
    }

    @Override
    public Music newMusic(String filename) {
        try (AssetFileDescriptor descriptor = assets.openFd(filename)) {
            return new AndroidMusic(descriptor);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music from asset '" + filename + "'");
        }
    }

    @Override
    public Sound newSound(String filename) {
        try (AssetFileDescriptor descriptor = assets.openFd(filename)) {
            // load returns the id that AndroidSound later plays and unloads by.
            return new AndroidSound(soundPool, soundPool.load(descriptor, 0));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound from asset '" + filename + "'");
        }
    }

    @Override
    public void release() {
        soundPool.release();
    }
}
