// Stand-in for the HiAnalytics SDK (com.hihonor.hianalytics), which no registry serves: its lifecycle
// monitor task; a() runs one check and counts it.
package com.hihonor.hianalytics.mid.policy;

public class LifecycleMonitor {
    private int checks;

    public synchronized void a() {
        checks++;
    }

    public synchronized int getChecks() {
        return checks;
    }
}
