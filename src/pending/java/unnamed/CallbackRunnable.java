/*
 * Adapts a TaskQueue task to Runnable; each call to run invokes the task's execute method.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
    public final TaskQueue.Task task;

    public CallbackRunnable(TaskQueue.Task task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.execute();
    }
}
