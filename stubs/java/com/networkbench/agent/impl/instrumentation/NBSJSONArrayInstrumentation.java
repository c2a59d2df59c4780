// Stand-in for the TingYun (networkbench) APM agent SDK, which no registry serves:
// pass-through org.json instrumentation.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;

public final class NBSJSONArrayInstrumentation {
    private NBSJSONArrayInstrumentation() {
    }

    public static String toString(JSONArray array) {
        return array.toString();
    }
}
