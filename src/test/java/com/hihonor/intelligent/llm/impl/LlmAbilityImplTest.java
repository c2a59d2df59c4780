package com.hihonor.intelligent.llm.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.llm.request.CheckDocumentStatusRequest;
import com.hihonor.intelligent.llm.request.StartDocumentQARequest;
import com.hihonor.intelligent.llm.request.UploadDocumentRequest;
import com.hihonor.intelligent.llm.result.CheckDocumentStatusResult;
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

import stubs.server.CloudStandInServer;

/**
 * A20: a document uploaded to the cloud LLM is processed and answers questions (streamed), against
 * the local cloud stand-in, with the kit's sign-in headers.
 */
@RunWith(RobolectricTestRunner.class)
public class LlmAbilityImplTest {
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

    @Test
    public void uploadedDocumentIsProcessedAndAnswersQuestions() throws Exception {
        CloudStandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("intelli_cloud_access_url", app.getString(R.string.intelli_cloud_access_url));
        CountDownLatch signedIn = new CountDownLatch(1);
        VoiceKit.getInstance().init(app, null, (code, msg) -> signedIn.countDown());
        assertTrue(signedIn.await(20, TimeUnit.SECONDS));
        RequestParams params = new RequestParams();
        params.setEndpoint(new Endpoint());
        params.setHeaders(VoiceKitContext.getInstance().getAuthHeaders());
        LlmAbilityImpl llm = new LlmAbilityImpl(params);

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
        String docId = ((UploadDocumentResult) uploaded.got.get(0)).getDocId();

        CheckDocumentStatusRequest status = new CheckDocumentStatusRequest();
        status.setBusinessTag("notes");
        status.setDocId(docId);
        Recorder<CheckDocumentStatusResult> checked = new Recorder<>();
        llm.checkDocumentStatus(status, null, checked);
        assertTrue(checked.done.await(20, TimeUnit.SECONDS));
        assertEquals("done", ((CheckDocumentStatusResult) checked.got.get(0)).getStatus());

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
        String requestId = llm.startDocumentQA(question, null, answer);
        assertTrue(answer.done.await(20, TimeUnit.SECONDS));
        assertEquals("The team meeting is on Monday at ten.", ((StartDocumentQAResult) answer.got.get(0)).getResult());
        assertFalse(requestId.isEmpty());
        // upload with no document: refused before any request
        Recorder<UploadDocumentResult> refused = new Recorder<>();
        llm.uploadDocument(new UploadDocumentRequest(), null, refused);
        assertEquals(5, ((ErrorInfo) refused.got.get(0)).getErrorType());
    }
}
