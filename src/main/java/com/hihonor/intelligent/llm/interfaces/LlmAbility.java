/*
 * Declares the cloud LLM calls. Each takes its request body, an Android Bundle of extras and a
 * listener typed to its result. Four calls return a String, three return void, and only the String
 * ids give a caller something to pass to cancelRequest.
 */
package com.hihonor.intelligent.llm.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.llm.request.CheckDocumentStatusRequest;
import com.hihonor.intelligent.llm.request.ClearContextRequest;
import com.hihonor.intelligent.llm.request.CompletionTemplateRequest;
import com.hihonor.intelligent.llm.request.StartConversationRequest;
import com.hihonor.intelligent.llm.request.StartDocumentQAAgainRequest;
import com.hihonor.intelligent.llm.request.StartDocumentQARequest;
import com.hihonor.intelligent.llm.request.UploadDocumentRequest;
import com.hihonor.intelligent.llm.result.CheckDocumentStatusResult;
import com.hihonor.intelligent.llm.result.ClearContextResult;
import com.hihonor.intelligent.llm.result.CompletionTemplateResult;
import com.hihonor.intelligent.llm.result.StartConversationResult;
import com.hihonor.intelligent.llm.result.StartDocumentQAAgainResult;
import com.hihonor.intelligent.llm.result.StartDocumentQAResult;
import com.hihonor.intelligent.llm.result.UploadDocumentResult;

/**
 * The cloud LLM abilities: conversations, template completion, questions on uploaded documents.
 * Streamed calls return a request id for cancelRequest.
 */
public interface LlmAbility {
    /**
     * Opening a conversation, like closing one, returns no id, so a caller has nothing to pass to
     * cancelRequest for it.
     */
    void startConversation(StartConversationRequest request, Bundle extras, EventListener<StartConversationResult> listener);

    void clearContext(ClearContextRequest request, Bundle extras, EventListener<ClearContextResult> listener);

    String completionTemplate(CompletionTemplateRequest request, Bundle extras, EventListener<CompletionTemplateResult> listener);

    String startDocumentQA(StartDocumentQARequest request, Bundle extras, EventListener<StartDocumentQAResult> listener);

    String startDocumentQAAgain(StartDocumentQAAgainRequest request, Bundle extras,
            EventListener<StartDocumentQAAgainResult> listener);

    /**
     * Upload returns an id as the streamed calls do, so an upload can also be handed to
     * cancelRequest.
     */
    String uploadDocument(UploadDocumentRequest request, Bundle extras, EventListener<UploadDocumentResult> listener);

    /**
     * The status check returns no id, and the caller learns the document state only through the
     * listener.
     */
    void checkDocumentStatus(CheckDocumentStatusRequest request, Bundle extras, EventListener<CheckDocumentStatusResult> listener);

    /**
     * Takes an id returned by one of the String methods; the implementation decides what the int
     * result means.
     */
    int cancelRequest(String requestId);
}
