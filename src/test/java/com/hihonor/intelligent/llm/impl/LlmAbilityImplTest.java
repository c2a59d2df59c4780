/*
 * Robolectric tests drive LlmAbilityImpl against CloudStandInServer. signedIn() performs the
 * sign-in each cloud test needs and builds the ability from the resulting auth headers. Each
 * asynchronous call reports through a Recorder and is awaited for at most 20 seconds. Error cases
 * are checked by ErrorInfo type: 2 for cloud refusals, 5 for a refused upload and 4 for an empty
 * successful answer. The last test feeds LlmCallbackAdapter a hand-built response, without network
 * or sign-in.
 */
package com.hihonor.intelligent.llm.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.hihonor.intelligent.adapter.LlmCallbackAdapter;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.llm.request.CheckDocumentStatusRequest;
import com.hihonor.intelligent.llm.request.ClearContextRequest;
import com.hihonor.intelligent.llm.request.CompletionTemplateRequest;
import com.hihonor.intelligent.llm.request.StartConversationRequest;
import com.hihonor.intelligent.llm.request.StartDocumentQARequest;
import com.hihonor.intelligent.llm.request.UploadDocumentRequest;
import com.hihonor.intelligent.llm.result.CheckDocumentStatusResult;
import com.hihonor.intelligent.llm.result.ClearContextResult;
import com.hihonor.intelligent.llm.result.CompletionTemplateResult;
import com.hihonor.intelligent.llm.result.StartConversationResult;
import com.hihonor.intelligent.llm.result.StartDocumentQAResult;
import com.hihonor.intelligent.llm.result.UploadDocumentResult;
import com.hihonor.intelligent.voicekit.VoiceKit;
import com.hihonor.intelligent.voicekit.VoiceKitContext;
import com.hihonor.sceneservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import stubs.server.CloudStandInServer;

/**
 * A document uploaded to the cloud LLM is processed and answers questions (streamed), a
 * conversation context is opened and closed, a template completed from the text (streamed), against
 * the local cloud stand-in, with the kit's sign-in headers.
 */
@RunWith(RobolectricTestRunner.class)
public class LlmAbilityImplTest {
    /**
     * Stores the raw result or ErrorInfo object, not a string. Tests cast got.get(0) to the type
     * they expect, so the wrong kind of callback fails with a ClassCastException.
     */
    private static final class Recorder<T extends ExecuteResult> implements EventListener<T> {
        final List<Object> got = new CopyOnWriteArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);

        @Override
        public void onEvent(T result) {
            got.add(result);
            done.countDown();
        }

        @Override
        public void onError(ErrorInfo error) {
            got.add(error);
            done.countDown();
        }
    }

    /** The LLM ability of a device signed in to the cloud stand-in. */
    private static LlmAbilityImpl signedIn() throws Exception {
        // Starts the server, sets the cloud access URL from resources and waits for the sign-in
        // callback, whatever its code.
        CloudStandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("intelli_cloud_access_url", app.getString(R.string.intelli_cloud_access_url));
        CountDownLatch signedIn = new CountDownLatch(1);
        VoiceKit.getInstance().init(app, null, (code, msg) -> signedIn.countDown());
        assertTrue(signedIn.await(20, TimeUnit.SECONDS));
        RequestParams params = new RequestParams();
        params.setEndpoint(new Endpoint());
        // The auth headers are read only after the sign-in latch has opened. The endpoint is a
        // default-constructed Endpoint.
        params.setHeaders(VoiceKitContext.getInstance().getAuthHeaders());
        return new LlmAbilityImpl(params);
    }

    @Test
    public void conversationIsOpenedAndClosedOnce() throws Exception {
        LlmAbilityImpl llm = signedIn();
        StartConversationRequest open = new StartConversationRequest();
        open.setBusinessTag("notes");
        open.setContextId("ctx-2");
        Recorder<StartConversationResult> opened = new Recorder<>();
        llm.startConversation(open, null, opened);
        assertTrue(opened.done.await(20, TimeUnit.SECONDS));
        // Code "0" is the expected success code for opening context ctx-2.
        assertEquals("0", ((StartConversationResult) opened.got.get(0)).getCode());
        ClearContextRequest close = new ClearContextRequest();
        close.setBusinessTag("notes");
        close.setContextId("ctx-2");
        Recorder<ClearContextResult> closed = new Recorder<>();
        llm.clearContext(close, null, closed);
        assertTrue(closed.done.await(20, TimeUnit.SECONDS));
        assertEquals("0", ((ClearContextResult) closed.got.get(0)).getCode());
        // closed already: the cloud refuses
        Recorder<ClearContextResult> again = new Recorder<>();
        llm.clearContext(close, null, again);
        assertTrue(again.done.await(20, TimeUnit.SECONDS));
        // Error type 2 is the same type the upload test expects for an unknown document id.
        assertEquals(2, ((ErrorInfo) again.got.get(0)).getErrorType());
    }

    @Test
    public void templateCompletionStreamsTheSummaryOfTheText() throws Exception {
        LlmAbilityImpl llm = signedIn();
        CompletionTemplateRequest request = new CompletionTemplateRequest();
        request.setBusinessTag("notes");
        request.setTemplateId("summary");
        request.setSrcData("The budget grows. The budget review is on Friday. Lunch is at noon. The review needs the budget figures.");
        List<String> got = new CopyOnWriteArrayList<>();
        // The streamed completion is expected to produce two events. A Recorder, with its count of
        // one, would stop waiting after the first, so a latch of two is used here.
        CountDownLatch both = new CountDownLatch(2);
        llm.completionTemplate(request, null, new EventListener<CompletionTemplateResult>() {
            @Override
            public void onEvent(CompletionTemplateResult result) {
                got.add(result.getResult());
                both.countDown();
            }

            @Override
            public void onError(ErrorInfo error) {
                got.add("error " + error.getErrorType());
                both.countDown();
            }
        });
        assertTrue(both.await(20, TimeUnit.SECONDS));
        // Two of the four source sentences come back, each as its own event, in source order.
        assertEquals(List.of("The budget grows.", "The review needs the budget figures."), got);
    }

    @Test
    public void uploadedDocumentIsProcessedAndAnswersQuestions() throws Exception {
        LlmAbilityImpl llm = signedIn();
        Application app = RuntimeEnvironment.getApplication();

        // The document is a real file in the app's files directory, handed over as a file Uri.
        File file = new File(app.getFilesDir(), "notes.txt");
        Files.write(file.toPath(), "The team meeting is on Monday at ten. Lunch is served at noon.".getBytes(StandardCharsets.UTF_8));
        UploadDocumentRequest upload = new UploadDocumentRequest();
        upload.setUri(Uri.fromFile(file));
        upload.setBusinessTag("notes");
        upload.setDeviceType("phone");
        upload.setDeviceId("device-1");
        upload.setContextId("ctx-1");
        upload.setAliveContextList(List.of("ctx-1"));
        Recorder<UploadDocumentResult> uploaded = new Recorder<>();
        llm.uploadDocument(upload, null, uploaded);
        assertTrue(uploaded.done.await(20, TimeUnit.SECONDS));
        // The id assigned by the upload is what the status check below looks up.
        String docId = ((UploadDocumentResult) uploaded.got.get(0)).getDocId();

        CheckDocumentStatusRequest status = new CheckDocumentStatusRequest();
        status.setBusinessTag("notes");
        status.setDocId(docId);
        Recorder<CheckDocumentStatusResult> checked = new Recorder<>();
        llm.checkDocumentStatus(status, null, checked);
        assertTrue(checked.done.await(20, TimeUnit.SECONDS));
        assertEquals("done", ((CheckDocumentStatusResult) checked.got.get(0)).getStatus());

        // The same status request is reused with an unknown id, and the cloud's refusal arrives as
        // error type 2.
        status.setDocId("no-such-doc");
        Recorder<CheckDocumentStatusResult> unknown = new Recorder<>();
        llm.checkDocumentStatus(status, null, unknown);
        assertTrue(unknown.done.await(20, TimeUnit.SECONDS));
        assertEquals(2, ((ErrorInfo) unknown.got.get(0)).getErrorType());

        StartDocumentQARequest question = new StartDocumentQARequest();
        question.setBusinessTag("notes");
        question.setContextId("ctx-1");
        question.setQuery("When is the team meeting?");
        Recorder<StartDocumentQAResult> answer = new Recorder<>();
        // The answer is streamed, but only the first event is awaited and checked. Later events
        // may still be appended to answer.got.
        String requestId = llm.startDocumentQA(question, null, answer);
        assertTrue(answer.done.await(20, TimeUnit.SECONDS));
        assertEquals("The team meeting is on Monday at ten.", ((StartDocumentQAResult) answer.got.get(0)).getResult());
        assertFalse(requestId.isEmpty());
        // upload with no document: refused before any request
        Recorder<UploadDocumentResult> refused = new Recorder<>();
        llm.uploadDocument(new UploadDocumentRequest(), null, refused);
        // There is no await here, so the refusal must reach the Recorder inside uploadDocument
        // itself. Otherwise got would be empty and get(0) would throw.
        assertEquals(5, ((ErrorInfo) refused.got.get(0)).getErrorType());
    }

    @Test
    public void anEmptySuccessfulAnswerIsReportedAsAnError() throws Exception {
        Recorder<ClearContextResult> closed = new Recorder<>();
        // A hand-built 200 OK with an empty body, given directly to the adapter with a null call.
        Response empty = new Response.Builder().request(new Request.Builder().url("https://localhost/").build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(ResponseBody.create("", null)).build();
        new LlmCallbackAdapter<>(closed, ClearContextResult.class, "req-1").onResponse(null, empty);
        // Even though the status is success, the empty body must be reported synchronously as
        // ErrorInfo type 4.
        assertEquals(4, ((ErrorInfo) closed.got.get(0)).getErrorType());
    }
}
