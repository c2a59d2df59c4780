/*
 * Streams a speech translation session over a WebSocket instead of plain HTTP. start turns the
 * HTTPS access URL into a wss URL and opens a connection through the instance's WebSocketClient,
 * using a listener built for that call. Once the socket opens, that listener sends the request
 * JSON, stamped with the endpoint, and tells the caller the connection succeeded. Audio chunks
 * then go out through write, and stop ends the stream and closes the client. Server text frames
 * become SpeechTranslateResult objects: code "0" goes to onEvent, and anything else or unparsable
 * text goes to onError.
 */
package com.hihonor.intelligent.translate.impl;

import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.translate.interfaces.SpeechTranslation;
import com.hihonor.intelligent.translate.request.SpeechTranslateRequest;
import com.hihonor.intelligent.translate.result.SpeechTranslateResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.intelligent.util.ClearTokenUtil;
import com.hihonor.intelligent.websocket.WebSocketClient;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 语音翻译服务实现类
 */
public class SpeechTranslationImpl extends CommonInterface implements SpeechTranslation {
    private static final String REGEX_HTTPS = "^https"; // 替换url
    private static final String SPEECH_TRANSLATE_URL = "/aicloud/voice/translate/v2/speech"; // 语音翻译url
    private static final String WSS = "wss"; // 协议
    private static final int NORMAL_CLOSURE_CODE = 1000; // 正常关闭码
    private static final Logger LOG =
            LoggerFactoryImpl.getLogger(SpeechTranslationImpl.class); // 日志工具
    /**
     * One client per instance, shared by every start, write and stop call on it.
     */
    private WebSocketClient webSocketClient = new WebSocketClient(); // websocket
    private Headers headers;
    private Endpoint endpoint;

    public SpeechTranslationImpl(RequestParams requestParams) {
        super(requestParams);

        Headers.Builder builder = new Headers.Builder();

        if (requestParams != null) {
            for (Map.Entry<String, String> header : requestParams.getHeaders().entrySet()) {
                builder.add(header.getKey(), header.getValue());
            }
        }

        this.headers = builder.build();
        this.endpoint = requestParams != null ? requestParams.getEndpoint() : null;
    }

    private WebSocketListener getWebSocketListener(
            final SpeechTranslateRequest speechTranslateRequest,
            final EventListener<SpeechTranslateResult> listener) {
        return new WebSocketListener() {

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                LOG.info("connect success");
                // The endpoint is stamped on the caller's request only when the socket opens, not
                // when start is called.
                speechTranslateRequest.setEndpoint(endpoint);
                webSocket.send(NBSGsonInstrumentation.toJson(new Gson(), speechTranslateRequest));
                SpeechTranslateResult result = new SpeechTranslateResult();
                // This local result, not a server reply, is the first onEvent the caller gets, so
                // callers see code "0" with message "Connect Success" before any translation
                // result.
                result.setCode("0");
                result.setMessage("Connect Success");
                listener.onEvent(result);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                LOG.info("onMessage");
                Gson gson = new Gson();
                SpeechTranslateResult result;
                try {
                    result = NBSGsonInstrumentation.fromJson(gson, text,
                            SpeechTranslateResult.class);
                    // A service code other than "0" ends handling of this frame as onError code 2;
                    // for example, code "401" with message "bad token" yields "service error 401:
                    // bad token".
                    if (!"0".equals(result.getCode())) {
                        String msg =
                                String.format(Locale.ROOT, "service error %s: %s", result.getCode(),
                                        result.getMessage());
                        listener.onError(2, msg);
                        return;
                    }
                    listener.onEvent(result);
                } catch (JsonParseException e) {
                    // Malformed JSON is also reported with code 2, so callers can tell the two
                    // cases apart only by the message.
                    listener.onError(2, "parse json error!");
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                LOG.error("onFailure");
                // The code in the text is always 1, matching the onError code; a Throwable with no
                // message prints as "error code: 1 , null".
                String errMsg =
                        String.format(Locale.ROOT, "error code: %s , %s", 1,
                                t.getMessage());
                LOG.error(errMsg);
                listener.onError(1, errMsg);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                LOG.info(
                        String.format(Locale.ROOT, "socket closing code : %d , reason: %s", code,
                                reason));
                // Answers the peer's close with the normal-closure code so the closing handshake
                // completes, then passes the server's code and reason to ClearTokenUtil.
                webSocket.close(NORMAL_CLOSURE_CODE, "close");
                ClearTokenUtil.clearToken(code, reason);
            }
        };
    }

    @Override
    public void getSupportLanguage(String translateType,
                                   EventListener<SupportLanguageResult> listener) {
        super.getSupportLanguage(translateType, listener);
    }

    @Override
    public void start(final SpeechTranslateRequest speechTranslateRequest,
                      final EventListener<SpeechTranslateResult> listener) {
        LOG.info("speech translate start");
        if (listener == null) {
            LOG.error("EventListener<SpeechTranslateResult> is null");
            return;
        }
        if (speechTranslateRequest == null) {
            LOG.error("speechTranslateRequest is null");
            listener.onError(5, "speechTranslateRequest is null");
            return;
        }
        String url = AccessUrlUtil.getAccessUrl() + SPEECH_TRANSLATE_URL;
        url = url.replaceAll(REGEX_HTTPS, WSS);
        LOG.info(String.format(Locale.ROOT, "url: %s", url));
        WebSocketListener webSocketListener =
                getWebSocketListener(speechTranslateRequest, listener);
        webSocketClient.connect(url, headers, webSocketListener);
    }

    @Override
    public void stop() {
        webSocketClient.stop();
        webSocketClient.close();
        LOG.debug("end of audio transmission");
    }

    @Override
    public void write(byte[] bytes) {
        LOG.info("send audio");
        // A null chunk is logged and dropped; there is no listener here to report it to.
        if (bytes == null) {
            LOG.error("writePcm bytes is null");
            return;
        }
        webSocketClient.send(bytes);
    }
}
