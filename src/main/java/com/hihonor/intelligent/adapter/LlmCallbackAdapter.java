/*
 * OkHttp callback for large-model requests that delivers either onEvent with the parsed result or
 * onError with an ErrorInfo holding the request id, an error category, the HTTP status and the
 * business code. When a request id is given, the id is removed from LlmRequestManager after each
 * delivery, and transport failures for ids the manager no longer holds are dropped without a
 * callback. Error bodies are read as JSON for their code and message fields, with the HTTP reason
 * phrase as the fallback. Categories match CallbackAdapter: 1 for transport, HTTP or read
 * failures, 2 for a non-success business code, and 4 for an empty or unparsable body.
 */
package com.hihonor.intelligent.adapter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.llm.impl.LlmRequestManager;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.util.ClearTokenUtil;

import java.io.IOException;
import java.util.Locale;

import com.google.gson.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 大模型业务回调适配器
 *
 */
public class LlmCallbackAdapter<CLASST extends ExecuteResult> implements Callback {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(LlmCallbackAdapter.class);

    private static final String ERROR_CODE_FORMAT = "error code: %s , %s";

    private EventListener<CLASST> listener;

    private Class<CLASST> classOfT;

    /**
     * Null when built with the two-argument constructor; while it is empty, the manager is neither
     * checked nor updated.
     */
    private String requestId;

    public LlmCallbackAdapter(EventListener<CLASST> listener, Class<CLASST> clazz) {
        this(listener, clazz, null);
    }

    public LlmCallbackAdapter(EventListener<CLASST> listener, Class<CLASST> clazz, String requestId) {
        this.listener = listener;
        this.classOfT = clazz;
        this.requestId = requestId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Only the failure path checks registration, so an id already removed from the manager
        // gets no error callback here.
        if (!TextUtils.isEmpty(requestId) && !LlmRequestManager.getInstance()
            .containsKey(requestId)) {
            LOG.info("not contains request:" + requestId);
            return;
        }
        onError(1, "", "",
            String.format(Locale.ROOT, ERROR_CODE_FORMAT, 1, e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            LOG.error("response is not successful");
            ResponseBody body = response.body();
            if (body != null) {
                String resBody = body.string();
                try {
                    // Expects a JSON object with string "code" and "message" fields. Non-JSON text
                    // or a missing field throws, which falls into the catch and falls back to the
                    // HTTP reason phrase.
                    JsonObject jsonObject = JsonParser.parseString(resBody).getAsJsonObject();
                    String businessCode = jsonObject.get("code").getAsString();
                    String message = jsonObject.get("message").getAsString();
                    LOG.error("code: " + response.code() + ", businessCode: " + businessCode
                        + ", msg: " + message);

                    // For example, HTTP 429 with body {"code":"X","message":"m"} yields
                    // ErrorInfo(requestId, 1, "429", "X", "m").
                    onError(1, String.valueOf(response.code()), businessCode, message);
                } catch (Exception e) {
                    LOG.error("code: " + response.code() + ", msg: " + response.message());
                    onError(1, String.valueOf(response.code()), "", response.message());
                }

                // Token clearing runs after the listener call, whichever way the body parse went.
                ClearTokenUtil.clearToken(response.code(), resBody);
                return;
            }

            // With no body there is no business code, so an empty string is passed.
            LOG.error("code: " + response.code() + ", msg: " + response.message());
            onError(1, String.valueOf(response.code()), "", response.message());
            return;
        }
        try {
            String resBody = response.body().string();
            Gson gson = new Gson();
            CLASST result = gson.fromJson(resBody, classOfT);
            if (result == null) {
                // A null parse result is thrown as JsonParseException so it shares the category 4
                // handling below.
                throw new JsonParseException("response body is empty");
            }
            if ("0".equals(result.getCode()) || "200".equals(result.getCode())) {
                onEvent(result);
            } else {
                String businessCode = result.getCode();
                String message = result.getMessage();
                LOG.info(
                    "code: " + response.code() + ", businessCode: " + businessCode + ", msg: "
                        + message);
                // Category 2 carries the HTTP status, usually a 2xx here, together with the
                // business code from the body.
                onError(2, String.valueOf(response.code()), businessCode, message);
            }
        } catch (IOException e) {
            String errorMsg = String.format(Locale.ROOT, ERROR_CODE_FORMAT, 1, e.getMessage());
            LOG.error("code: " + response.code() + "msg: " + errorMsg);
            // On a read failure, the HTTP status and business code are passed as empty strings
            // even though the status is known.
            onError(1, "", "", errorMsg);
        } catch (JsonParseException c) {
            String errorMsg = String.format(Locale.ROOT, ERROR_CODE_FORMAT, 4, c.getMessage());
            LOG.error("code: " + response.code() + "msg: " + errorMsg);
            onError(4, "", "", errorMsg);
        }
    }

    /**
     * The ErrorInfo is built only when a listener exists, but the request id is removed either
     * way.
     */
    private void onError(int code, String httpCode, String businessCode, String errorMsg) {
        if (listener != null) {
            ErrorInfo errorInfo = new ErrorInfo(requestId, code, httpCode, businessCode, errorMsg);
            listener.onError(errorInfo);
        } else {
            LOG.error("listener is null when execute onError:"
                + String.format(Locale.ROOT, ERROR_CODE_FORMAT, code, errorMsg));
        }
        if (!TextUtils.isEmpty(requestId)) {
            LlmRequestManager.getInstance().remove(requestId);
        }
    }

    private void onEvent(CLASST result) {
        if (listener != null) {
            listener.onEvent(result);
        } else {
            String msg = "listener is null when execute onEvent:" + String
                .format(Locale.ROOT, ERROR_CODE_FORMAT, result.getCode(),
                    result.getMessage());
            LOG.error(msg);
        }
        // Removal happens after delivery, so the listener runs while the id is still registered.
        if (!TextUtils.isEmpty(requestId)) {
            LlmRequestManager.getInstance().remove(requestId);
        }
    }
}
