package com.hihonor.intelligent.voicesdk.adapter.voice.asr;

/**
 * One event of the device speech recognition engine: the sound level (db), the text heard so far,
 * the final text, and the engine's error code and message.
 */
public class SpeechRecognizerResult {
    private int db;

    private String partialResult;

    private String finalResult;

    private int errorCode;

    private String msg;

    public void setDb(int db) {
        this.db = db;
    }

    public String getPartialResult() {
        return partialResult;
    }

    public void setPartialResult(String partialResult) {
        this.partialResult = partialResult;
    }

    public String getFinalResult() {
        return finalResult;
    }

    public void setFinalResult(String finalResult) {
        this.finalResult = finalResult;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
