package com.hihonor.magichome.cloudcontrolconfig.manager;

/**
 * The account (uid and token) of the last cloud-config request.
 */
public class LastRequestInfo {
    private String uid;
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
