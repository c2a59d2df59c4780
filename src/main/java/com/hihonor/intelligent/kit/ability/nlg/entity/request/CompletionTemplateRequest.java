/*
 * Bundles one template completion: the business and scene it serves, where it runs, and one
 * request-infos holder for each kind of task, summary, generation or classification. Each holder
 * wraps the bean of its scene. The class does not check how many holders are set or whether any of
 * them is.
 */
package com.hihonor.intelligent.kit.ability.nlg.entity.request;

import com.hihonor.intelligent.kit.ability.nlg.constant.BusinessType;
import com.hihonor.intelligent.kit.ability.nlg.constant.SceneType;

/**
 * A request of NlgAbilityWrapper.completionTemplate: the business and scene, where it runs (usingModelType 0 cloud, 1 device, 2 cloud first, 3 device first) and the scene's request infos.
 */
public class CompletionTemplateRequest {
    private BusinessType bussinessTag;
    private SceneType businessScene;
    /**
     * An unset int reads 0, which by the codes above means cloud.
     */
    private int usingModelType;
    /**
     * The three holders are independent and none is created by default, so each getter returns
     * null until its setter runs.
     */
    private TextSummaryReqInfos textSummaryReqInfos;
    private TextGenerationReqInfos textGenerationReqInfos;
    private TextClassificationReqInfos textClassificationReqInfos;

    public BusinessType getBussinessTag() {
        return bussinessTag;
    }

    public void setBussinessTag(BusinessType bussinessTag) {
        this.bussinessTag = bussinessTag;
    }

    public SceneType getBusinessScene() {
        return businessScene;
    }

    public void setBusinessScene(SceneType businessScene) {
        this.businessScene = businessScene;
    }

    public int getUsingModelType() {
        return usingModelType;
    }

    public void setUsingModelType(int usingModelType) {
        this.usingModelType = usingModelType;
    }

    public TextSummaryReqInfos getTextSummaryReqInfos() {
        return textSummaryReqInfos;
    }

    public void setTextSummaryReqInfos(TextSummaryReqInfos textSummaryReqInfos) {
        this.textSummaryReqInfos = textSummaryReqInfos;
    }

    public TextGenerationReqInfos getTextGenerationReqInfos() {
        return textGenerationReqInfos;
    }

    public void setTextGenerationReqInfos(TextGenerationReqInfos textGenerationReqInfos) {
        this.textGenerationReqInfos = textGenerationReqInfos;
    }

    public TextClassificationReqInfos getTextClassificationReqInfos() {
        return textClassificationReqInfos;
    }

    public void setTextClassificationReqInfos(TextClassificationReqInfos textClassificationReqInfos) {
        this.textClassificationReqInfos = textClassificationReqInfos;
    }
}
