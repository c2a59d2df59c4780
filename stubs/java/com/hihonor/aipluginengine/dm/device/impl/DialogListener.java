// Stand-in for the AI plugin engine client library's DialogListener (shipped with
// com.hihonor.aipluginengine, not served by any registry): result of DmServiceImpl.init.
package com.hihonor.aipluginengine.dm.device.impl;

public interface DialogListener {
    void onInited();

    void onError(int errCode, String errMsg);
}
