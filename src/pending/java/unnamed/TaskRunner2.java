/*
 * A runnable task that marks its TaskTarget active and then calls update, in that order.
 */
package unnamed;

public final class TaskRunner2 implements RunnableTask2 {
    public final TaskTarget target;

    @Override
    public final void run() {
        TaskTarget target = this.target;
        target.setActive(true);
        target.update();
    }

    public TaskRunner2(TaskTarget taskTarget) {
        this.target = taskTarget;
    }
}
