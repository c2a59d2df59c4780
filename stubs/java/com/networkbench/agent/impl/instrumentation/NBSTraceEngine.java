// Stand-in for the TingYun (networkbench) APM agent SDK, which no registry serves:
// the method trace engine; it keeps the name of the trace last started.
package com.networkbench.agent.impl.instrumentation;

public final class NBSTraceEngine {
    private static volatile String currentTrace;

    private NBSTraceEngine() {
    }

    public static void startTracing(String name) {
        currentTrace = name;
    }

    public static String getCurrentTrace() {
        return currentTrace;
    }
}
