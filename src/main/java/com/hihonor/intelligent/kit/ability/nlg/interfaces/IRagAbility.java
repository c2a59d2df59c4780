/*
 * Declares string-returning operations for chat and retrieval over context data with model
 * parameters, knowledge update with a status holder, and knowledge-base deletion.
 */
package com.hihonor.intelligent.kit.ability.nlg.interfaces;

import java.util.Map;

import unnamed.ResultHolder2;

public interface IRagAbility {
    String getChatResult(String contextData, Map<String, Object> modelParams);

    String getRetrievalResult(String contextData, Map<String, Object> modelParams);

    String updateKnowledgeById(String content, ResultHolder2 knowledgeStatus);

    String deleteKnowledgeBase(String contextData);
}
