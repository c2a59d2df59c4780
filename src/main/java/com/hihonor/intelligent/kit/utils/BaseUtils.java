/*
 * Manages cached access tokens in a per-process SharedPreferences file named "IA_config_" plus the
 * process name, stored in device-protected storage when that context is available, and provides a
 * null-or-empty string check used across the kit. Token keys are "authByPki_accessToken_" followed
 * by a type or suffix.
 */
package com.hihonor.intelligent.kit.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.util.StringUtil;

import java.util.Optional;

import unnamed.TextUtils2;

public class BaseUtils {
    private static final String TAG = "BaseUtils";

    /**
     * Filled lazily on first use; an empty value means the name has not been read yet.
     */
    private static String currentProcessName = "";

    private static final String CONFIG_NAME_PRE = "IA_config_";

    /**
     * Application.getProcessName needs API level 28 or later.
     */
    private static String getCurrentProcessName() {
        if (TextUtils.isEmpty(currentProcessName)) {
            currentProcessName = Application.getProcessName();
        }
        LogUtil.info(TAG, TextUtils2.newBuilder("CurrentProcessName: ").append(currentProcessName).toString());
        return currentProcessName;
    }

    /**
     * Deletes the cached token for the suffix, e.g. suffix "a" removes key
     * "authByPki_accessToken_a"; the commit result is discarded.
     */
    public static void initAccessToken(String suffix) {
        removePrefString(EnvironmentUtil.getAppContext(), CONFIG_NAME_PRE + getCurrentProcessName(),
            TextUtils2.concat("authByPki_accessToken_", suffix));
    }

    /**
     * 判断是否存在缓存的accessToken.
     *
     * @param asType 类型
     * @return true/false
     */
    public static boolean isNeedRemoveCachedToken(String asType) {
        SharedPreferences sharedPref = BaseUtils.getSharedPreferences(EnvironmentUtil.getAppContext(),
                CONFIG_NAME_PRE + getCurrentProcessName()).orElse(null);
        if (sharedPref == null) {
            LogUtil.error(TAG, "preferences is null at storePrefString");
            return false;
        }

        String value = sharedPref.getString("authByPki_accessToken_" + asType, "");
        LogUtil.info(TAG, "value exists: " + !StringUtil.isEmpty(value));
        return !StringUtil.isEmpty(value);
    }

    /**
     * Empty Optional on a null context or when opening throws IllegalStateException.
     * Device-protected storage is preferred so the file can be reached before the user unlocks the
     * device.
     */
    private static Optional<SharedPreferences> getSharedPreferences(Context context, String name) {
        if (context == null) {
            LogUtil.error(TAG, "context is null at getSharedPreferences");
            return Optional.empty();
        }

        Context appContext = context;
        Context deContext = context.createDeviceProtectedStorageContext();
        if (deContext == null) {
            LogUtil.error(TAG, "storageContext is null at getSharedPreferences");
        } else {
            appContext = deContext;
        }

        SharedPreferences sharedPreferences = null;
        try {
            sharedPreferences = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        } catch (IllegalStateException e) {
            LogUtil.error(TAG, "getSharedPreferences occur IllegalStateException");
        }
        return Optional.ofNullable(sharedPreferences);

    }

    /**
     * Returns true if the string is null or 0-length
     *
     * @param str the string to be examined
     * @return true if str is null or zero length.
     */
    public static final boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Returns the synchronous commit result, or false when the preferences can't be opened.
     */
    private static boolean removePrefString(Context context, String name, String key) {
        SharedPreferences sharedPref = BaseUtils.getSharedPreferences(context, name).orElse(null);
        if (sharedPref == null) {
            LogUtil.error(TAG, "preferences is null at storePrefString");
            return false;
        }
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(key);
        return editor.commit();
    }
}
