/*
 * Two Robolectric tests drive NlgAbilityWrapper end to end. The cloud test starts
 * CloudStandInServer, points the kit's access URL at it and marks the network as online. It waits
 * for VoiceKit sign-in, then sends three requests through one reused CompletionTemplateRequest.
 * The device test routes the bind to an in-process NlgPluginService and waits for initNlgAbility.
 * It then adds knowledge and queries a custom reply, releasing the wrapper in a finally block.
 * Recorder turns each single asynchronous outcome into a list the tests compare after a bounded
 * wait.
 */
package com.hihonor.intelligent.kit.ability.nlg.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.kit.ability.nlg.constant.SceneType;
import com.hihonor.intelligent.kit.ability.nlg.entity.bean.CallAntiFraudCloudParams;
import com.hihonor.intelligent.kit.ability.nlg.entity.bean.CallAntiFraudRequestBean;
import com.hihonor.intelligent.kit.ability.nlg.entity.bean.CallReplyGenerationCloudParams;
import com.hihonor.intelligent.kit.ability.nlg.entity.bean.CallReplyGenerationRequestBean;
import com.hihonor.intelligent.kit.ability.nlg.entity.bean.CallSummaryRequestBean;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.CompletionTemplateRequest;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.CustomReplyRequest;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.KnowledgeBaseRequest;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextClassificationReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextGenerationReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextSummaryReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.BaseResult;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.CompletionTemplateResult;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.EventListener;
import com.hihonor.intelligent.voicekit.VoiceKit;
import com.hihonor.intelligent.voicekit.VoiceKitConfig;
import com.hihonor.sceneservice.R;
import com.hihonor.voiceengine.plugin.NlgPluginService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.server.CloudStandInServer;

/**
 * NLG through NlgAbilityWrapper: call summaries, replies and anti-fraud classes in the cloud (the
 * cloud stand-in computes each from the text it is given), and the device knowledge base of the voice
 * engine's NLG plugin (knowledge put in, then a custom reply found in it).
 */
@RunWith(RobolectricTestRunner.class)
public class NlgAbilityWrapperTest {
    /**
     * Records whichever callback arrives, a result text or an "error ..." string, and opens the
     * latch either way. Tests therefore wait once and compare the whole list. An unexpected error
     * fails as a list mismatch rather than as a timeout.
     */
    private static final class Recorder implements EventListener<CompletionTemplateResult> {
        /**
         * Written from whatever thread delivers the callback and read by the test thread after
         * await, hence a copy-on-write list.
         */
        final List<String> got = new CopyOnWriteArrayList<>();
        /**
         * Count of one: the first callback of any kind opens it. Later callbacks are still
         * appended to got.
         */
        final CountDownLatch done = new CountDownLatch(1);

        @Override
        public void onEvent(CompletionTemplateResult result) {
            got.add(result.getResult());
            done.countDown();
        }

        @Override
        public void onError(int code, String message) {
            got.add("error " + code);
            done.countDown();
        }

        @Override
        public void onError(ErrorInfo error) {
            // Puts type, HTTP status and business code in one string, so a failed assertion shows
            // all three.
            got.add("error " + error.getErrorType() + " " + error.getHttpStatusCode() + " " + error.getBusinessErrorCode());
            done.countDown();
        }
    }

    @Test
    public void cloudSummarisesRepliesToAndClassifiesTheCallText() throws Exception {
        // The server is started before anything else. The system property then sets the kit's
        // cloud access URL to the value from the app's string resources.
        CloudStandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("intelli_cloud_access_url", app.getString(R.string.intelli_cloud_access_url));
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // Gives the shadow ConnectivityManager's active network the internet capability, so any
        // connectivity check the kit makes sees it as online.
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), internet);
        CountDownLatch signedIn = new CountDownLatch(1);
        // The callback counts down for any code, so the latch only proves that sign-in finished,
        // not that it succeeded.
        VoiceKit.getInstance().init(app, null, (c, msg) -> signedIn.countDown());
        assertTrue(signedIn.await(20, TimeUnit.SECONDS));

        // One wrapper and one request object serve all three calls. Each call sets a new business
        // scene and its matching req-infos. The infos set for earlier scenes remain on the
        // request.
        NlgAbilityWrapper nlg = new NlgAbilityWrapper(new VoiceKitConfig());
        CallSummaryRequestBean call = new CallSummaryRequestBean();
        call.setSrcData("Your appointment moves to Friday. Please confirm the appointment on Friday. Thanks a lot.");
        TextSummaryReqInfos summary = new TextSummaryReqInfos();
        summary.setCallTextSummaryRequestBean(call);
        CompletionTemplateRequest request = new CompletionTemplateRequest();
        request.setBusinessScene(SceneType.CALL_SUMMARIZATION);
        request.setTextSummaryReqInfos(summary);
        Recorder summarised = new Recorder();
        // The request id comes back at once, while the result arrives later through the Recorder.
        String requestId = nlg.completionTemplate(request, null, summarised);
        assertFalse(requestId == null || requestId.isEmpty());
        assertTrue(summarised.done.await(20, TimeUnit.SECONDS));
        // Of the three sentences sent, only the first is expected back as the summary.
        assertEquals(List.of("Your appointment moves to Friday."), summarised.got);

        CallReplyGenerationRequestBean reply = new CallReplyGenerationRequestBean();
        reply.setSrcData("Are you free tonight?");
        reply.setCallReplyGenerationCloudParams(new CallReplyGenerationCloudParams());
        TextGenerationReqInfos generation = new TextGenerationReqInfos();
        generation.setCallResponseGenerationRequestBean(reply);
        request.setBusinessScene(SceneType.CALL_REPLY_GENERATION);
        request.setTextGenerationReqInfos(generation);
        Recorder replied = new Recorder();
        nlg.completionTemplate(request, null, replied);
        assertTrue(replied.done.await(20, TimeUnit.SECONDS));
        assertEquals(List.of("Yes, I am free tonight."), replied.got);

        CallAntiFraudRequestBean fraud = new CallAntiFraudRequestBean();
        fraud.setSrcData("This is your bank. Please wire the money to our safe account today.");
        fraud.setCallAntiFraudCloudParams(new CallAntiFraudCloudParams());
        TextClassificationReqInfos classification = new TextClassificationReqInfos();
        classification.setCallAntiFraudRequestBean(fraud);
        request.setBusinessScene(SceneType.CALL_ANTIFRAUD);
        request.setTextClassificationReqInfos(classification);
        Recorder classified = new Recorder();
        nlg.completionTemplate(request, null, classified);
        assertTrue(classified.done.await(20, TimeUnit.SECONDS));
        // The classification is delivered as the single result text "fraud".
        assertEquals(List.of("fraud"), classified.got);
    }

    @Test
    public void deviceKnowledgeBaseKeepsKnowledgeAndFindsTheCustomReply() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Any bind to this component name receives the binder of a locally created
        // NlgPluginService, so the plugin runs inside the test process.
        shadowOf(app).setComponentNameAndServiceForBindService(
            new ComponentName("com.hihonor.voiceengine", "com.hihonor.voiceengine.plugin.NlgPluginService"),
            new NlgPluginService().binder());
        NlgAbilityWrapper nlg = new NlgAbilityWrapper(new VoiceKitConfig());
        List<String> init = new CopyOnWriteArrayList<>();
        nlg.initNlgAbility(app, new EventListener<BaseResult>() {
            @Override
            public void onEvent(BaseResult result) {
                init.add(result.getCode());
            }

            @Override
            public void onError(int code, String message) {
                init.add("error " + code);
            }

            @Override
            public void onError(ErrorInfo error) {
                init.add("error " + error.getErrorType());
            }
        });
        // Polls at most 400 rounds, sleeping 5 ms each, about two seconds plus idle time. Each
        // round runs queued main-looper work and stops as soon as init reports anything. The
        // paused Robolectric main looper only delivers the bound service's connection when idled.
        for (int i = 0; i < 400 && init.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Exactly one init callback is expected, carrying code "0". An error callback would add
        // "error <type>" instead.
        assertEquals(List.of("0"), init);
        // release() runs in finally, so the wrapper is released even when an assertion below
        // throws.
        try {
            KnowledgeBaseRequest knowledge = new KnowledgeBaseRequest();
            knowledge.setUsingModelType(1);
            knowledge.setBusinessId("faq");
            knowledge.setOperationType("add");
            // Two newline-separated lines, matching the count of 2 that the status report must
            // carry.
            knowledge.setKnowledge("Opening hours are nine to five on weekdays\nParking is free behind the building");
            List<String> status = new CopyOnWriteArrayList<>();
            // The return value is the task JSON. status.get(0) is read without waiting, so the
            // first status must already have been delivered by the time updateKnowledgeBase
            // returns. Both must name the same taskId.
            JsonObject task = JsonParser.parseString(nlg.updateKnowledgeBase(knowledge, status::add)).getAsJsonObject();
            JsonObject reported = JsonParser.parseString(status.get(0)).getAsJsonObject();
            assertEquals(task.get("taskId"), reported.get("taskId"));
            assertEquals(2, reported.get("count").getAsInt());

            CustomReplyRequest question = new CustomReplyRequest();
            question.setUsingModelType(1);
            question.setBusinessId("faq");
            question.setMaxCount(1);
            // With maxCount 1 and threshold 0.1, the parking question must match only the parking
            // line, not the opening-hours line.
            question.setThreshold(0.1);
            question.setSrcData("Is parking free?");
            // getCustomReply answers synchronously with JSON whose "results" array holds entries
            // with a "text" field.
            JsonObject found = JsonParser.parseString(nlg.getCustomReply(question, new HashMap<>())).getAsJsonObject();
            assertEquals(1, found.getAsJsonArray("results").size());
            assertEquals("Parking is free behind the building",
                found.getAsJsonArray("results").get(0).getAsJsonObject().get("text").getAsString());
        } finally {
            nlg.release();
        }
    }
}
