// Stand-in for the TingYun (networkbench) APM agent SDK, which no registry serves:
// pass-through URLConnection instrumentation.
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public final class NBSInstrumentation {
    private NBSInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
