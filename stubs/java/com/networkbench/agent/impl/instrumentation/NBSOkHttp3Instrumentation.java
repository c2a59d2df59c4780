// Stand-in for the TingYun (networkbench) APM agent SDK, which no registry serves:
// pass-through OkHttp 3 instrumentation (the real one adds its network interceptor, then builds).
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

public final class NBSOkHttp3Instrumentation {
    private NBSOkHttp3Instrumentation() {
    }

    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }

    public static OkHttpClient init() {
        return new OkHttpClient();
    }
}
