// Stand-in for the TingYun (networkbench) APM agent SDK, which no registry serves:
// the agent's builder (licence key, collector host, start options) and its start.
package com.networkbench.agent.impl;

import android.content.Context;

public final class NBSAppAgent {
    private final String licenseKey;
    private String redirectHost;
    private int startOption;
    private volatile boolean started;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String key) {
        return new NBSAppAgent(key);
    }

    public NBSAppAgent setRedirectHost(String host) {
        this.redirectHost = host;
        return this;
    }

    public NBSAppAgent setStartOption(int option) {
        this.startOption = option;
        return this;
    }

    public void startInApplication(Context context) {
        if (licenseKey == null || licenseKey.isEmpty()) {
            throw new IllegalStateException("TingYun license key is empty");
        }
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public String getRedirectHost() {
        return redirectHost;
    }

    public int getStartOption() {
        return startOption;
    }
}
