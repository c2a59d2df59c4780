/*
 * Robolectric tests for the offline recogniser. The first test binds the engine's LSM plugin into
 * the shadow application and starts recognition in English. It waits for the connect event, writes
 * tone-encoded speech and stops, then checks that a partial result precedes a final one carrying
 * the text, language and duration. The second test makes the plugin unbindable and checks that
 * each of two starts reports error code 2 before start returns. Each test hands the application to
 * the VoiceKitContext singleton before building the recogniser.
 */
package com.hihonor.intelligent.multilingualtranslation.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechRecognizerResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.voicekit.VoiceKitContext;
import com.hihonor.voiceengine.plugin.LsmPluginService;
import com.hihonor.voiceengine.plugin.ToneCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Speech written to the device recogniser (voice engine LSM plugin) comes back as text.
 */
@RunWith(RobolectricTestRunner.class)
public class MultilingualTranslationOfflineImplTest {

    /**
     * Makes up to 1000 passes, each draining the main looper and sleeping 10 ms, so it gives up
     * after about ten seconds. It never fails on a timeout: the assertions that follow report it.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void recognisesTheWrittenSpeech() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VoiceKitContext.getInstance().setContext(app);
        // Routes bindService for the plugin component to an in-process binder, so the recogniser
        // talks to a real service object without a second process.
        shadowOf(app).setComponentNameAndServiceForBindService(
            new ComponentName("com.hihonor.voiceengine", "com.hihonor.voiceengine.plugin.LsmPluginService"),
            new LsmPluginService().binder());

        MultilingualTranslationOfflineImpl recognizer = new MultilingualTranslationOfflineImpl(new RequestParams());
        // A copy-on-write list lets await read the list on the test thread while callbacks append
        // to it.
        List<SpeechRecognizerResult> events = new CopyOnWriteArrayList<>();
        SpeechRecognizerRequest request = new SpeechRecognizerRequest();
        request.setLocalLanguage("en-US");
        request.setBusinessId("b1");
        recognizer.start(request, new EventListener<SpeechRecognizerResult>() {
            @Override
            public void onEvent(SpeechRecognizerResult result) {
                events.add(result);
            }

            // Each error is folded into a result with the error number as its code, so it takes a
            // place in the same ordered list. A failed start then shows up as the first event and
            // fails the message check below.
            @Override
            public void onError(int errorCode, String errorMessage) {
                SpeechRecognizerResult error = new SpeechRecognizerResult();
                error.setCode(String.valueOf(errorCode));
                error.setMessage(errorMessage);
                events.add(error);
            }
        });
        // Waits for both the running flag and at least one event, because the connect message must
        // be the first thing delivered.
        await(() -> recognizer.isRunning() && !events.isEmpty());
        assertEquals("Connect Success", events.get(0).getMessage());

        // Speech is encoded at the plugin's own sample rate, so the service can decode the same
        // text back.
        recognizer.write(ToneCodec.encode("hi there", LsmPluginService.SAMPLE_RATE));
        recognizer.stop();
        // Stop makes the final result arrive; the list cannot be empty here because the earlier
        // wait saw an event.
        await(() -> "asr_final".equals(events.get(events.size() - 1).getResultType()));

        // Index 1 assumes exactly one event, the connect message, comes before the first partial
        // result.
        SpeechRecognizerResult partial = events.get(1);
        assertEquals("asr_partial", partial.getResultType());
        SpeechRecognizerResult result = events.get(events.size() - 1);
        assertEquals("0", result.getCode());
        assertEquals("hi there", result.getText());
        assertEquals("en-US", result.getLid());
        assertEquals(8 * ToneCodec.FRAME_MILLIS, result.getDuration());
    }

    @Test
    public void startWithoutTheEngineReportsAnErrorEachTime() {
        Application app = RuntimeEnvironment.getApplication();
        VoiceKitContext.getInstance().setContext(app);
        // Makes every bind to the plugin component fail, so start cannot connect.
        shadowOf(app).declareComponentUnbindable(
            new ComponentName("com.hihonor.voiceengine", "com.hihonor.voiceengine.plugin.LsmPluginService"));

        MultilingualTranslationOfflineImpl recognizer = new MultilingualTranslationOfflineImpl(new RequestParams());
        List<Integer> errors = new CopyOnWriteArrayList<>();
        EventListener<SpeechRecognizerResult> listener = new EventListener<SpeechRecognizerResult>() {
            @Override
            public void onEvent(SpeechRecognizerResult result) {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                errors.add(errorCode);
            }
        };
        SpeechRecognizerRequest request = new SpeechRecognizerRequest();
        request.setLocalLanguage("en-US");
        // A second start on the same object checks that a failed start leaves nothing behind that
        // would suppress or change the next error. No looper idling is done, so both errors must
        // arrive before start returns.
        recognizer.start(request, listener);
        recognizer.start(request, listener);
        assertEquals(List.of(2, 2), errors);
    }
}
