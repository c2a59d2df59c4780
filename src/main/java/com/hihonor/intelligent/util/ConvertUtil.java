package com.hihonor.intelligent.util;

import android.os.Bundle;

import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

import com.google.gson.JsonParseException;
import com.google.gson.Gson;

/**
 * Convert utils for voice assist.
 */
@NBSInstrumented
public class ConvertUtil {

    private static final String TAG = "ConvertUtil";

    private ConvertUtil() {
    }

    /**
     * Converts the map into an object of the given type through json.
     *
     * @param map        the map to convert.
     * @param objectType the object type to convert the map into.
     * @param <CLASST>   the object type to convert the map into.
     * @return object of the object type built from the map, or null.
     */
    public static <CLASST> CLASST convert(Map<String, String> map, Class<CLASST> objectType) {
        // The map is written to JSON and then read back as objectType, so the result depends on
        // objectType matching the JSON built from the map's string keys and values. Returns null
        // on JsonParseException.
        try {
            Gson gson = new Gson();
            String json = NBSGsonInstrumentation.toJson(gson, map);
            return NBSGsonInstrumentation.fromJson(gson, json, objectType);
        } catch (JsonParseException e) {
            LogUtil.error(TAG, e);
        }

        return null;
    }

    /**
     * get Long from String.
     *
     * @param text         the string to parse to long.
     * @param defaultValue the default value of converted long value if parse fail.
     * @return converted long value
     */
    public static long convertStringToLong(String text, long defaultValue) {
        // A null, empty or non-numeric text, or a value outside long range such as
        // "9223372036854775808", leaves defaultValue in place.
        long result = defaultValue;
        try {
            result = Long.parseLong(text);
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "parse text NumberFormatException, use defaultValue");
        }
        return result;
    }

    /**
     * Get long value from key in Bundle.
     *
     * @param canParseStatus the bundle to get value
     * @param key            the key in bundle.
     * @return value of key if has one, otherwise 0
     */
    public static long getLongFromBundle(Bundle canParseStatus, String key) {
        long result = 0;

        // Bundle.getLong also returns 0 when the key holds a non-long value, so 0 does not prove
        // the key is absent.
        if (canParseStatus != null && canParseStatus.containsKey(key)) {
            result = canParseStatus.getLong(key);
        }

        return result;
    }

    /**
     * Get String value from key in Bundle.
     *
     * @param canParseStatus the bundle to get value
     * @param key            the key in bundle.
     * @return value of key if has one, otherwise empty string
     */
    public static String getStringFromBundle(Bundle canParseStatus, String key) {
        String result = "";

        // A key that is present but holds null or a non-String value yields null, not "".
        if (canParseStatus != null && canParseStatus.containsKey(key)) {
            result = canParseStatus.getString(key);
        }

        return result;
    }

    /**
     * covert type.
     *
     * @param map map format
     * @return Bundle
     */
    public static Bundle toBundle(Map<String, String> map) {
        // A null map gives an empty Bundle rather than null.
        Bundle br = new Bundle();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                br.putString(entry.getKey(), entry.getValue());
            }
        }
        return br;
    }
}
