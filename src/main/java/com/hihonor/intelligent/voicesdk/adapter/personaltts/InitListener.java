package com.hihonor.intelligent.voicesdk.adapter.personaltts;

/**
 * Result of PersonTtsService.init: the personal TTS engine is bound and loaded, or why not.
 */
public interface InitListener {
    void onSuccess();

    void onError(int errCode, String errMsg);
}
