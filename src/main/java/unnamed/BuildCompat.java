/*
 * Reports whether the device exposes MAGIC_SDK_INT under Build.VERSION with a value of 33 or more.
 * It scans Build's nested classes for a static one named VERSION and probes it reflectively for
 * that field, so a device without the field returns false without reading the value.
 */
package unnamed;

import com.hihonor.android.os.Build;

import java.lang.reflect.Modifier;

public final class BuildCompat {
    public static boolean isMagicSdkIntAvailable() {
        boolean z;
        Class<?>[] declaredClasses = Build.class.getDeclaredClasses();
        int length = declaredClasses.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                z = false;
                break;
            }
            Class<?> cls = declaredClasses[i];
            if (cls.getSimpleName().equals("VERSION") && Modifier.isStatic(cls.getModifiers())) {
                try {
                    cls.getDeclaredField("MAGIC_SDK_INT");
                    z = true;
                    break;
                } catch (NoSuchFieldException unused) {
                }
            }
            i++;
        }
        // The short-circuit keeps Build.VERSION.MAGIC_SDK_INT from being linked when the probe
        // found no such field, which would otherwise throw NoSuchFieldError.
        if (z && Build.VERSION.MAGIC_SDK_INT >= 33) {
            return true;
        }
        return false;
    }
}
