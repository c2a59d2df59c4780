// Stand-in for the TingYun (networkbench) APM agent SDK, which no registry serves:
// its obfuscated util (t.b gives the line separator its logs use).
package com.networkbench.agent.impl.util;

public final class t {
    private t() {
    }

    public static String b() {
        return System.lineSeparator();
    }
}
