/*
 * Reads an Android system property by reflection on android.os.SystemProperties.get(String). It
 * returns an empty string when the value is not a String or when class lookup, method lookup or
 * invocation fails.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class SystemPropertyReader {
    public static final int ZERO = 0;

    public static String getProperty(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            // get is static, so invoke ignores the class object passed as its receiver.
            Object value = systemProperties.getDeclaredMethod("get", new Class[]{String.class}).invoke(systemProperties, new Object[]{key});
            if (value instanceof String) {
                return (String) value;
            }
            return "";
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            return "";
        }
    }
}
