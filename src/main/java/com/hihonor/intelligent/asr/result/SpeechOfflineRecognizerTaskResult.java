package com.hihonor.intelligent.asr.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * An answer on the long-audio task's stream: its kind (resultType, "ACK" for the end acknowledged) and
 * the task's conversation id.
 */
public class SpeechOfflineRecognizerTaskResult extends ExecuteResult {
    private String resultType;
    private String conversationId;

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
}
