package com.hihonor.intelligent.voiceengine.result;

import com.hihonor.intelligent.bean.ExecuteResult;

import java.util.Map;

/**
 * Answer of AiCapablilityEngine.checkCapabilityStatus, parsed from the voice engine's JSON: the status of
 * each capability asked for (0 not supported, 1 supported, 2 supported with a newer resource to update to).
 */
public class CheckCapabilityStatusResult extends ExecuteResult {
    private Map<String, Integer> capabilityStatus;

    public Map<String, Integer> getCapabilityStatus() {
        return capabilityStatus;
    }
}
