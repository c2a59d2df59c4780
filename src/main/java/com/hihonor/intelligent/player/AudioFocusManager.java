/*
 * One shared instance remembers the listener of the latest request so that abandonAudioFocus can
 * hand that same object back to AudioManager. Abandoning before any request does nothing. Both
 * public methods synchronize on the instance, which guards that field.
 */
package com.hihonor.intelligent.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intelligent.util.LogUtil;

/**
 * Audio focus of the SDK's players: taken when playback starts, given back when it stops. The
 * stream comes from "stream_type" (an int or its text), the kind of focus from "focus_gain"
 * (default AUDIOFOCUS_GAIN_TRANSIENT).
 */
public final class AudioFocusManager {
    private static final String TAG = "AudioFocusManager";
    private static final AudioFocusManager INSTANCE = new AudioFocusManager();

    private AudioManager.OnAudioFocusChangeListener focusListener;

    private AudioFocusManager() {
    }

    public static AudioFocusManager getInstance() {
        return INSTANCE;
    }

    public synchronized int requestAudioFocus(AudioManager.OnAudioFocusChangeListener listener, Bundle extras) {
        AudioManager audioManager = getAudioManager();
        if (audioManager == null) {
            // With no context or audio service, this fails before the stored listener is replaced.
            return AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        }
        int streamType = AudioManager.STREAM_MUSIC;
        int focusGain = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
        if (extras != null) {
            // Read with get rather than getInt so the stream may also arrive as text: "3" parses
            // to 3, while unparsable text only logs a warning and keeps STREAM_MUSIC.
            Object type = extras.get("stream_type");
            if (type instanceof Integer) {
                streamType = (Integer) type;
            } else if (type instanceof String) {
                try {
                    streamType = Integer.parseInt((String) type);
                } catch (NumberFormatException e) {
                    LogUtil.warning(TAG, "stream type not a number");
                }
            }
            // A missing or non-int focus_gain keeps the transient default.
            focusGain = extras.getInt("focus_gain", focusGain);
        }
        // A null listener becomes one that only logs, so abandon always has an object to pass
        // back. A second request overwrites the first listener.
        focusListener = listener != null ? listener : focusChange -> LogUtil.info(TAG, "focus change " + focusChange);
        int result = audioManager.requestAudioFocus(focusListener, streamType, focusGain);
        LogUtil.info(TAG, "requestAudioFocus: " + result);
        return result;
    }

    public synchronized void abandonAudioFocus() {
        AudioManager audioManager = getAudioManager();
        if (audioManager != null && focusListener != null) {
            // Cleared after release, so a repeated abandon does nothing.
            audioManager.abandonAudioFocus(focusListener);
            focusListener = null;
        }
    }

    private static AudioManager getAudioManager() {
        Context context = EnvironmentUtil.getAppContext();
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
