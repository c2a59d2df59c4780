// Stand-in for the AI plugin engine client library's NluServiceConnectCallback (shipped with
// com.hihonor.aipluginengine, not served by any registry): the connection result of NluServiceClient.
package com.hihonor.aipluginengine.nlu;

public interface NluServiceConnectCallback {
    void onServiceConnect(int resultCode, String resultDesc);

    void onServiceDisconnected();
}
