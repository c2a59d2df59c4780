/*
 * Declares the three cloud NLG calls. Each takes its request-infos holder and a listener typed to
 * its own result, returns a request id, and delivers its results through the listener.
 */
package com.hihonor.intelligent.kit.ability.nlg.interfaces;

import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextClassificationReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextGenerationReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextSummaryReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.CloudTextClassificationListener;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.CloudTextGenerationListener;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.CloudTextSummaryListener;

/**
 * The cloud NLG abilities; each returns the request id ("" or null when no request was started).
 */
public interface ICloudNlgAbility {
    /**
     * Check the returned id for both null and empty before using it, since either means no request
     * was started.
     */
    String getTextClassification(TextClassificationReqInfos infos, CloudTextClassificationListener listener);

    String getTextGeneration(TextGenerationReqInfos infos, CloudTextGenerationListener listener);

    String getTextSummary(TextSummaryReqInfos infos, CloudTextSummaryListener listener);
}
