// Stand-in for the TingYun (networkbench) APM agent SDK, which no registry serves:
// its obfuscated log helper (h.k writes an error line).
package com.networkbench.agent.impl.e;

public final class h {
    private h() {
    }

    public static void k(String message) {
        android.util.Log.e("TingYun", message);
    }
}
