package com.hihonor.intelligent.voiceengine.request;

import java.util.List;

/**
 * Request of AiCapablilityEngine.checkCapabilityStatus: the names of the phone-assistant command
 * capabilities to check.
 */
public class CheckCapabilityStatusRequest {
    private List<String> capabilitiyList;

    public List<String> getCapabilitiyList() {
        return capabilitiyList;
    }

    public void setCapabilitiyList(List<String> capabilitiyList) {
        this.capabilitiyList = capabilitiyList;
    }
}
