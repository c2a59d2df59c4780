/*
 * Runs streaming speech recognition over a WebSocket and returns results as they arrive. start
 * tags the request with the endpoint and reqType "startAsr" and connects. The socket callback
 * sends that request on open, reports "Connect Success", then forwards each parsed result until an
 * error or close. write streams audio bytes. stop and cancel send {"reqType":"endAudioStream"} but
 * leave the socket open for final results, while close sends {"reqType":"close"} and then closes
 * it. delete is a separate HTTP POST that carries the endpoint.
 */
package com.hihonor.intelligent.asr.impl;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.hihonor.intelligent.adapter.CallbackAdapter;
import com.hihonor.intelligent.asr.interfaces.SpeechRecognizer;
import com.hihonor.intelligent.asr.request.SpeechRecognizeDeleteRequest;
import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechRecognizerResult;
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
import okhttp3.Headers;
import com.google.gson.Gson;
import okhttp3.WebSocket;
import okhttp3.Response;

@NBSInstrumented
public class SpeechRecognizerImpl implements SpeechRecognizer {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(SpeechRecognizerImpl.class);

    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();

    private AtomicBoolean isRunning = new AtomicBoolean(false);

    /**
     * Created once and never replaced, so start, write and close act on the same client across
     * sessions.
     */
    private WebSocketClient webSocketClient = new WebSocketClient();

    private Headers headers;

    /**
     * JSON key and values for the reqType field used in the start, end-of-stream and close
     * messages.
     */
    public static final String REQ_TYPE = "reqType";
    public static final String REQ_TYPE_START_ASR = "startAsr";
    public static final String REQ_TYPE_CLOSE = "close";
    public static final String REQ_TYPE_END_AUDIO_STREAM = "endAudioStream";

    private Endpoint endpoint;

    private static final String SPEECH_RECOGNIZE_DELETE_URL = "/aicloud/voice/asr/v1/delete";

    private static final String SPEECH_TRANSLATE_URL_V2 = "/aicloud/voice/asr/v2/recognize";
    private static final int NORMAL_CLOSURE_CODE = 1000;
    private static final String NORMAL_END_STREAM = "1011151000024";

    /**
     * Copies each header into immutable OkHttp Headers, used for both the socket connect and the
     * delete POST. With null params the headers are empty and endpoint is null.
     */
    public SpeechRecognizerImpl(RequestParams requestParams) {
        Headers.Builder headerBuilder = new Headers.Builder();
        if (requestParams != null) {
            this.endpoint = requestParams.getEndpoint();
            for (Map.Entry<String, String> entry : requestParams.getHeaders().entrySet()) {
                headerBuilder.add(entry.getKey(), entry.getValue());
            }
        }

        headers = headerBuilder.build();
    }

    /**
     * Sends {"reqType":"endAudioStream"} as text, so the server can finish and send its last
     * results over the still-open socket.
     */
    private void endAudioStream() {
        LOG.info(REQ_TYPE_END_AUDIO_STREAM);
        if (webSocketClient != null) {
            JsonObject endRequest = new JsonObject();
            endRequest.addProperty(REQ_TYPE, REQ_TYPE_END_AUDIO_STREAM);
            webSocketClient.send(endRequest.toString());
        }
    }

    private WebSocketCallback getWebSocketCallBack(String speechRecognizeParams, EventListener<SpeechRecognizerResult> listener) {
        return new WebSocketCallback() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                LOG.info("connect success");
                // The start request goes out as the first text frame once the connection opens.
                webSocket.send(speechRecognizeParams);
                isRunning.set(true);

                SpeechRecognizerResult internalError = new SpeechRecognizerResult();
                internalError.setCode("0");
                internalError.setMessage("Connect Success");
                listener.onEvent(internalError);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                LOG.info("onMessage");
                SpeechRecognizerResult response;
                Gson gson = new Gson();
                try {
                    response = NBSGsonInstrumentation.fromJson(gson,text, SpeechRecognizerResult.class);
                    // 0表示成功，1011151000024表示正常结束，非错误
                    if (!"0".equals(response.getCode()) && !response.getCode().equals(NORMAL_END_STREAM)) {
                        // Other codes go to onError with 2 and clear isRunning; the end-of-stream
                        // code goes to onEvent like a normal result.
                        String errMessage = String.format(Locale.ROOT, "response error %s: %s", response.getCode(), response.getMessage());
                        listener.onError(2, errMessage);
                        isRunning.set(false);
                        return;
                    }
                    listener.onEvent(response);
                } catch (JsonParseException e) {
                    isRunning.set(false);
                    LOG.error("parse json error");
                    listener.onError(2, "parse json error");
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                LOG.info(String.format(Locale.ROOT, "socket closing code : %d , reason: %s", code, reason));
                // Every server close is reported through onError with the server's own code and
                // reason, even a normal one, before the closure is answered with 1000.
                listener.onError(code, reason);
                webSocket.close(NORMAL_CLOSURE_CODE, "close");
                isRunning.set(false);
                ClearTokenUtil.clearToken(code,reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable throwable, Response response) {
                LOG.error("onFailure");
                // The message always carries 1; if the throwable has no message, the text reads
                // "null".
                String errMessage = String.format(Locale.ROOT, "error code: %s , %s", 1, throwable.getMessage());
                listener.onError(1, errMessage);
                isRunning.set(false);
            }
        };
    }

    @Override
    public void cancel() {
        LOG.info("cancel");
        stop();
    }

    @Override
    public void close() {
        LOG.info("close action");
        isRunning.set(false);
        if (webSocketClient != null) {
            JsonObject endRequest = new JsonObject();
            endRequest.addProperty(REQ_TYPE, REQ_TYPE_CLOSE);
            webSocketClient.send(endRequest.toString());
            webSocketClient.close();
        }
    }

    @Override
    public void delete(String deviceId, EventListener<ExecuteResult> listener) {
        LOG.info("asr delete");
        if (listener == null) {
            LOG.error("EventListener<DetectResult> is null");
            return;
        }
        String accessUrl = AccessUrlUtil.getAccessUrl();
        String url = accessUrl + SPEECH_RECOGNIZE_DELETE_URL;
        if (deviceId != null) {
            endpoint.getDevice().getBase().setDeviceId(deviceId);
        }

        CommonRequest commonRequest = new SpeechRecognizeDeleteRequest();
        commonRequest.setEndpoint(endpoint);
        Gson gson = new Gson();
        String content = NBSGsonInstrumentation.toJson(gson,commonRequest);
        okHttpUtils.postWithJson(url, content, headers, new CallbackAdapter<>(listener, ExecuteResult.class));
    }

    @Override
    public boolean isRunning() {
        return isRunning.get();
    }

    @Override
    public void start(SpeechRecognizerRequest speechRequest, EventListener<SpeechRecognizerResult> listener) {
        LOG.info("asr start");
        if (listener == null) {
            LOG.error("EventListener is null");
            return;
        }
        if (speechRequest == null) {
            LOG.error("speechRecognizeRequest is null");
            listener.onError(4, "speechRecognizeRequest is null");
            return;
        }
        speechRequest.setEndpoint(endpoint);
        speechRequest.setReqType(REQ_TYPE_START_ASR);
        Gson gson = new Gson();
        String speechRecognizeParams = NBSGsonInstrumentation.toJson(gson,speechRequest);
        String url = AccessUrlUtil.getAccessUrl() + SPEECH_TRANSLATE_URL_V2;
        webSocketClient.connect(url, headers, getWebSocketCallBack(speechRecognizeParams, listener));
    }

    @Override
    public void stop() {
        LOG.info("stop Recognize");
        isRunning.set(false);
        endAudioStream();
    }

    @Override
    public void update(Bundle params) {
        LOG.info("update params not implement");
    }

    @Override
    public void write(Bundle audioParams, byte[] bytes) {
        LOG.info("SpeechRecognizerImpl use this with no params");
        write(bytes);
    }

    @Override
    public void write(byte[] bytes) {
        LOG.info("start write");
        if (bytes == null) {
            LOG.error("writePcm bytes is null");
            return;
        }

        webSocketClient.send(bytes);
    }
}
