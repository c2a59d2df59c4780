package com.hihonor.intelligent.tts.request;

import com.hihonor.intelligent.bean.Endpoint;

/**
 * Body of /aicloud/voice/tts/v1/delete: the endpoint whose synthesis data is deleted.
 */
public class SpeechSynthesizeDeleteRequest {
    private Endpoint endpoint;

    public Endpoint getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }
}
