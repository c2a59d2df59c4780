// Stand-in for the Honor push SDK's PushTokenResult (not served by any registry): the reply of a
// get-token request.
package com.hihonor.push.framework.aidl.entity;

public class PushTokenResult {
    private final String pushToken;

    public PushTokenResult(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getPushToken() {
        return pushToken;
    }
}
