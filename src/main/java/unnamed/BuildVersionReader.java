/*
 * Reads one Android system property through reflection on the hidden SystemProperties class, once,
 * at class initialization, and exposes the result as a public constant.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class BuildVersionReader {
    /**
     * Set when the class is first initialized and never read again, so a value that was
     * unavailable at that moment stays empty for the life of the class.
     */
    public static final String magicUiVersion = BuildVersionReader.getMagicUiVersion();

    // Falls back to an empty string when the system property cannot be read.
    private static String getMagicUiVersion() {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method declaredMethod = cls.getDeclaredMethod("get", String.class, String.class);
            // Passing the Class object as the receiver works because get is static; the empty
            // default is what comes back when the key is unset.
            return (String) declaredMethod.invoke(cls, "ro.build.version.magic", "");
        } catch (ClassNotFoundException e) {
            // Each failure logs its own message and then falls through to the shared empty return.
            SceneLog.logError("HnBuildEx", "An exception occurred while reading: MAGICUI_VERSION");
        } catch (NoSuchMethodException e) {
            SceneLog.logError("HnBuildEx", "An exception occurred while reading: NoSuchMethodException");
        } catch (IllegalAccessException e) {
            SceneLog.logError("HnBuildEx", "An exception occurred while reading: IllegalAccessException");
        } catch (IllegalArgumentException e) {
            SceneLog.logError("HnBuildEx", "An exception occurred while reading: IllegalArgumentException");
        } catch (InvocationTargetException e) {
            SceneLog.logError("HnBuildEx", "An exception occurred while reading: InvocationTargetException");
        } catch (ClassCastException e) {
            SceneLog.logError("HnBuildEx", "An exception occurred while reading: ClassCastException");
        }
        return "";
    }
}
