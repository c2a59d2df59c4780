package com.hihonor.intelligent.kit.ability.nlg.interfaces.listener;

import com.hihonor.intelligent.kit.ability.nlg.entity.result.TextClassificationResultInfos;

/**
 * Callback of a cloud text classification: each streamed result, or the failure.
 */
public interface CloudTextClassificationListener extends EventListener<TextClassificationResultInfos> {
}
