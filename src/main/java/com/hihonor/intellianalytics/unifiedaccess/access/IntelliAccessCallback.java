package com.hihonor.intellianalytics.unifiedaccess.access;

/**
 * Receives the result of IntelligentAccessService.requestAsync, on a pool thread.
 */
public interface IntelliAccessCallback {
    void onResult(IntelligentAccessResponse response);
}
