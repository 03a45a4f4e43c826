/*
 * Factory for music and sound objects opened by file name, plus release.
 */
package norvoza.framework;

public interface Audio {
    public Music newMusic(String filename);

    public Sound newSound(String filename);

    public void release();
}
