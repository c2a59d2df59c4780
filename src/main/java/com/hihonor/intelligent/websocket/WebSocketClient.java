/*
 * Wraps an OkHttp WebSocket. The constructor builds a client with fixed timeouts, a 10-second
 * ping, TLS settings from SecureContext and a network meter listener. connect must run before
 * send, close or stop; until then they return without doing anything. connect wraps the caller's
 * listener so that the connected flag follows open, closing, closed and failure of the current
 * socket only. Binary frames sent before open wait in a bounded queue and are flushed in order
 * when the socket opens. Text frames go straight to OkHttp, and sendBytesOffline drops frames
 * while disconnected.
 */
package com.hihonor.intelligent.websocket;

import com.hihonor.intelligent.context.SecureContext;
import com.hihonor.intelligent.http.NetworkMeterEventListener;
import com.hihonor.intelligent.util.HeaderUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okio.ByteString;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * WebSocketClient类可以使用参数url来创建一个访问平台的websocket，
 * 获得可以和平台通信的实例webSocketClient。
 */
@NBSInstrumented
public class WebSocketClient {
    /**
     * WebSocket连接超时时间
     */
    private static final int WEB_SOCKET_TIMEOUT = 30;

    /**
     * WebSocket连接ping间隔
     */
    private static final int WEB_SOCKET_PING_INTERVAL = 10;

    /**
     * 队列默认容量
     */
    private static final int QUEUE_DEFAULT_CAPACITY = 10240;

    /**
     * 缺省关闭码
     */
    private static final int DEFAULT_SUCCESS = 1000;

    /**
     * 网络调用客户端
     */
    private OkHttpClient okHttpClient;

    /**
     * Socket from the latest connect, null until connect is first called; listener events are
     * compared against it by identity.
     */
    private WebSocket webSocketClient;

    /**
     * True only from onOpen of the current socket until its closing, close or failure;
     * send(byte[]) uses it to choose between queueing and sending.
     */
    private AtomicBoolean connected = new AtomicBoolean(false);

    /**
     * Holds binary frames sent while the socket is not open. Capacity is 10240 frames; add throws
     * IllegalStateException once it is full.
     */
    private Queue<byte[]> requests = new LinkedBlockingQueue<>(QUEUE_DEFAULT_CAPACITY);

    /**
     * 构造函数，使用tcp连接
     */
    public WebSocketClient() {
        // connectTimeout uses the 10-second ping constant, while read and write use the 30-second
        // timeout.
        OkHttpClient.Builder builder = NBSOkHttp3Instrumentation.init().newBuilder()
                .readTimeout(WEB_SOCKET_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WEB_SOCKET_TIMEOUT, TimeUnit.SECONDS)
                .pingInterval(WEB_SOCKET_PING_INTERVAL, TimeUnit.SECONDS)
                .connectTimeout(WEB_SOCKET_PING_INTERVAL, TimeUnit.SECONDS)
                .sslSocketFactory(SecureContext.getInstance().getSslSocketFactory(),
                        SecureContext.getInstance().getTrustManager())
                .hostnameVerifier(SecureContext.getInstance().getHostnameVerifier())
                .eventListener(new NetworkMeterEventListener());

        // 统计网络请求
        okHttpClient = NBSOkHttp3Instrumentation.builderInit(builder);
    }

    /**
     * Starts the closing handshake with code 1000 and reason "success"; connected stays true until
     * the listener reports closing, closed or failure.
     */
    public void close() {
        if (webSocketClient == null) {
            return;
        }

        webSocketClient.close(DEFAULT_SUCCESS, "success");
    }

    /**
     * Request.Builder.header replaces any x-trace-id already present in the given headers, so each
     * request carries exactly one fresh trace id.
     */
    public void connect(String webSocket, Headers headers, final WebSocketListener callback) {
        Request.Builder builder = new Request.Builder();
        builder.url(webSocket);
        builder.headers(headers);
        builder.header("x-trace-id", HeaderUtil.getTraceIdValue());
        Request request = builder.build();
        // State is reset before the new socket exists, so frames queued for an earlier socket are
        // discarded and never sent on this one.
        connected.set(false);
        requests.clear();
        WebSocketListener listener = new WebSocketListener() {
            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                // Identity check: events from a socket replaced by a later connect still reach
                // callback but do not clear the flag of the current socket.
                if (webSocket == WebSocketClient.this.webSocketClient) {
                    connected.set(false);
                }
                callback.onClosed(webSocket, code, reason);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                if (webSocket == WebSocketClient.this.webSocketClient) {
                    connected.set(false);
                }
                callback.onClosing(webSocket, code, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                if (webSocket == WebSocketClient.this.webSocketClient) {
                    connected.set(false);
                }
                callback.onFailure(webSocket, t, response);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                callback.onMessage(webSocket, text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                callback.onMessage(webSocket, bytes);
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                // The caller's onOpen runs before connected becomes true, so a send(byte[]) made
                // inside it is queued and then flushed by the loop below, keeping order.
                callback.onOpen(webSocket, response);
                connected.set(true);
                byte[] frame;
                while ((frame = requests.poll()) != null) {
                    webSocket.send(ByteString.of(frame));
                }
            }
        };
        // OkHttp opens the socket: it rejects a caller-supplied Sec-WebSocket-Extensions header,
        // offers permessage-deflate and upgrades over HTTP/1.1 without the event listener.
        this.webSocketClient = okHttpClient.newWebSocket(request, listener);
    }

    /**
     * While disconnected, frames are queued. Queued frames are flushed when the socket opens, or by
     * a later send after open, always ahead of the new frame, so order is kept.
     */
    public void send(byte[] text) {
        // Before any connect the frame is discarded rather than queued.
        if (webSocketClient == null) {
            return;
        }

        if (!connected.get()) {
            requests.add(text);
            return;
        }

        while (!requests.isEmpty()) {
            ByteString b = ByteString.of(requests.poll());
            webSocketClient.send(b);
        }

        ByteString b = ByteString.of(text);
        webSocketClient.send(b);
    }

    /**
     * Text is passed to OkHttp whatever the connected flag says; a null text is ignored.
     */
    public void send(String text) {
        if (webSocketClient == null || text == null) {
            return;
        }

        webSocketClient.send(text);
    }

    /**
     * 只有连接状态下才发
     */
    public void sendBytesOffline(byte[] text) {
        if (webSocketClient == null) {
            return;
        }

        // Unlike send(byte[]), which queues while disconnected, this drops the frame.
        if (!connected.get()) {
            return;
        }

        ByteString b = ByteString.of(text);
        webSocketClient.send(b);
    }

    public void stop() {
        if (webSocketClient == null) {
            return;
        }

        // Sends the marker "--end--" as an ordinary text frame; the socket itself stays open until
        // close is called.
        webSocketClient.send("--end--");
    }
}
