/*
 * A sound played at a given volume, then disposed when done.
 */
package norvoza.framework;

public interface Sound {
    public void play(float volume);

    public void dispose();
}
