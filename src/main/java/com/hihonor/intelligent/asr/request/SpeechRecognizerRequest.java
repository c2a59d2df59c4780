/*
 * Mutable bean for a recognition request. It adds engine, business, audio, translation and
 * language fields to CommonRequest's endpoint and request type. updateType and language start as
 * empty strings, the other Strings as null, translateMode as 0 and nearEnd as false, so a caller
 * that sets nothing still reads non-null values for those two strings.
 */
package com.hihonor.intelligent.asr.request;

import com.hihonor.intelligent.bean.CommonRequest;

/**
 * A recognition request: the engine and business it is for, the languages (recognised and, for
 * translation, the target), and the caller's endpoint for the cloud.
 */
public class SpeechRecognizerRequest extends CommonRequest {
    private String engineType;
    private String businessId;
    private String audioLink;
    /**
     * Empty rather than null by default, so readers need no null check unless a caller explicitly
     * sets null.
     */
    private String updateType = "";
    private int translateMode;
    /**
     * Has the same empty default as updateType; setLanguage(null) brings null back.
     */
    private String language = "";
    private String localLanguage;
    private String remoteLanguage;
    private boolean nearEnd;
    /**
     * Held as a String, not a number, and this class does not check its format.
     */
    private String speechDuration;

    public String getEngineType() {
        return engineType;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getAudioLink() {
        return audioLink;
    }

    public void setAudioLink(String audioLink) {
        this.audioLink = audioLink;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public int getTranslateMode() {
        return translateMode;
    }

    public void setTranslateMode(int translateMode) {
        this.translateMode = translateMode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLocalLanguage() {
        return localLanguage;
    }

    public void setLocalLanguage(String localLanguage) {
        this.localLanguage = localLanguage;
    }

    public String getRemoteLanguage() {
        return remoteLanguage;
    }

    public void setRemoteLanguage(String remoteLanguage) {
        this.remoteLanguage = remoteLanguage;
    }

    public boolean isNearEnd() {
        return nearEnd;
    }

    public void setNearEnd(boolean nearEnd) {
        this.nearEnd = nearEnd;
    }

    public String getSpeechDuration() {
        return speechDuration;
    }

    public void setSpeechDuration(String speechDuration) {
        this.speechDuration = speechDuration;
    }
}
