/*
 * Holds shared zero-length arrays of SdkCommonUtil and SceneProviders, created once in the static
 * initializer so callers can reuse them.
 */
package unnamed;

import java.io.Serializable;

public final class EmptyArrays implements Serializable {
   public static final SdkCommonUtil[] emptyValues;
   public static final SceneProviders[] emptyDescriptors;
   private static final long serialVersionUID = 1L;

   static {
      emptyDescriptors = new SceneProviders[0];
      emptyValues = new SdkCommonUtil[0];
   }
}
