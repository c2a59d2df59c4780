/*
 * Response wrapper whose nested DataBean carries an access token, a session token, its expiry as
 * both a String and a long, and a user id. All are plain values stored and returned unchanged.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

public final class QuerySessionTokenRsp extends BaseRsp {
    private DataBean data;

    public final DataBean getData() {
        return this.data;
    }

    public final void setData(DataBean data) {
        this.data = data;
    }

    public static final class DataBean {
        private String accessToken;

        private String sessionToken;

        /**
         * The expiry is kept twice: as text here and as a number in the next field. Nothing in
         * this class keeps the two in step.
         */
        private String sessionTokenExpire;

        /**
         * Primitive long, so a value missing from the input reads as 0 rather than null, the same
         * as an explicit 0.
         */
        private long sessionTokenExpireTimestamp;

        private String userId;

        public final String getAccessToken() {
            return this.accessToken;
        }

        public final String getSessionToken() {
            return this.sessionToken;
        }

        public final String getSessionTokenExpire() {
            return this.sessionTokenExpire;
        }

        public final long getSessionTokenExpireTimestamp() {
            return this.sessionTokenExpireTimestamp;
        }

        public final String getUserId() {
            return this.userId;
        }

        public final void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public final void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        public final void setSessionTokenExpire(String sessionTokenExpire) {
            this.sessionTokenExpire = sessionTokenExpire;
        }

        public final void setSessionTokenExpireTimestamp(long sessionTokenExpireTimestamp) {
            this.sessionTokenExpireTimestamp = sessionTokenExpireTimestamp;
        }

        public final void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
