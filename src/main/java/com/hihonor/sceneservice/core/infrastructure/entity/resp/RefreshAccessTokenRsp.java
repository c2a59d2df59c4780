/*
 * Response wrapper whose nested DataBean carries only an accessToken string. Both data and the
 * token stay null until set.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

public final class RefreshAccessTokenRsp extends BaseRsp {
    private DataBean data;

    public final DataBean getData() {
        return this.data;
    }

    public final void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds just the access token, without the session token, expiry and user id that
     * QuerySessionTokenRsp.DataBean adds.
     */
    public static final class DataBean {
        private String accessToken;

        public final String getAccessToken() {
            return this.accessToken;
        }

        public final void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }
    }
}
