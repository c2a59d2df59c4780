package com.hihonor.intelligent.tts.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * One synthesis packet: code "0" with a chunk of audio, code "1" at the end.
 */
public class SpeechSynthesizerResult extends ExecuteResult {
    private String id;
    private byte[] audio;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public byte[] getAudio() {
        return audio;
    }

    public void setAudio(byte[] audio) {
        this.audio = audio;
    }
}
