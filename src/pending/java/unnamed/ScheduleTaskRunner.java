/*
 * A runnable that, when run, hands its task list to the shared TaskScheduler instance to schedule.
 */
package unnamed;

import java.util.List;

public final class ScheduleTaskRunner implements RunnableTask2 {
    public final List tasks;

    public ScheduleTaskRunner(final List tasks) {
        this.tasks = tasks;
    }

    @Override
    public final void run() {
        TaskScheduler.getInstance().schedule(this.tasks);
    }
}
