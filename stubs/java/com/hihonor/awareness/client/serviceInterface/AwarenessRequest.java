// Stand-in for the Honor Awareness client SDK's AwarenessRequest: a message (register/unregister a
// fence) sent to the awareness service, with its data bundle and the result listener.
package com.hihonor.awareness.client.serviceInterface;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicInteger;

public class AwarenessRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final String messageType;
    private final Bundle data;
    private final int requestId;
    private IResultListener listener;

    AwarenessRequest(String messageType, Bundle data) {
        this.messageType = messageType;
        this.data = data;
        this.requestId = NEXT_ID.incrementAndGet();
    }

    /** A copy of the given request (same type, data and id). */
    public AwarenessRequest(AwarenessRequest other) {
        this.messageType = other.messageType;
        this.data = other.data;
        this.requestId = other.requestId;
        this.listener = other.listener;
    }

    /** The fence key. */
    public String b() {
        return data.getString("fence_id");
    }

    /** The message type. */
    public String c() {
        return messageType;
    }

    /** The request id. */
    public int d() {
        return requestId;
    }

    /** Sets the result listener. */
    public void f(IResultListener resultListener) {
        this.listener = resultListener;
    }

    public IResultListener getListener() {
        return listener;
    }

    public String getMessageType() {
        return messageType;
    }

    public Bundle a() {
        return data;
    }

    /** Request builder: a = message type, b = data. */
    public static class b {
        public String a;
        public Bundle b = new Bundle();

        /** Builder of an unregister request for the fence key. */
        public static b b(String key) {
            b builder = new b();
            builder.a = "unregister_fence";
            builder.b.putString("fence_id", key);
            return builder;
        }

        public AwarenessRequest a(Context context) {
            return new AwarenessRequest(a, b);
        }
    }
}
