package com.hihonor.intellianalytics.unifiedaccess.access;

import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;

/**
 * Where an access request goes: its auth type, the gateway (openAiGateway, dataPlatformGateway,
 * voiceGateway, officeGateway or businessGateway), the service path on it and the time out.
 */
public class IntelligentAccessContext {
    private final IntelligentAccessAuthType authType;
    private final String gateWay;
    private final String serviceName;
    private final long timeoutMs;

    public IntelligentAccessContext(IntelligentAccessAuthType authType, String gateWay, String serviceName, long timeoutMs) {
        this.authType = authType;
        this.gateWay = gateWay;
        this.serviceName = serviceName;
        this.timeoutMs = timeoutMs;
    }

    public IntelligentAccessAuthType getAuthType() {
        return authType;
    }

    public String getGateWay() {
        return gateWay;
    }

    public String getServiceName() {
        return serviceName;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }
}
