package com.hihonor.intelligent.interfaces;

import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.intelligent.bean.ExecuteResult;

import java.util.Map;

/**
 * Speech synthesis detection (the voice engine's audio deepfake detection engine, "voice add"): init the
 * engine, start and stop a detector for an app, ask for the detection result of the audio in a bundle,
 * destroy the engine.
 */
public interface SpeechSynthesisDetectionService {
    void init(Map<String, String> params, EventListener<ExecuteResult> listener);

    void startDetector(String appId, float[] engineSpecificParams, KitDetectorCallback callback) throws RemoteException;

    void getAddResult(Bundle extra, KitDetectorCallback callback) throws RemoteException;

    void stopDetector(String appId) throws RemoteException;

    void destroyEngine() throws RemoteException;
}
