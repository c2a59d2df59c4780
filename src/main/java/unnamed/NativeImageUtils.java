/*
 * Detects whether code is running inside a GraalVM native image by reading the
 * org.graalvm.nativeimage.imagecode system property. It uses that check to find classes that
 * expose no reflective members at run time.
 */
package unnamed;

import com.fasterxml.jackson.databind.util.ClassUtil;

public final class NativeImageUtils {
  public static final boolean isNativeImage = System.getProperty("org.graalvm.nativeimage.imagecode") != null;

  public static boolean isNativeImageRuntime() {
      return isNativeImage && "runtime".equals(System.getProperty("org.graalvm.nativeimage.imagecode"));
  }

  /**
   * Outside native-image runtime this always returns false. Inside it, the result is true only
   * when the class declares no methods and no constructors, and either has no fields or is a
   * record.
   */
  public static boolean hasNoReflectiveMembers(Class<?> type) {
    if (!isNativeImageRuntime()) {
      return false;
    }
    return (type.getDeclaredFields().length == 0 || ClassUtil.isRecordType(type)) && type.getDeclaredMethods().length == 0 && type.getDeclaredConstructors().length == 0;
  }
}
