package com.hihonor.intelligent.asr.request;

/**
 * Body of /aicloud/voice/asr/v1/offlineresult: the long-audio task whose text is asked.
 */
public class SpeechRecognizerResultRequest {
    private String conversationId;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
}
