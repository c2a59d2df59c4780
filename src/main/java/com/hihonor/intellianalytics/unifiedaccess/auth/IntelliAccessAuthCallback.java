package com.hihonor.intellianalytics.unifiedaccess.auth;

/**
 * Receives the result of IntelligentAccessService.authAsync, on a pool thread.
 */
public interface IntelliAccessAuthCallback {
    void onResult(IntelligentAccessAuthResp resp);
}
