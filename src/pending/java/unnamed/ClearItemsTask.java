/*
 * When run, passes its stored list to the scheduler singleton's clearItems.
 */
package unnamed;

import java.util.List;

public final class ClearItemsTask implements RunnableTask2
{
    public final List items;

    public ClearItemsTask(List list) {
        this.items = list;
    }

    @Override
    public final void run() {
        TaskScheduler.getInstance().clearItems(this.items);
    }
}
