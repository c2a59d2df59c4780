/*
 * Runs one batch speech recognition job: audio goes to the service over a WebSocket, and the
 * finished transcript is fetched afterwards with an HTTP POST. start serializes the request and
 * connects. The socket callback sends that request once the socket opens, marks the recognizer
 * running and forwards server results to the listener. write pushes audio bytes. stop then starts
 * a one-thread poller that resends the client's stop signal each second until the server's ACK
 * sets sendFlag, and closes the socket after the ACK or after 12 ticks. The callback threads and
 * the poller share isRunning, sendFlag, scheduler and listenerForEnd.
 */
package com.hihonor.intelligent.asr.impl;

import android.os.Bundle;

import com.hihonor.intelligent.adapter.CallbackAdapter;
import com.hihonor.intelligent.asr.interfaces.SpeechOfflineRecognizer;
import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.request.SpeechRecognizerResultRequest;
import com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerResult;
import com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerTaskResult;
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
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.JsonParseException;
import okhttp3.Headers;
import com.google.gson.Gson;
import okhttp3.WebSocket;
import okhttp3.Response;

@NBSInstrumented
public class SpeechOfflineRecognizerImpl implements SpeechOfflineRecognizer {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(SpeechOfflineRecognizerImpl.class);

    /**
     * Shared HTTP helper, used only by getLongAftResult.
     */
    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();

    /**
     * Created eagerly. close() sets it to null and start creates a new one, so a write after close
     * logs an error instead of sending.
     */
    private WebSocketClient webSocketClient = new WebSocketClient();

    /**
     * True from onOpen until stop, a server error, a parse error, closing or failure.
     */
    private AtomicBoolean isRunning = new AtomicBoolean(false);

    // 头域
    private Headers headers;

    /**
     * Set on every request passed to start; stays null when the constructor gets null params.
     */
    private Endpoint endpoint;

    private static final String SPEECH_OFFLINE_RECOGNIZE_URL_V1 = "/aicloud/voice/asr/v1/audiorecognize";

    private static final String SPEECH_OFFLINE_RESULT_URL_V1 = "/aicloud/voice/asr/v1/offlineresult";

    /**
     * The standard WebSocket normal-closure status, sent back when the server starts closing.
     */
    private static final int NORMAL_CLOSURE_CODE = 1000;

    /**
     * Set true by onMessage when an ACK arrives and polled by the stop task; volatile because the
     * socket thread writes it and the scheduler thread reads it.
     */
    private volatile boolean sendFlag = false;

    /**
     * Replaced on every stop call; the socket callbacks shut it down on errors so polling ends
     * early.
     */
    private volatile ScheduledExecutorService scheduler = null;

    /**
     * Listener from the latest start, kept so the stop task can report that no ACK arrived.
     */
    private volatile EventListener<SpeechOfflineRecognizerTaskResult> listenerForEnd = null;


    /**
     * Stops the job through a handshake: the client's stop signal is resent until the server
     * acknowledges it, and only then is the socket closed.
     */
    @Override
    public void stop() {
        // Reset before polling, so only an ACK that arrives after this call ends the loop.
        sendFlag = false;
        LOG.info(new StringBuilder().append("do stop action,send end sendFlag：").append(sendFlag).toString());
        isRunning.set(false);
        // Ends a poller left by an earlier stop call so two loops don't run at once.
        if (scheduler != null) {
            scheduler.shutdown();
        }
        scheduler = Executors.newScheduledThreadPool(1);
        // executeTimes counts every tick and sets the limit; count only counts the ticks that
        // resent the stop signal, for the log.
        AtomicInteger executeTimes = new AtomicInteger();
        AtomicInteger count = new AtomicInteger();

        // Zero initial delay sends the first stop signal at once. With a 1000 ms fixed delay,
        // ticks 1 to 11 poll and tick 12 gives up, about 11 seconds after the first tick plus each
        // tick's run time.
        scheduler.scheduleWithFixedDelay(
                () -> {
                    executeTimes.incrementAndGet();
                    if (executeTimes.get() >= 12) {
                        LOG.info(new StringBuilder().append("send end 12 times to close sendFlag：").append(sendFlag).toString());
                        // The volatile field is read once, so the null check and the call see the
                        // same listener.
                        EventListener<SpeechOfflineRecognizerTaskResult> endListener = listenerForEnd;
                        if (endListener != null) {
                            endListener.onError(10, "end lost");
                        }
                        // close() drops the client, and the shutdown cancels the remaining
                        // periodic runs of this task.
                        close();
                        scheduler.shutdown();
                        isRunning.set(false);
                        return;
                    }
                    LOG.info(new StringBuilder().append("stop sendFlag：").append(sendFlag).toString());
                    // No ACK yet, so the stop signal is sent again. The local copy guards against
                    // close() setting the field to null between the check and the call.
                    if (!sendFlag) {
                        count.incrementAndGet();
                        LOG.info(new StringBuilder().append("send end times ：").append(count).toString());
                        WebSocketClient client = webSocketClient;
                        if (client != null) {
                            client.stop();
                        }
                        return;
                    }
                    // The ACK was seen: close the socket and end polling.
                    LOG.info("receive ack to close");
                    close();
                    isRunning.set(false);
                    scheduler.shutdown();
                },
                0,
                1000,
                TimeUnit.MILLISECONDS
        );
    }

    /**
     * Copies each header entry into immutable OkHttp Headers, which are reused for the socket
     * connect and the result POST. With null params the headers are empty and endpoint stays null.
     */
    public SpeechOfflineRecognizerImpl(RequestParams requestParams) {
        Headers.Builder headerBuilder = new Headers.Builder();
        if (requestParams != null) {
            for (Map.Entry<String, String> entry : requestParams.getHeaders().entrySet()) {
                headerBuilder.add(entry.getKey(), entry.getValue());
            }
            endpoint = requestParams.getEndpoint();
        }

        headers = headerBuilder.build();
    }

    /**
     * Also stores the listener in listenerForEnd, so start must run before stop for a missing ACK
     * to be reported.
     */
    private WebSocketCallback getWebSocketCallBack(String speechRecognizeParams, EventListener<SpeechOfflineRecognizerTaskResult> listener) {
        this.listenerForEnd = listener;
        return new WebSocketCallback() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                LOG.info("asr offline connect success");
                // The serialized recognition request goes out as the first text frame once the
                // socket opens.
                webSocket.send(speechRecognizeParams);
                isRunning.set(true);
                // A synthetic result with code "0" tells the caller that the connection is up.
                SpeechOfflineRecognizerTaskResult internalError = new SpeechOfflineRecognizerTaskResult();
                internalError.setCode("0");
                internalError.setMessage("Connect Success");
                listener.onEvent(internalError);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                LOG.info("offline onMessage");
                SpeechOfflineRecognizerTaskResult response;
                Gson gson = new Gson();
                try {
                    response = NBSGsonInstrumentation.fromJson(gson,text, SpeechOfflineRecognizerTaskResult.class);
                    // Any code other than "0", including a missing code, is reported as error 2
                    // and stops the ACK poller.
                    if (!"0".equals(response.getCode())) {
                        String errMessage = String.format(Locale.ROOT, "response error %s: %s", response.getCode(), response.getMessage());
                        isRunning.set(false);
                        listener.onError(2, errMessage);
                        if (scheduler != null) {
                            scheduler.shutdown();
                        }
                        return;
                    }

                    // 收到ACK后关闭下
                    if ("ACK".equals(response.getResultType())) {
                        // The ACK is not forwarded to the listener; it only releases the stop
                        // poller.
                        sendFlag = true;
                        LOG.info("getResultType is ACK");
                        return;
                    }

                    // All other successful messages, such as interim results, go straight to the
                    // listener.
                    listener.onEvent(response);
                } catch (JsonParseException e) {
                    isRunning.set(false);
                    LOG.error("parse json error");
                    listener.onError(2, "parse json error");
                    if (scheduler != null) {
                        scheduler.shutdown();
                    }
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                LOG.info(String.format(Locale.ROOT, "socket closing code : %d , reason: %s", code, reason));
                // Answers the server's close with a normal closure, then passes the close code and
                // reason to ClearTokenUtil.
                webSocket.close(NORMAL_CLOSURE_CODE, "close");
                isRunning.set(false);
                if (scheduler != null) {
                    scheduler.shutdown();
                }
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
                if (scheduler != null) {
                    scheduler.shutdown();
                }
            }
        };
    }

    @Override
    public void close() {
        LOG.info("user do close action");
        if (webSocketClient != null) {
            webSocketClient.close();
            webSocketClient = null;
        }
    }

    @Override
    public void getLongAftResult(String conversationId, EventListener<SpeechOfflineRecognizerResult> listener) {
        LOG.info("offline asr getLongAftResult");
        if (listener == null) {
            LOG.error("EventListener<DetectResult> is null");
            return;
        }
        String accessUrlUtil = AccessUrlUtil.getAccessUrl();
        String url = accessUrlUtil + SPEECH_OFFLINE_RESULT_URL_V1;
        if(conversationId == null){
            LOG.error("conversationId is null");
            return;
        }
        SpeechRecognizerResultRequest resultReq = new SpeechRecognizerResultRequest();
        resultReq.setConversationId(conversationId);
        Gson gson = new Gson();
        String content = NBSGsonInstrumentation.toJson(gson,resultReq);
        okHttpUtils.postWithJson(url, content, headers, new CallbackAdapter<>(listener, SpeechOfflineRecognizerResult.class));
    }

    @Override
    public boolean isRunning() {
        return isRunning.get();
    }

    @Override
    public void start(SpeechRecognizerRequest speechRequest, EventListener<SpeechOfflineRecognizerTaskResult> listener) {
        LOG.info("asr offline start");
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
        Gson gson = new Gson();
        String speechRecognizeParams = NBSGsonInstrumentation.toJson(gson,speechRequest);
        String url = AccessUrlUtil.getAccessUrl() + SPEECH_OFFLINE_RECOGNIZE_URL_V1;
        if (webSocketClient == null) {
            webSocketClient = new WebSocketClient();
        }
        // The callback holds the serialized request and sends it when the socket opens.
        webSocketClient.connect(url, headers, getWebSocketCallBack(speechRecognizeParams, listener));
    }

    @Override
    public void write(Bundle update, byte[] bytes) {
        LOG.info("SpeechOfflineRecognizerImpl use this with no params");
        write(bytes);
    }

    @Override
    public void write(byte[] bytes) {
        if (bytes == null) {
            LOG.error("write bytes is null");
            return;
        }

        if (webSocketClient != null) {
            webSocketClient.sendBytesOffline(bytes);
            return;
        }

        LOG.error("write webSocketClient is null");
    }
}
