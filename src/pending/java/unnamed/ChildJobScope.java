package unnamed;

import java.io.Closeable;
import java.util.Iterator;

public final class ChildJobScope implements st, Closeable {
   public final mt coroutineContext;

   @Override
   public final void close() {
      int i = by0.M;
      by0 job = this.m().get(by0.b.a);
      if (job != null) {
         Iterator<by0> iterator = job.getChildren().iterator();

         while(iterator.hasNext()) {
            by0 child = iterator.next();
            child.F(null);
         }
      }

   }

   @Override
   public final mt m() {
      return this.coroutineContext;
   }

   public ChildJobScope(mt context) {
      // Each instance combines the given context with its own new bc2 and wk2.
      this.coroutineContext = mt.a.a_2.c(new bc2(null), context).plus(new wk2());
   }
}
