package com.hihonor.intelligent.voicesdk.adapter.dm;

/**
 * Result of DmServiceImpl.init: the dialog engine is ready, or why not.
 */
public interface DialogListener {
    void onInited();

    void onError(int errCode, String errMsg);
}
