// Stand-in for the AI plugin engine client library's NluAnalyzerCallback (shipped with
// com.hihonor.aipluginengine, not served by any registry): streaming events of analyzeAssistant.
package com.hihonor.aipluginengine.nlu.analyzer.callback;

public interface NluAnalyzerCallback {
    void onStart();

    void onEnd();

    void onError(int statusCode, String desc);

    void onPartialResult(String result);
}
