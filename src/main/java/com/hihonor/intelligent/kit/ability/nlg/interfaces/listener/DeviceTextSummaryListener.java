package com.hihonor.intelligent.kit.ability.nlg.interfaces.listener;

import com.hihonor.intelligent.kit.ability.nlg.entity.result.TextSummaryResultInfos;

/**
 * Callback of a device summary: each streamed result, or the failure.
 */
public interface DeviceTextSummaryListener extends EventListener<TextSummaryResultInfos> {
}
