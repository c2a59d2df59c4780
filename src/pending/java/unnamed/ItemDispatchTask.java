/*
 * Runnable that, when run, hands a list of tags and a count to the shared report manager's
 * dispatch.
 */
package unnamed;

import java.util.List;

public final class ItemDispatchTask implements RunnableTask2 {

    public final List<TagType> items;

    public final int count;

    public ItemDispatchTask(List<TagType> items, int count) {
        this.items = items;
        this.count = count;
    }

    @Override
    public final void run() {
        ReportManager.getInstance().dispatch(this.items, this.count);
    }
}
