package com.hihonor.intelligent.voicesdk.adapter.nlu;

/**
 * What NluServiceClient.init reports: the connection result (0 when the NLU service is reached) and
 * the service going away.
 */
public interface NluServiceConnectCallback {
    void onServiceConnect(int resultCode, String resultDesc);

    void onServiceDisconnected();
}
