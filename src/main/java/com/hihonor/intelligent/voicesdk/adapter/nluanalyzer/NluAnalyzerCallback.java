/*
 * Four plain callbacks with no return values: start, end, failure with a status code, and partial
 * result text.
 */
package com.hihonor.intelligent.voicesdk.adapter.nluanalyzer;

/**
 * Streaming events of NluAnalyzerServiceClient.analyzeAssistant(text, callback).
 */
public interface NluAnalyzerCallback {
    void onStart();

    void onEnd();

    void onError(int statusCode, String desc);

    void onPartialResult(String result);
}
