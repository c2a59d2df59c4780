package com.hihonor.intelligent.kit.ability.nlg.entity.bean;

/**
 * Cloud parameters of a call reply generation.
 */
public class CallReplyGenerationCloudParams {
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
