package com.hihonor.intelligent.websocket;

import unnamed.Base64Factory;
import unnamed.Response;
import unnamed.WebSocket;
import unnamed.WebSocketListenerAdapter;

/**
 * Pass-through listener: every callback only defers to the adapter, so subclasses override just
 * the events they need and inherit the rest.
 */
public class WebSocketCallback extends WebSocketListenerAdapter {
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
    public void onMessage(WebSocket webSocket, Base64Factory bytes) {
        super.onMessage(webSocket, bytes);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
    }
}
