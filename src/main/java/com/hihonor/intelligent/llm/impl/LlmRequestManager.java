package com.hihonor.intelligent.llm.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The LLM and MMQA requests in flight (an okhttp3.Call or a RealEventSource) by request id, so that
 * cancelRequest and the stream callbacks can find them.
 */
public final class LlmRequestManager {
    private static final LlmRequestManager INSTANCE = new LlmRequestManager();

    private final Map<String, Object> requests = new ConcurrentHashMap<>();

    private LlmRequestManager() {
    }

    public static LlmRequestManager getInstance() {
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
