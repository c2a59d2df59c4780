package com.hihonor.intelligent.nlu.interfaces;

/**
 * Result of NluAbilityWrapper.init: 0 when the chosen engine (cloud sign-in or device NLU service) is
 * ready, -1 with the reason otherwise.
 */
public interface NluAbilityWrapperCallback {
    void onServiceConnect(int resultCode, String resultDesc);
}
