/*
 * Adds the anti-fraud cloud settings to the source text and template id inherited from
 * BaseRequestBean.
 */
package com.hihonor.intelligent.kit.ability.nlg.entity.bean;

/**
 * Request of a call anti-fraud classification.
 */
public class CallAntiFraudRequestBean extends BaseRequestBean {
    /**
     * Null until set, because no default params object is created; the setter keeps the object it
     * is given.
     */
    private CallAntiFraudCloudParams callAntiFraudCloudParams;

    public CallAntiFraudCloudParams getCallAntiFraudCloudParams() {
        return callAntiFraudCloudParams;
    }

    public void setCallAntiFraudCloudParams(CallAntiFraudCloudParams callAntiFraudCloudParams) {
        this.callAntiFraudCloudParams = callAntiFraudCloudParams;
    }
}
