package com.hihonor.intelligent.kit.ability.nlg.interfaces.listener;

import com.hihonor.intelligent.kit.ability.nlg.entity.result.TextSummaryResultInfos;

/**
 * Callback of a cloud summary: each streamed result, or the failure.
 */
public interface CloudTextSummaryListener extends EventListener<TextSummaryResultInfos> {
}
