package com.hihonor.intellianalytics.unifiedaccess.auth.data;

/**
 * The gateway's answer to a token request: code "0" and the token with its lifetime in seconds.
 */
public class AccessTokenAuthResp {
    private String code;
    private TokenData data;

    public String getCode() {
        return code;
    }

    public TokenData getData() {
        return data;
    }

    public static class TokenData {
        private String accessToken;
        private long expireTime;

        public String getAccessToken() {
            return accessToken;
        }

        public long getExpireTime() {
            return expireTime;
        }
    }
}
