package com.hihonor.intelligent.kit.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The NLG kit's cloud requests in flight (an okhttp3.Call or a RealEventSource) by request id, so
 * that cancelRequest and the stream callbacks can find them.
 */
public final class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    private final Map<String, Object> requests = new ConcurrentHashMap<>();

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void put(String requestId, Object request) {
        requests.put(requestId, request);
    }

    public Object remove(String requestId) {
        return requestId == null ? null : requests.remove(requestId);
    }

    public boolean containsKey(String requestId) {
        return requestId != null && requests.containsKey(requestId);
    }
}
