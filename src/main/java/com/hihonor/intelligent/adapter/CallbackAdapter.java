/*
 * OkHttp callback that turns each HTTP outcome into one listener call: onEvent with the parsed
 * body, or onError with a numeric category and a formatted message. Category 1 covers transport
 * failures, non-2xx responses and body read errors. Category 2 means the parsed business code is
 * not a success code, and category 4 means the body is empty or unparsable. Result codes "0" and
 * "200" count as success, and one extra code also does when partial success is enabled.
 */
package com.hihonor.intelligent.adapter;

import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.util.ClearTokenUtil;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 业务回调适配器
 *
 */
public class CallbackAdapter<CLASST extends ExecuteResult> implements Callback {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(CallbackAdapter.class);

    private static final String ERROR_CODE_FORMAT = "error code: %s , %s";

    private EventListener<CLASST> listener;

    private Class<CLASST> classOfT;

    /**
     * When true, result code "101108100104" is also delivered through onEvent instead of onError.
     */
    private boolean isSupportPartialSuccess;

    public CallbackAdapter(EventListener<CLASST> listener, Class<CLASST> clazz) {
        this(listener, clazz, false);
    }

    public CallbackAdapter(EventListener<CLASST> listener, Class<CLASST> clazz,
                    boolean isSupportPartialSuccess) {
        this.listener = listener;
        this.classOfT = clazz;
        this.isSupportPartialSuccess = isSupportPartialSuccess;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // For transport failures the message carries the literal 1, not an HTTP status.
        onError(1, String.format(Locale.ROOT, ERROR_CODE_FORMAT, 1, e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            LOG.error("response is not successful");
            // The error is reported before the body is read, so the listener is notified even if
            // reading the body throws. For example, status 401 with reason "Unauthorized" formats
            // as "error code: 401 , Unauthorized".
            onError(1, String.format(Locale.ROOT, ERROR_CODE_FORMAT, response.code(),
                    response.message()));
            ResponseBody body = response.body();
            if (body != null) {
                String resBody = body.string();
                // Passes the HTTP status and raw error body to ClearTokenUtil; this runs only when
                // a body is present.
                ClearTokenUtil.clearToken(response.code(), resBody);
            }
            return;
        }
        try {
            String resBody = response.body().string();
            Gson gson = new Gson();
            // Gson returns null for an empty body, which lands in the category 4 branch below.
            CLASST result = gson.fromJson(resBody, classOfT);
            // partial success is reported as an event when supported
            if (result == null) {
                onError(4, String.format(Locale.ROOT, ERROR_CODE_FORMAT, 4, "empty response body"));
            } else if (isSupportPartialSuccess && "101108100104".equals(result.getCode())) {
                onEvent(result);
            } else if ("0".equals(result.getCode()) || "200".equals(result.getCode())) {
                onEvent(result);
            } else {
                // For example, code "1001" with message "bad" gives onError(2, "error code: 1001 ,
                // bad").
                onError(2, String.format(Locale.ROOT, ERROR_CODE_FORMAT,
                        result.getCode(), result.getMessage()));
            }
        } catch (IOException e) {
            onError(1, String.format(Locale.ROOT, ERROR_CODE_FORMAT, 1, e.getMessage()));
        } catch (JsonParseException c) {
            onError(4, String.format(Locale.ROOT, ERROR_CODE_FORMAT, 4, c.getMessage()));
        }
    }

    /**
     * With no listener the error is only logged, so the callback never throws for a missing
     * listener.
     */
    private void onError(int errorCode, String errorMsg) {
        if (listener != null) {
            listener.onError(errorCode, errorMsg);
        } else {
            LOG.error("listener is null when execute onError:"
                    + String.format(Locale.ROOT, ERROR_CODE_FORMAT, errorCode, errorMsg));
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
    }
}
