// Stand-in for the TingYun (networkbench) APM agent SDK, which no registry serves:
// activity lifecycle timing hooks; it keeps the activity whose phase is open.
package com.networkbench.agent.impl.instrumentation;

public final class NBSAppInstrumentation {
    private static volatile String openActivity;

    private NBSAppInstrumentation() {
    }

    public static void activityCreateEndIns() {
        openActivity = null;
    }

    public static void activityRestartBeginIns(String name) {
        openActivity = name;
    }

    public static void activityRestartEndIns() {
        openActivity = null;
    }

    public static void activityResumeBeginIns(String name) {
        openActivity = name;
    }

    public static void activityResumeEndIns() {
        openActivity = null;
    }

    public static void activityStartEndIns() {
        openActivity = null;
    }
}
