// Stand-in for the TingYun (networkbench) APM agent SDK, which no registry serves:
// its obfuscated agent log interface (e writes an error line).
package com.networkbench.agent.impl.e;

public interface e {
    void e(String message);
}
