/*
 * Gives coroutines a scope parented by its own supervisor job. Close cancels each current child
 * but leaves that job active, so the scope can still launch work afterwards.
 */
package unnamed;

import java.io.Closeable;
import java.util.Iterator;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public final class ChildJobScope implements CoroutineScope, Closeable {
   public final CoroutineContext coroutineContext;

   @Override
   public final void close() {
      Job job = this.getCoroutineContext().get(Job.Key);
      if (job != null) {
         Iterator<Job> iterator = job.getChildren().iterator();

         while(iterator.hasNext()) {
            Job child = iterator.next();
            child.cancel(null);
         }
      }

   }

   @Override
   public final CoroutineContext getCoroutineContext() {
      return this.coroutineContext;
   }

   public ChildJobScope(CoroutineContext context) {
      // Each instance combines the given context with its own new SupervisorJob and CoroutineErrorLogger.
      this.coroutineContext = SupervisorKt.SupervisorJob(null).plus(context).plus(new CoroutineErrorLogger());
   }
}
