package com.hihonor.intelligent.interfaces;

/**
 * Callback of SpeechSynthesisDetectionService's detectors: the detector started, a detection result (the
 * engine's scores) is available, an error (code and message), the detector is done.
 */
public interface KitDetectorCallback {
    void onStart();

    void onAddResultAvailable(float[] result);

    void onError(int errorCode, String errorMsg);

    void onDone();
}
