/*
 * Runs a subclass's update() again and again on one Timer thread shared by every instance, first
 * at once and then every period milliseconds. start() calls atStart() before scheduling, and
 * cancel() or end() stop the repeating task.
 */
package norvoza.general;

import java.util.Timer;
import java.util.TimerTask;

public abstract class MyAnimation {
    private static Timer timer;
    private TimerTask updateTask;
    protected long period = 10L;
    private boolean isRunning = false;

    public MyAnimation() {
        if (timer == null) timer = new Timer();
    }

    public void start() {
        isRunning = true;
        atStart();
        // Cancelling any earlier task keeps a restart from running two update loops at once.
        if (updateTask != null) updateTask.cancel();
        updateTask = new TimerTask() {
            @Override
            public void run() {
                MyAnimation.this.update();
            }
        };
        timer.schedule(updateTask, 0, period);
    }

    public void cancel() {
        isRunning = false;
        if (updateTask != null) updateTask.cancel();
    }

    public boolean isRunning() {
        return isRunning;
    }

    protected void end() {
        updateTask.cancel();
    }

    protected abstract void atStart();

    protected abstract void update();
}
