/*
 * Controls for a playable track: play, pause, stop, looping, volume, state queries and a dispose
 * call.
 */
package norvoza.framework;

public interface Music {
    public void play();

    public void stop();

    public void pause();

    public void setLooping(boolean looping);

    public void setVolume(float volume);

    public boolean isPlaying();

    public boolean isStopped();

    public boolean isLooping();

    public void dispose();
}
