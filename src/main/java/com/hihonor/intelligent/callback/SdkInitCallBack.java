package com.hihonor.intelligent.callback;

/**
 * Result of VoiceKit.init: code 0 when the kit is ready, otherwise the auth error code and text.
 */
public interface SdkInitCallBack {
    void result(int code, String msg);
}
