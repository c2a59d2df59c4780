/*
 * A coroutine job whose handle method receives a parent job as context.
 */
package unnamed;

import kotlinx.coroutines.ParentJob;

public interface TaskHandler extends CoroutineJob {

    void handle(ParentJob context);
}
