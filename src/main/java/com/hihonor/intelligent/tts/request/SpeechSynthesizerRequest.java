/*
 * Mutable bean of four fields. Each setter stores its value unchecked, so the unset strings and
 * endpoint stay null.
 */
package com.hihonor.intelligent.tts.request;

import com.hihonor.intelligent.bean.Endpoint;

/**
 * Body of a synthesis request (/aicloud/voice/tts/v1/text2audio): the text, the voice (person)
 * and the caller's endpoint.
 */
public class SpeechSynthesizerRequest {
    /**
     * Caller-set identifier: nothing here generates one, so it is null unless setId is called.
     */
    private String id;
    private String text;
    /**
     * The voice as an int code, which stays 0 if never set.
     */
    private int person;
    private Endpoint endpoint;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getPerson() {
        return person;
    }

    public void setPerson(int person) {
        this.person = person;
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }
}
