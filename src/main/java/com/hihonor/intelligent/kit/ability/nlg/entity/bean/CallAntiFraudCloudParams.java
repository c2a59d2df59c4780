/*
 * Holds the per-request cloud settings of an anti-fraud classification, a session id and a think
 * flag, with no checks in either setter.
 */
package com.hihonor.intelligent.kit.ability.nlg.entity.bean;

/**
 * Cloud parameters of a call anti-fraud classification.
 */
public class CallAntiFraudCloudParams {
    private String sessionId;
    /**
     * A primitive boolean, so it reads false until setUsingThink(true) is called.
     */
    private boolean usingThink;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean getUsingThink() {
        return usingThink;
    }

    public void setUsingThink(boolean usingThink) {
        this.usingThink = usingThink;
    }
}
