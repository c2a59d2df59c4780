/*
 * Streams audio to a cloud speech recognition service over a WebSocket and reports the service's
 * JSON replies to a listener. The constructor captures the headers and endpoint once. start stamps
 * the endpoint onto the request, serializes it with Gson and connects; when the socket opens, the
 * callback sends that JSON as its first message before reporting the connection. Each server
 * message is parsed into a result: a code other than "0" or unparseable JSON is reported as error
 * 2, and a transport failure as error 1. delete sends a separate HTTP POST to the delete path,
 * using the same headers and endpoint.
 */
package com.hihonor.intelligent.asr.impl;

import android.os.Bundle;

import com.hihonor.intelligent.adapter.CallbackAdapter;
import com.hihonor.intelligent.asr.interfaces.SpeechWithDetectRecognizer;
import com.hihonor.intelligent.asr.request.SpeechRecognizeDeleteRequest;
import com.hihonor.intelligent.asr.request.SpeechWithDetectRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechWithDetectRecognizerResult;
import com.hihonor.intelligent.bean.CommonRequest;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.OkHttpUtils;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.intelligent.util.ClearTokenUtil;
import com.hihonor.intelligent.websocket.WebSocketCallback;
import com.hihonor.intelligent.websocket.WebSocketClient;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.WebSocket;

@NBSInstrumented
public class SpeechWithDetectRecognizerImpl implements SpeechWithDetectRecognizer {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(SpeechWithDetectRecognizerImpl.class);

    /**
     * WebSocket status code for a normal closure, used to answer the server's close.
     */
    private static final int NORMAL_CLOSURE_CODE = 1000;

    private static final String SPEECH_RECOGNIZE_DELETE_URL = "/aicloud/voice/asr/v1/delete";

    private static final String SPEECH_TRANSLATE_URL_V1 = "/aicloud/voice/asr/v1/recognize";

    /**
     * Built once in the constructor and reused for both the WebSocket connection and the delete
     * POST.
     */
    private Headers headers;

    /**
     * Null when constructed without params; the same object is stamped onto every start and delete
     * request.
     */
    private Endpoint endpoint;

    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();

    /**
     * Set when the socket opens; cleared on an error reply, a parse error, a failure, server
     * closing, or close.
     */
    private AtomicBoolean isRunning = new AtomicBoolean(false);

    /**
     * One client is reused across every start, stop and close on this instance.
     */
    private WebSocketClient webSocketClient = new WebSocketClient();

    @Override
    public void write(byte[] bytes) {
        LOG.info("start write");
        if (bytes == null) {
            LOG.error("writePcm bytes is null");
            return;
        }
        webSocketClient.send(bytes);
    }

    @Override
    public void write(Bundle params, byte[] bytes) {
        LOG.info("SpeechWithDetectRecognizerImpl use this with no params");
        write(bytes);
    }

    @Override
    public void stop() {
        LOG.info("stop Recognize");
        if (webSocketClient != null) {
            webSocketClient.stop();
        }
    }

    @Override
    public void close() {
        LOG.info("close");
        isRunning.set(false);
        if (webSocketClient != null) {
            webSocketClient.close();
        }
    }

    @Override
    public void start(SpeechWithDetectRecognizerRequest request, EventListener<SpeechWithDetectRecognizerResult> listener) {
        LOG.info("asr start");
        if (listener == null) {
            LOG.error("EventListener is null");
            return;
        }

        if (request == null) {
            LOG.error("speechRecognizeRequest is null");
            listener.onError(4, "speechRecognizeRequest is null");
            return;
        }

        // The endpoint is set before serialization so that it is included in the JSON sent in
        // onOpen.
        request.setEndpoint(endpoint);
        String speechRecognizeRequest = NBSGsonInstrumentation.toJson(new Gson(), request);
        // Full URL is the access base from AccessUrlUtil followed by the recognize path.
        String url = AccessUrlUtil.getAccessUrl() + SPEECH_TRANSLATE_URL_V1;
        webSocketClient.connect(url, headers, getWebSocketCallBack(speechRecognizeRequest, listener));

    }

    @Override
    public void delete(String deviceId, EventListener<ExecuteResult> listener) {
        LOG.info("asr delete");
        if (listener == null) {
            LOG.error("EventListener<DetectResult> is null");
            return;
        }
        String url = AccessUrlUtil.getAccessUrl() + SPEECH_RECOGNIZE_DELETE_URL;
        // A null deviceId keeps the endpoint's current id. A non-null one overwrites it on the
        // shared endpoint, so later start requests carry it too. This requires a non-null endpoint
        // with a device and base.
        if (deviceId != null) {
            endpoint.getDevice().getBase().setDeviceId(deviceId);
        }
        CommonRequest detectRequest = new SpeechRecognizeDeleteRequest();
        detectRequest.setEndpoint(endpoint);
        String detectParams = NBSGsonInstrumentation.toJson(new Gson(), detectRequest);
        // The POST response reaches the listener through CallbackAdapter, with ExecuteResult as
        // the target type.
        okHttpUtils.postWithJson(url, detectParams, headers, new CallbackAdapter(listener, ExecuteResult.class));
    }


    @Override
    public boolean isRunning() {
        return isRunning.get();
    }

    public SpeechWithDetectRecognizerImpl(RequestParams params) {
        Headers.Builder headersBuilder = new Headers.Builder();
        // Null params give empty headers and a null endpoint.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.getHeaders().entrySet()) {
                headersBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        headers = headersBuilder.build();
        endpoint = params != null ? params.getEndpoint() : null;
    }

    private WebSocketCallback getWebSocketCallBack(String speechRecognizeParams, EventListener<SpeechWithDetectRecognizerResult> listener) {
        return new WebSocketCallback() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                LOG.info("connect success");
                // The request JSON goes out as the first frame on the new socket; after that,
                // isRunning is set and the listener is told of the connection with code "0".
                webSocket.send(speechRecognizeParams);
                isRunning.set(true);
                SpeechWithDetectRecognizerResult result = new SpeechWithDetectRecognizerResult();
                result.setCode("0");
                result.setMessage("Connect Success");
                listener.onEvent(result);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                LOG.info("onMessage");
                try {
                    Gson via = new Gson();
                    SpeechWithDetectRecognizerResult gson = NBSGsonInstrumentation.fromJson(via, text, SpeechWithDetectRecognizerResult.class);
                    // Any reply whose code is not "0" ends the session. The listener gets error 2
                    // and a message built from the server's code and message, and the reply is not
                    // delivered as an event.
                    if (!"0".equals(gson.getCode())) {
                        String msg = String.format(Locale.ROOT, "response error %s: %s", gson.getCode(), gson.getMessage());
                        listener.onError(2, msg);
                        isRunning.set(false);
                        return;
                    }
                    listener.onEvent(gson);
                } catch (JsonParseException e) {
                    isRunning.set(false);
                    LOG.error("parse json error");
                    listener.onError(2, "parse json error");
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                LOG.error("onFailure");
                // Transport failures use code 1, which keeps them apart from the code 2 used for
                // server replies.
                String msg = String.format(Locale.ROOT, "error code: %s , %s", 1, t.getMessage());
                listener.onError(1, msg);
                isRunning.set(false);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                LOG.info(String.format(Locale.ROOT, "socket closing code : %d , reason: %s", code, reason));
                // Answers the server's close with a normal closure and then hands the close code
                // and reason to ClearTokenUtil.
                webSocket.close(NORMAL_CLOSURE_CODE, "close");
                isRunning.set(false);
                ClearTokenUtil.clearToken(code, reason);
            }
        };
    }
}
