/*
 * Each of the six WebSocket events (open, text or binary message, closing, closed, failure) is
 * passed straight to the base WebSocketListener, with no behaviour of its own. Because it extends
 * WebSocketListener, it can be passed as the callback to WebSocketClient.connect.
 */
package com.hihonor.intelligent.websocket;

import okio.ByteString;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Each override only calls super, so any real event handling has to come from a subclass that
 * overrides these methods again.
 */
public class WebSocketCallback extends WebSocketListener {
    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
    }
}
