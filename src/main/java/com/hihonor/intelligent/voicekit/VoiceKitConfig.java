package com.hihonor.intelligent.voicekit;

import com.hihonor.intelligent.bean.Endpoint;

/**
 * The caller's settings for the wrappers: the endpoint sent with every cloud request.
 */
public class VoiceKitConfig {
    private Endpoint endpoint = new Endpoint();

    public Endpoint getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }
}
