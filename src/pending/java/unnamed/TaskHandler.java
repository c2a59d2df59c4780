package unnamed;

/**
 * Handlers also satisfy CoroutineJob, so one object serves both roles.
 */
public interface TaskHandler extends CoroutineJob {

    void handle(TaskContext context);
}
