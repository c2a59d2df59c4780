/*
 * Wraps the anti-fraud request bean so that classification has the same infos-holder shape as
 * summary and generation. The bean is held by reference and is null until set.
 */
package com.hihonor.intelligent.kit.ability.nlg.entity.request;

import com.hihonor.intelligent.kit.ability.nlg.entity.bean.CallAntiFraudRequestBean;

/**
 * What a text classification request carries: the call anti-fraud bean.
 */
public class TextClassificationReqInfos {
    private CallAntiFraudRequestBean callAntiFraudRequestBean;

    public CallAntiFraudRequestBean getCallAntiFraudRequestBean() {
        return callAntiFraudRequestBean;
    }

    public void setCallAntiFraudRequestBean(CallAntiFraudRequestBean callAntiFraudRequestBean) {
        this.callAntiFraudRequestBean = callAntiFraudRequestBean;
    }
}
