/*
 * Base for RxJava-style single-value sources. subscribe rejects a null observer and then calls
 * subscribeActual. A NullPointerException is rethrown unchanged; any other Throwable that
 * throwIfFatal lets through is wrapped as the cause of a new NullPointerException.
 */
package unnamed;

import io.reactivex.rxjava3.core.SingleObserver;
import java.util.Objects;

public abstract class Subscribable<T> {
   public final void subscribe(SingleObserver<? super T> observer) {
      Objects.requireNonNull(observer, "observer is null");

      try {
         this.subscribeActual(observer);
      } catch (NullPointerException e) {
         throw e;
      } catch (Throwable e) {
         KotlinIntrinsics.throwIfFatal(e);
         NullPointerException npe = new NullPointerException("subscribeActual failed");
         npe.initCause(e);
         throw npe;
      }
   }

   public abstract void subscribeActual(SingleObserver<? super T> observer);
}
