// Stand-in for Honor's network framework GRS SDK (com.hihonor.framework.network.grs), which no
// registry serves: the callback of an asynchronous URL lookup.
package com.hihonor.framework.network.grs;

public interface IQueryUrlCallBack {
    void onCallBackSuccess(String url);

    void onCallBackFail(int errorCode);
}
