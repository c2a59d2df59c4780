/*
 * Looks up a class by reflectively invoking CallerClassResolver.callerClassMethod with a depth
 * derived from type; it returns null when that method is null or the invocation throws.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Objects;

public final class ClassLookup {
   public static CallerClassResolver cache;

   public static Class<?> loadClass(int type) {
      CallerClassResolver resolver = cache;
      int depth = type + 1;
      Objects.requireNonNull(resolver);
      // A negative depth throws here, for example with type -2, or with Integer.MAX_VALUE, whose
      // +1 overflows.
      if (depth < 0) {
         throw new IndexOutOfBoundsException(Integer.toString(depth));
      }
      Method method = CallerClassResolver.callerClassMethod;
      Class<?> result = null;
      if (method != null) {
         try {
            // For type 0 and a frameOffset of 0, the argument passed is 2.
            result = (Class<?>) method.invoke(null, depth + 1 + CallerClassResolver.frameOffset);
         } catch (Exception e) {
            // lookup failed; null is returned
         }
      }
      return result;
   }

   static {
      cache = CallerClassResolver.INSTANCE;
   }
}
