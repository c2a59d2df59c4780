/*
 * Collects the three fields of a call summary cloud request, the endpoint, the call text and the
 * business scene; unlike the other cloud bodies it carries no template id.
 */
package com.hihonor.intelligent.kit.ability.nlg.entity.inner.bean.cloud;

import com.hihonor.intelligent.bean.Endpoint;

/**
 * Cloud body of a call summary.
 */
public class CallTextSummaryReqBody {
    private Endpoint endpoint;
    private String srcData;
    private String businessScene;

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public void setSrcData(String srcData) {
        this.srcData = srcData;
    }

    public void setBusinessScene(String businessScene) {
        this.businessScene = businessScene;
    }
}
