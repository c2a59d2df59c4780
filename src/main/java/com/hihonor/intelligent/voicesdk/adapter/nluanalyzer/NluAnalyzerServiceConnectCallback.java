package com.hihonor.intelligent.voicesdk.adapter.nluanalyzer;

/**
 * Connection state of the NLU analyzer service as NluAnalyzerServiceClient.init reports it:
 * 0 (IS_CONNECTED) once requests can be made, another code when the connection failed or ended.
 */
public interface NluAnalyzerServiceConnectCallback {
    void onServiceConnect(int statusCode, String desc);
}
