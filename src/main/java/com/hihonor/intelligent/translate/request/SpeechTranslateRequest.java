/*
 * A JSON request body for speech translation, built on CommonRequest, that carries the source
 * language, the target language and a nested audio description. Gson writes each field under the
 * key named in its @SerializedName annotation.
 */
package com.hihonor.intelligent.translate.request;

import com.hihonor.intelligent.bean.CommonRequest;

import com.google.gson.annotations.SerializedName;

/**
 * Populated through the setters before serialization; any language left unset stays null.
 */
public class SpeechTranslateRequest extends CommonRequest {
    @SerializedName("audioFormat")
    private AudioFormatBean audioFormat;
    @SerializedName("dstLanguage")
    private String dstLanguage;
    @SerializedName("srcLanguage")
    private String srcLanguage;

    public AudioFormatBean getAudioFormat() {
        return this.audioFormat;
    }

    public String getDstLanguage() {
        return this.dstLanguage;
    }

    public String getSrcLanguage() {
        return this.srcLanguage;
    }

    public void setAudioFormat(AudioFormatBean audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setDstLanguage(String dstLanguage) {
        this.dstLanguage = dstLanguage;
    }

    public void setSrcLanguage(String srcLanguage) {
        this.srcLanguage = srcLanguage;
    }

    /**
     * Describes the submitted audio. The two int fields default to 0 and the String fields to null
     * when no setter is called.
     */
    public static class AudioFormatBean {
        @SerializedName("bitRate")
        private int bitRate;
        @SerializedName("channel")
        private String channel;
        @SerializedName("compress")
        private String compress;
        @SerializedName("format")
        private String format;
        @SerializedName("sampleRate")
        private int sampleRate;

        public int getBitRate() {
            return this.bitRate;
        }

        public String getChannel() {
            return this.channel;
        }

        public String getCompress() {
            return this.compress;
        }

        public String getFormat() {
            return this.format;
        }

        public int getSampleRate() {
            return this.sampleRate;
        }

        public void setBitRate(int bitRate) {
            this.bitRate = bitRate;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setCompress(String compress) {
            this.compress = compress;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
        }
    }
}
