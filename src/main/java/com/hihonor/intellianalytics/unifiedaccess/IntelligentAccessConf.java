package com.hihonor.intellianalytics.unifiedaccess;

import android.content.Context;

/**
 * How IntelligentAccessService.init sets itself up: the app context, the gateway type (1 open AI,
 * 2 data platform, 3 voice, 4 office, anything else the business gateway), the HTTP keep-alive in
 * seconds (0 keeps the default) and whether tokens are fetched with the challenge (auth v2).
 */
public class IntelligentAccessConf {
    private final Context context;
    private final int requestGateWay;
    private final int keepAliveTime;
    private final boolean isAuthV2;

    public IntelligentAccessConf(Context context, int requestGateWay, int keepAliveTime, boolean isAuthV2) {
        this.context = context;
        this.requestGateWay = requestGateWay;
        this.keepAliveTime = keepAliveTime;
        this.isAuthV2 = isAuthV2;
    }

    public Context getContext() {
        return context;
    }

    public int getRequestGateWay() {
        return requestGateWay;
    }

    public int getKeepAliveTime() {
        return keepAliveTime;
    }

    public boolean getIsAuthV2() {
        return isAuthV2;
    }
}
