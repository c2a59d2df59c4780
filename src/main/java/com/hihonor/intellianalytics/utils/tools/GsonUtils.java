/*
 * Wraps Gson serialization and parsing so callers get an Optional instead of a null or a syntax
 * exception. A new default Gson is built on each call, so no state is shared between calls.
 */
package com.hihonor.intellianalytics.utils.tools;

import com.hihonor.intellianalytics.utils.log.RunLog;

import java.util.Optional;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 描述：Gson工具类的封装
 *
 */
public final class GsonUtils {
    private static final String TAG = "GsonUtils";

    private GsonUtils() {
    }

    /**
     * 创建并返回默认Gson对象
     *
     * @return gson object
     */
    public static Gson createInstanceByDefault() {
        return new Gson();
    }

    /**
     * 描述：将对象转换为jsonStr
     *
     * @param object 需要转换的对象
     * @return json string
     */
    public static <T> Optional<String> parseObjectToStr(T object) {
        // A null object returns empty and never reaches Gson.
        if (object == null) {
            RunLog.e(TAG, "object is null");
            return Optional.empty();
        }
        Gson gson = createInstanceByDefault();
        return Optional.of(gson.toJson(object));
    }

    /**
     * 描述：将jsonStr转换为对应的对象
     *
     * @param jsonStr jsonStr 需要转换的Json字符串
     * @param clazz clazz 转换后对应对象的Class
     * @return T instance or empty
     */
    public static <T> Optional<T> parseStrToObject(String jsonStr, Class<T> clazz) {
        if (jsonStr == null) {
            RunLog.e(TAG, "parseStrToObject jsonStr is null");
            return Optional.empty();
        }
        if (clazz == null) {
            RunLog.e(TAG, "parseStrToObject clazz is null");
            return Optional.empty();
        }
        // The result stays null when parsing throws, and Gson also returns null for empty input;
        // in both cases Optional.ofNullable yields empty.
        T result = null;
        try {
            Gson gson = createInstanceByDefault();
            result = gson.fromJson(jsonStr, clazz);
        } catch (JsonSyntaxException | NumberFormatException exception) {
            RunLog.e(TAG, "parseStrToObject Exception: " + exception.getMessage());
        }
        return Optional.ofNullable(result);
    }
}
