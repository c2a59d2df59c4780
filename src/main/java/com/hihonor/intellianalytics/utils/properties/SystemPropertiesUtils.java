/*
 * Reads a system property through a vendor properties class found by reflection, so the code still
 * loads and runs on devices where that class is absent. Any reflective failure, or an empty or
 * null result, yields the caller's default instead of an exception.
 */
package com.hihonor.intellianalytics.utils.properties;

import android.text.TextUtils;

import com.hihonor.intellianalytics.utils.log.RunLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 读取环境变量，通过设备提供接口实现，若获取失败，返回传入的默认值
 *
 */
public final class SystemPropertiesUtils {
    /**
     * 获取环境变量
     *
     * @param key   key
     * @param def   def
     * @return value
     */
    public static String getProp(String key, String def) {
        String value = def;
        try {
            Class<?> clz = Class.forName("com.hihonor.android.os.SystemPropertiesEx");
            Method method = clz.getDeclaredMethod(
                "get", String.class, String.class);
            // The lookup runs on a fresh instance made with the no-argument constructor; an
            // InstantiationException or IllegalAccessException here lands in the catch below.
            Object object = clz.newInstance();
            value = (String) method.invoke(object, key, def);
            // TextUtils.isEmpty is true for both null and "", so either result falls back to def.
            if (TextUtils.isEmpty(value)) {
                value = def;
            }
        } catch (ClassNotFoundException | InstantiationException | NoSuchMethodException
            | IllegalAccessException | InvocationTargetException e) {
            // Value is still def here because the assignment above only happens if invoke returns.
            // RunLog's static setup calls this method, so a failure during that setup logs without
            // the throwable: RunLog's debug flag still reads false until its initializer finishes.
            RunLog.e("SystemPropertiesUtils", "getProp exception: " + e.getClass().getSimpleName(), e);
        }
        return value;
    }

    private SystemPropertiesUtils() {
    }

}
