package com.hihonor.magichome.cloudcontrolconfig.manager;

/**
 * The identity part of CloudConfigParam (user id, token, device key id), set by AppConfig.init.
 */
public class ParamBuilder {
    public String userId;
    public String token;
    public String keyId;

    public ParamBuilder setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public ParamBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public ParamBuilder setKeyId(String keyId) {
        this.keyId = keyId;
        return this;
    }
}
