/*
 * Flattens a call anti-fraud request into one object: the source text and template id of
 * BaseRequestBean, the session id and think flag of CallAntiFraudCloudParams, plus an endpoint and
 * a business scene. Only setters are declared.
 */
package com.hihonor.intelligent.kit.ability.nlg.entity.inner.bean.cloud;

import com.hihonor.intelligent.bean.Endpoint;

/**
 * Cloud body of a call anti-fraud classification.
 */
public class CallAntiFraudReqBody {
    private Endpoint endpoint;
    private String srcData;
    private String templateId;
    private String sessionId;
    /**
     * A primitive, so it reads false unless set, as the params object does.
     */
    private boolean usingThink;
    /**
     * A plain string here, whereas the kit request holds the scene as a SceneType.
     */
    private String businessScene;

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public void setSrcData(String srcData) {
        this.srcData = srcData;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUsingThink(boolean usingThink) {
        this.usingThink = usingThink;
    }

    public void setBusinessScene(String businessScene) {
        this.businessScene = businessScene;
    }
}
