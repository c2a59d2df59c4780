/*
 * Robolectric test of the deepfake detection wrapper. It binds the engine's plugin service
 * in-process, initialises with mode "call" expecting code "0", and registers a detector for one
 * app package with a 0.9 threshold. It then scores tone-encoded speech and seeded random noise,
 * each with its own callback. The assertions require the speech to score above 0.9 and the noise
 * not to, and each scoring callback to end with done. The registered detector must see start, then
 * only the synthetic hit, then done.
 */
package com.hihonor.intelligent.voicekit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;

import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.KitDetectorCallback;
import com.hihonor.voiceengine.plugin.PluginService;
import com.hihonor.voiceengine.plugin.ToneCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * SpeechSynthesisDetectionWrapper reaches the voice engine's deepfake detection plugin, which scores
 * audio by how closely it matches the stand-in engines' synthetic voice.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechSynthesisDetectionWrapperTest {
    /**
     * Makes up to 300 passes of 10 ms, draining the main looper each time. It never fails on a
     * timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Records each callback as a word, so whole sequences can be compared with List.of.
     */
    private static final class Events implements KitDetectorCallback {
        final List<String> events = new CopyOnWriteArrayList<>();

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onAddResultAvailable(float[] result) {
            // Only the first score is read, and it must be strictly above 0.9 to count as
            // synthetic; exactly 0.9 counts as natural.
            events.add(result[0] > 0.9f ? "synthetic" : "natural");
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            events.add("error " + errorCode);
        }

        @Override
        public void onDone() {
            events.add("done");
        }
    }

    /**
     * Wraps raw PCM bytes under the "audio" key, the form in which getAddResult receives audio
     * here.
     */
    private static Bundle audio(byte[] pcm) {
        Bundle extra = new Bundle();
        extra.putByteArray("audio", pcm);
        return extra;
    }

    @Test
    public void detectsTheStandInSyntheticVoiceAndTellsTheAppsDetector() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EnvironmentUtil.setAppContext(app);
        shadowOf(app).setComponentNameAndServiceForBindService(
            new ComponentName("com.hihonor.voiceengine", "com.hihonor.voiceengine.plugin.PluginService"),
            new PluginService().binder());
        SpeechSynthesisDetectionWrapper detection = new SpeechSynthesisDetectionWrapper(new VoiceKitConfig());
        AtomicReference<String> init = new AtomicReference<>();
        detection.init(Map.of("mode", "call"), (ExecuteResult result) -> init.set(result.getCode()));
        await(() -> init.get() != null);
        assertEquals("0", init.get());

        Events detector = new Events();
        // Per the last assertion, this detector is told start, then only the synthetic result,
        // then done.
        detection.startDetector("com.example.call", new float[] {0.9f}, detector);
        Events synthetic = new Events();
        detection.getAddResult(audio(ToneCodec.encode("hello there", 16000)), synthetic);
        // The fixed seed 7 makes the noise the same on every run, so its score can be reproduced.
        byte[] noise = new byte[16000];
        new java.util.Random(7).nextBytes(noise);
        Events natural = new Events();
        detection.getAddResult(audio(noise), natural);
        // Nothing waits around the scoring calls, so every callback must have run by the time the
        // assertions below read the lists.
        detection.stopDetector("com.example.call");

        assertEquals(List.of("synthetic", "done"), synthetic.events);
        assertEquals(List.of("natural", "done"), natural.events);
        assertEquals(List.of("start", "synthetic", "done"), detector.events);
        detection.destroyEngine();
    }
}
