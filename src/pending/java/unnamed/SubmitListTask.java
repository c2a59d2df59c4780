/*
 * Runnable that submits its stored list to the TaskScheduler singleton when run, on whichever
 * thread runs it.
 */
package unnamed;

import java.util.List;

public final class SubmitListTask implements RunnableTask2 {
    public final List items;

    public SubmitListTask(List list) {
        this.items = list;
    }

    @Override
    public final void run() {
        List list = this.items;
        TaskScheduler.getInstance().submit(list);
    }
}
