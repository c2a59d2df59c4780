/*
 * Wraps the call reply generation request bean for the generation path of a completion request.
 * The bean is held by reference and stays null until set.
 */
package com.hihonor.intelligent.kit.ability.nlg.entity.request;

import com.hihonor.intelligent.kit.ability.nlg.entity.bean.CallReplyGenerationRequestBean;

/**
 * What a text generation request carries: the call reply bean.
 */
public class TextGenerationReqInfos {
    private CallReplyGenerationRequestBean callResponseGenerationRequestBean;

    public CallReplyGenerationRequestBean getCallResponseGenerationRequestBean() {
        return callResponseGenerationRequestBean;
    }

    /**
     * Passing null clears the held bean.
     */
    public void setCallResponseGenerationRequestBean(CallReplyGenerationRequestBean callResponseGenerationRequestBean) {
        this.callResponseGenerationRequestBean = callResponseGenerationRequestBean;
    }
}
