/*
 * Fetches an event label from a cloud endpoint by waiting on an asynchronous HTTP post.
 * getEventLabel builds the URL and headers and gives NluCallback a one-shot latch and a shared
 * string reference, then waits up to ten seconds. The callback parses the JSON reply and stores
 * its data field only when code is 0. Each callback method counts the latch down once on every
 * path, and the caller returns whatever the reference then holds. That value stays "" after a
 * failure, a timeout or an error reply, and event extraction is not served here.
 */
package com.hihonor.intelligent.nlu.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.hihonor.intelligent.http.OkHttpUtils;
import com.hihonor.intelligent.nlu.interfaces.ICommonNluAbility;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.util.StringUtil;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;
import unnamed.NluLog;
import com.google.gson.JsonParseException;

public class CloudNluAbilityImpl implements ICommonNluAbility {
    private static final String TAG = CloudNluAbilityImpl.class.getSimpleName();
    /**
     * Seconds the caller waits on the latch; a reply that arrives later still runs the callback,
     * but nothing reads the value it stores.
     */
    private static final long TIME_OUT = 10L;
    private static final String REQUEST_EVENT_LABEL_URL = "/aicloud/nlu/getEventLabel";
    /**
     * Extra HTTP headers; null after the no-argument constructor, in which case requests carry an
     * empty header set.
     */
    private Map<String, String> requestHeaders;

    public CloudNluAbilityImpl() {
    }

    public CloudNluAbilityImpl(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    /**
     * Bridges the HTTP callback to the waiting thread: the result goes into the shared reference,
     * and the latch wakes getEventLabel.
     */
    public static class NluCallback implements Callback {
        private final CountDownLatch mLatch;
        private final AtomicReference<String> mResponseRef;

        public NluCallback(CountDownLatch latch, AtomicReference<String> responseRef) {
            this.mLatch = latch;
            this.mResponseRef = responseRef;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            try {
                LogUtil.error(TAG, "Network request failed", e);
            } finally {
                // Counting down in finally wakes getEventLabel at once instead of leaving it to
                // the ten-second timeout; the reference keeps its initial "".
                mLatch.countDown();
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                // 1. 检查响应体
                ResponseBody body = response.body();
                // A missing body returns early; the finally block below still closes the response
                // and releases the latch.
                if (body == null) {
                    LogUtil.error(TAG, "Response body is null");
                    return;
                }

                // 2. 解析响应
                String bodyStr = body.string();
                if (!response.isSuccessful()) {
                    LogUtil.error(TAG, String.format(Locale.ENGLISH, "Request failed with code is: %s,body is:%s",
                            response.code(), bodyStr));
                    return;
                }

                // 3. 解析JSON
                JsonObject jsonObject;
                // parseString rejects malformed text with JsonParseException, and getAsJsonObject
                // throws IllegalStateException when the top level is not an object, for example an
                // array; both cases reach the null check below.
                try {
                    jsonObject = JsonParser.parseString(bodyStr).getAsJsonObject();
                } catch (JsonParseException | IllegalStateException e) {
                    NluLog.error("JsonUtils", "parseJson err.");
                    jsonObject = null;
                }
                if (jsonObject == null) {
                    LogUtil.error(TAG, String.format(Locale.ENGLISH, "jsonObject is null and bodyStr is:%s", bodyStr));
                    return;
                }

                // getJsonValue returns text only for string values, so a code of "0" gives 0,
                // while a missing or numeric code gives "" and text like "x" fails to parse;
                // parseStrToInt turns both into -1.
                int code = CloudNluAbilityImpl.parseStrToInt(getJsonValue(jsonObject, "code"), -1);
                String responseResult = "";
                if (code == 0) {
                    // data must also be a JSON string; an object or array there yields "".
                    responseResult = getJsonValue(jsonObject, "data");
                } else {
                    String message = getJsonValue(jsonObject, "message");
                    LogUtil.error(TAG, String.format(Locale.ENGLISH, "GetEventlabel form cloud is error and message is: %s", message));
                }
                LogUtil.debug(TAG, String.format(Locale.ENGLISH, "ResponseResult is: %s", responseResult));
                // The value is set before the latch is counted down in finally, so the waiting
                // thread sees it once await returns.
                mResponseRef.set(responseResult);
            } catch (IOException e) {
                LogUtil.error(TAG, "Error processing response body", e);
            } finally {
                // Closing the response frees its connection on every path, including the early
                // returns above.
                if (response != null) {
                    response.close();
                }

                mLatch.countDown();
            }
        }
    }

    /**
     * Reads key as plain text and never returns null: a null object, an absent key and JSON null
     * give "" with a warning, and non-string values such as numbers, booleans, objects or arrays
     * give "" silently.
     */
    private static String getJsonValue(JsonObject jsonObject, String key) {
        if (jsonObject == null) {
            LogUtil.warning(TAG, "jsonObject is null");
            return "";
        }
        if (!jsonObject.has(key)) {
            LogUtil.warning(TAG, String.format(Locale.ENGLISH, "jsonObject is not has key: %s", key));
            return "";
        }

        JsonElement jsonElement = jsonObject.get(key);
        if (jsonElement == null || jsonElement.isJsonNull()) {
            LogUtil.warning(TAG, "jsonElement is null");
            return "";
        }
        if (jsonElement.isJsonPrimitive()) {
            JsonPrimitive jsonPrimitive = jsonElement.getAsJsonPrimitive();
            if (jsonPrimitive.isString()) {
                return jsonElement.getAsJsonPrimitive().getAsString();
            }
        }

        return "";
    }

    @Override
    public String getEventLabel(String jsonText) {
        if (StringUtil.isEmpty(jsonText)) {
            LogUtil.error(TAG, "JsonText is empty");
            return "";
        }

        // 1. 初始化异步控制参数
        AtomicReference<String> responseRef = new AtomicReference<>("");
        CountDownLatch latch = new CountDownLatch(1);

        // 2. 构建请求
        LogUtil.debug(TAG, String.format(Locale.ENGLISH, "GetAccessUrl is: %s", AccessUrlUtil.getAccessUrl()));
        // The endpoint is the configured base URL followed by the fixed event-label path.
        String accessUrl = AccessUrlUtil.getAccessUrl() + REQUEST_EVENT_LABEL_URL;
        Headers headers = requestHeaders == null ? new Headers.Builder().build() : Headers.of(requestHeaders);
        // The post returns at once; NluCallback runs later and releases the latch.
        OkHttpUtils.getInstance().postWithJson(accessUrl, jsonText, headers, new NluCallback(latch, responseRef));

        try {
            // 3. 等待异步请求完成（带超时控制）
            if (!latch.await(TIME_OUT, TimeUnit.SECONDS)) {
                LogUtil.warning(TAG, "Request timeout occurred");
            }
            String responseStr = responseRef.get();
            LogUtil.debug(TAG, String.format(Locale.ENGLISH, "GetEventLabel from cloud is: %s", responseStr));
            return responseStr;
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "Request interrupted");
            Thread.currentThread().interrupt(); // 恢复中断状态
            return "";
        }
    }

    /**
     * Returns defaultValue when numberStr is not a decimal int, for example "", "abc" or
     * "99999999999" (too large for an int), all through NumberFormatException; "12" gives 12.
     */
    private static int parseStrToInt(String numberStr, int defaultValue) {
        int result = defaultValue;
        try {
            result = Integer.parseInt(numberStr);
        } catch (NumberFormatException e) {
            LogUtil.error(TAG,
                    String.format(Locale.ENGLISH, "parseStrToInt happen NumberFormatException and parseStr is: %s",
                            numberStr));
        }

        return result;
    }

    @Override
    public String getEventExtraction(String jsonText) {
        return "";
    }
}
