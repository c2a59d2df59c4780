/*
 * Robolectric tests for the personal-voice synthesis wrapper from getInstance. The first test
 * installs the engine with a "personaltts" split and binds the plugin service in-process. It
 * expects init to report SUCCESS, then speaks a short text and expects five audio chunks tagged
 * with the utterance id followed by an event with code "3". An empty text then comes back through
 * onError as code 1 with the id quoted in the message. The second test makes the aipluginengine
 * plugin unbindable and expects init to report ERROR without waiting. It then expects speak to
 * deliver onError 3 followed by an event with code "1".
 */
package com.hihonor.intelligent.voicekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.robolectric.RuntimeEnvironment;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.voiceengine.plugin.PluginService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Personal-voice synthesis reaches the voice engine's personal TTS plugin.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonTtsSpeechWrapperTest {

    /**
     * Makes up to 200 passes of 10 ms, about two seconds, draining the main looper each time. It
     * never fails on a timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void speakStreamsTheEngineAudioThenEndsAndReportsEngineErrors() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo engine = new PackageInfo();
        engine.packageName = "com.hihonor.voiceengine";
        engine.applicationInfo = new ApplicationInfo();
        engine.applicationInfo.packageName = engine.packageName;
        engine.applicationInfo.splitNames = new String[] {"personaltts"};
        shadowOf(app.getPackageManager()).installPackage(engine);
        shadowOf(app).setComponentNameAndServiceForBindService(
            new ComponentName("com.hihonor.voiceengine", "com.hihonor.voiceengine.plugin.PluginService"),
            new PluginService().binder());

        PersonTtsSpeechWrapper wrapper = PersonTtsSpeechWrapper.getInstance();
        // MIN_VALUE marks that the init callback has not run yet, since any real status replaces
        // it.
        AtomicInteger initStatus = new AtomicInteger(Integer.MIN_VALUE);
        wrapper.init(app, initStatus::set);
        await(() -> initStatus.get() != Integer.MIN_VALUE);
        assertEquals(TextToSpeech.SUCCESS, initStatus.get());

        List<SpeechSynthesizerResult> events = new CopyOnWriteArrayList<>();
        SpeechSynthesizerRequest request = new SpeechSynthesizerRequest();
        request.setText("hello");
        Bundle extras = new Bundle();
        // Turns auto play off and sets the utterance id that every audio event is expected to echo
        // back.
        extras.putBoolean("auto_play", false);
        extras.putString("utteranceId", "u1");
        wrapper.speak(request, extras, new EventListener<SpeechSynthesizerResult>() {
            @Override
            public void onEvent(SpeechSynthesizerResult result) {
                events.add(result);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                SpeechSynthesizerResult error = new SpeechSynthesizerResult();
                error.setCode("error " + errorCode);
                events.add(error);
            }
        });
        // Stops waiting once the last event carries code "3", the end event. The audio events
        // before it carry "0".
        await(() -> !events.isEmpty() && "3".equals(events.get(events.size() - 1).getCode()));

        assertEquals(6, events.size());
        for (SpeechSynthesizerResult audio : events.subList(0, 5)) {
            assertEquals("0", audio.getCode());
            assertEquals("u1", audio.getId());
            // Each chunk is expected to hold 80 ms of audio at two bytes per sample: SAMPLE_RATE ×
            // 80 / 1000 samples × 2. At 16000 Hz, for example, that is 1280 samples, or 2560
            // bytes.
            assertEquals(PluginService.SAMPLE_RATE * 80 / 1000 * 2, audio.getAudio().length);
        }
        assertEquals("3", events.get(5).getCode());

        // An engine error reaches the caller as onError with the utterance id.
        events.clear();
        // An empty text is what drives the engine into its error path here; the new listener also
        // copies the message so it can be checked.
        request.setText("");
        extras.putString("utteranceId", "u2");
        wrapper.speak(request, extras, new EventListener<SpeechSynthesizerResult>() {
            @Override
            public void onEvent(SpeechSynthesizerResult result) {
                events.add(result);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                SpeechSynthesizerResult error = new SpeechSynthesizerResult();
                error.setCode("error " + errorCode);
                error.setMessage(errorMessage);
                events.add(error);
            }
        });
        await(() -> !events.isEmpty());
        assertEquals("error 1", events.get(0).getCode());
        // The utterance id must appear in double quotes inside the error message.
        assertTrue(events.get(0).getMessage().contains("\"u2\""));
    }

    @Test
    public void speakAfterAFailedInitReportsAnErrorAndEndsThePlayer() {
        Application app = RuntimeEnvironment.getApplication();
        // Only the aipluginengine component is made unbindable, and no engine package is installed
        // in this test, so init cannot connect.
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.hihonor.aipluginengine",
            "com.hihonor.aipluginengine.plugin.PluginService"));
        PersonTtsSpeechWrapper wrapper = PersonTtsSpeechWrapper.getInstance();
        AtomicInteger initStatus = new AtomicInteger(Integer.MIN_VALUE);
        wrapper.init(app, initStatus::set);
        // Checked without any waiting, so init must report its failure before it returns.
        assertEquals(TextToSpeech.ERROR, initStatus.get());

        List<String> events = new CopyOnWriteArrayList<>();
        SpeechSynthesizerRequest request = new SpeechSynthesizerRequest();
        request.setText("hello");
        wrapper.speak(request, new Bundle(), new EventListener<SpeechSynthesizerResult>() {
            @Override
            public void onEvent(SpeechSynthesizerResult result) {
                events.add(result.getCode());
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                events.add("error " + errorCode);
            }
        });
        // Expects the error first and then an event with code "1", in that order and nothing else.
        assertEquals(List.of("error 3", "1"), events);
    }
}
