/*
 * Holds the shared machinery for LLM request implementations: a base header builder and an
 * endpoint that subclasses fill in, a generator for request ids, cancellation by id, and the
 * failure path for server-sent-event streams. Subclasses register each in-flight Call or
 * RealEventSource in LlmRequestManager under its id. cancelRequestById removes and cancels that
 * entry, and onRealEventSourceFailure reports the error to the listener before dropping the entry,
 * so either path leaves the id unregistered.
 */
package com.hihonor.intelligent.llm.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.util.ClearTokenUtil;
import com.hihonor.intelligent.util.HeaderUtil;

import java.util.UUID;

import com.google.gson.JsonParser;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.internal.sse.RealEventSource;
import okhttp3.Response;

public abstract class BaseLlmAbilityImpl {
    /**
     * Return codes of cancelRequestById: success means a registered Call or event source was found
     * and cancelled.
     */
    public static final int CANCEL_REQUEST_RESULT_SUCCESS = 0;

    public static final int CANCEL_REQUEST_RESULT_PARAM_ERROR = 1;

    /**
     * Returned when nothing is registered under the id, which is also the case after the request
     * closed, failed or was already cancelled.
     */
    public static final int CANCEL_REQUEST_RESULT_FINISHED = 2;

    public static final MediaType JSON_TYPE = MediaType.get("application/json;charset=utf-8");

    public static final MediaType TEXT_TYPE = MediaType.get("text/event-stream;charset=utf-8");

    private static final Logger LOG = LoggerFactoryImpl.getLogger(BaseLlmAbilityImpl.class);

    /**
     * Null until a subclass assigns it from its construction parameters; it is copied into request
     * objects before they are serialized.
     */
    public Endpoint endpoint;

    /**
     * Base headers shared by every request of this instance; callers copy them with
     * build().newBuilder() before adding per-request headers, so those never accumulate here.
     */
    public Headers.Builder headerBuild = new Headers.Builder();

    public int cancelRequestById(String requestId) {
        LOG.debug("cancelRequest:" + requestId);
        if (TextUtils.isEmpty(requestId)) {
            LOG.warn("requestId isEmpty");
            return CANCEL_REQUEST_RESULT_PARAM_ERROR;
        }
        // The entry is removed before it is cancelled, so a second cancel with the same id, or a
        // cancel after the stream closed, gets CANCEL_REQUEST_RESULT_FINISHED.
        Object request = LlmRequestManager.getInstance().remove(requestId);
        if (request == null) {
            LOG.info("request finished");
            return CANCEL_REQUEST_RESULT_FINISHED;
        }
        if (request instanceof Call) {
            ((Call) request).cancel();
            return CANCEL_REQUEST_RESULT_SUCCESS;
        } else if (request instanceof RealEventSource) {
            RealEventSource realEventSource = (RealEventSource) request;
            realEventSource.cancel();
            LOG.debug("cancel RealEventSource");
            return CANCEL_REQUEST_RESULT_SUCCESS;
        } else {
            // An entry of any other type has already been removed from the registry at this point,
            // but it is not cancelled.
            LOG.info("unknown type");
            return CANCEL_REQUEST_RESULT_PARAM_ERROR;
        }
    }

    /**
     * Builds "llm-tag-", then the last 12 characters of a random UUID, then "-" and the current
     * milliseconds modulo 100000; for a time of 123456789 ms the suffix is "-56789", so the tail
     * ranges from 0 to 99999 and is not zero-padded.
     */
    public String randomRequestId() {
        String randomValue = String.valueOf(UUID.randomUUID());
        // A UUID string is 36 characters long, so this branch always runs and keeps its final
        // 12-hex-digit group.
        if (randomValue.length() >= 12) {
            randomValue = randomValue.substring(randomValue.length() - 12);
        }
        String requestCode = "llm-tag-" + randomValue + "-";
        String nowTimeMillis = String.valueOf(System.currentTimeMillis() % 100000);
        requestCode += nowTimeMillis;
        LOG.info("requestId:" + requestCode);
        return requestCode;
    }

    public void checkBusinessTag(String businessTag) {
        if (TextUtils.isEmpty(businessTag)) {
            throw new IllegalArgumentException("business tag shall not be empty");
        }
    }

    /**
     * get request id
     *
     * @param extras extras that may hold the trace id
     * @return request id
     */
    public String getRequestId(Bundle extras) {
        if (extras != null && extras.containsKey("x-trace-id")) {
            return extras.getString("x-trace-id");
        } else {
            return HeaderUtil.getTraceIdValue();
        }
    }

    /**
     * Reports a failed event stream to the listener as an ErrorInfo and then unregisters it; type
     * 2 is used when an HTTP response exists, and type 1 when there is only a throwable or nothing
     * at all.
     */
    public  <T extends ExecuteResult> void  onRealEventSourceFailure(String requestId, Throwable t,
                                                                        Response response, EventListener<T> eventListener) {
        // A failure that arrives after the entry was removed, for example after cancelRequestById,
        // is dropped here without any call to the listener.
        if (!LlmRequestManager.getInstance().containsKey(requestId)) {
            LOG.info("not contains request:" + requestId);
            return;
        }
        String msg = null;
        if (t != null) {
            msg = t.getMessage();
            LOG.error(msg);
        }
        if (response != null) {
            try {
                if (response.body() != null) {
                    // Reading the body consumes it; the text must be a JSON object with string
                    // fields code and message, and anything else (not JSON, or a missing field)
                    // throws into the catch below.
                    String errorMsg = response.body().string();
                    JsonObject jsonObject = JsonParser.parseString(errorMsg).getAsJsonObject();
                    String businessCode = jsonObject.get("code").getAsString();
                    String businessMsg = jsonObject.get("message").getAsString();
                    LOG.error("code: " + response.code() + ", businessCode: " + businessCode + ", msg: " + businessMsg);
                    if (eventListener != null) {
                        eventListener.onError(new ErrorInfo(requestId,
                                2,
                                String.valueOf(response.code()), businessCode,
                                businessMsg));
                    }
                    // Reached only when the body parsed; it receives the HTTP status and the raw
                    // body text.
                    ClearTokenUtil.clearToken(response.code(), errorMsg);

                } else {
                    LOG.error("code: " + response.code() + ", msg: " + response.message());
                    if (eventListener != null) {
                        eventListener.onError(new ErrorInfo(requestId,
                                2,
                                String.valueOf(response.code()), "",
                                response.message()));
                    }
                }
            } catch (Exception e) {
                // The response's own status message replaces the throwable's message when it is
                // non-empty.
                String responseMsg = msg;
                if (!TextUtils.isEmpty(response.message())) {
                    responseMsg = response.message();
                }
                LOG.error("code: " + response.code() + ", msg: " + responseMsg);
                LOG.error("parse response exception");
                if (eventListener != null) {
                    eventListener.onError(new ErrorInfo(requestId, 2,
                            String.valueOf(response.code()), "",
                            responseMsg));
                }
            }
        } else {
            if (eventListener != null) {

                eventListener.onError(new ErrorInfo(requestId, 1,
                        "", "", TextUtils.isEmpty(msg) ? "response is null" : msg));
            }
        }

        // Runs last, so the listener is notified before the entry is removed and any still-open
        // Call or event source is cancelled.
        cancelRequestById(requestId);
        LlmRequestManager.getInstance().remove(requestId);
    }
}
