package com.hihonor.intelligent.kit.ability.nlg.interfaces.listener;

import com.hihonor.intelligent.kit.ability.nlg.entity.result.TextGenerationResultInfos;

/**
 * Callback of a cloud text generation: each streamed result, or the failure.
 */
public interface CloudTextGenerationListener extends EventListener<TextGenerationResultInfos> {
}
