/*
 * Builds a Kotlin Lazy for the given thread mode. SYNCHRONIZED uses Kotlin's own lazy, PUBLICATION
 * uses SafeLazy2 and NONE uses LazyValue2. A null mode fails the parameter check before the
 * switch.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public class LazyKt {
   public static final <T> Lazy<T> createLazy(LazyThreadMode mode, Function0<? extends T> initializer) {
      Intrinsics.checkParameterIsNotNull(mode, "mode");
      Lazy lazy;
      switch (mode) {
      case SYNCHRONIZED:
         lazy = kotlin.LazyKt.lazy(initializer);
         break;
      case PUBLICATION:
         lazy = new SafeLazy2<>(initializer);
         break;
      case NONE:
         lazy = new LazyValue2<>(initializer);
         break;
      default:
         // Reached only when mode is none of the three constants handled above.
         throw new NoWhenBranchMatchedException();
      }

      return lazy;
   }
}
