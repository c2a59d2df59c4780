/*
 * Runnable that, for kind 0, refreshes an activity's options menu. For any other kind it records
 * the current elapsed time on a TimeTracker and passes a new TimeTrackerRunnable for that tracker
 * to AppConfigUtils.repeatRun.
 */
package unnamed;

import android.os.SystemClock;

import androidx.activity.ComponentActivity;

import java.util.Objects;

public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ComponentActivity) this.target).invalidateOptionsMenu();
                return;
            default:
                TimeTracker tracker = (TimeTracker) this.target;
                Objects.requireNonNull(tracker);
                // Stored before repeatRun is called, using the monotonic clock that keeps counting
                // through deep sleep.
                tracker.lastElapsedRealtime = SystemClock.elapsedRealtime();
                AppConfigUtils.repeatRun(new TimeTrackerRunnable(tracker, 0));
                return;
        }
    }

    public RunnableTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
