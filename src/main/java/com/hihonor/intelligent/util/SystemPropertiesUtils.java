/*
 * Reads a system property by calling a platform class through reflection, so the code still runs
 * where that class is missing, returning defaultValue instead.
 */
package com.hihonor.intelligent.util;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * get system property
 */
final public class SystemPropertiesUtils {

    private static final String TAG = "SystemPropertiesUtils";

    private SystemPropertiesUtils() {

    }

    /**
     * get system property by keyName
     *
     * @param key key name
     * @param defaultValue defaultValue
     * @return progProperty
     */
    public static String getProp(String key, String defaultValue) {
        String property = defaultValue;

        try {
            Class<?> spClz = Class.forName("com.hihonor.android.os.SystemPropertiesEx");
            Method method = spClz.getDeclaredMethod("get", String.class, String.class);
            // The static get is reached through a fresh instance of the class.
            property = (String) method.invoke(spClz.newInstance(), key, defaultValue);
            // A null or empty property counts as unset and gives defaultValue.
            if (TextUtils.isEmpty(property)) {
                property = defaultValue;
            }
        } catch (ClassNotFoundException | InstantiationException | NoSuchMethodException | IllegalAccessException | InvocationTargetException exception) {
            // Any reflective failure is logged and leaves property at defaultValue.
            LogUtil.error(TAG, "getProp exception: " + exception.getClass().getSimpleName(), exception);
        }

        return property;
    }
}
