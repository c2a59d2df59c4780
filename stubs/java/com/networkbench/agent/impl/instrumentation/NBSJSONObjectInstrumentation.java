// Stand-in for the TingYun (networkbench) APM agent SDK, which no registry serves:
// pass-through org.json instrumentation.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONObject;

public final class NBSJSONObjectInstrumentation {
    private NBSJSONObjectInstrumentation() {
    }

    public static String toString(JSONObject object) {
        return object.toString();
    }
}
