/*
 * Runs VoiceServiceImpl sessions against simulated engine packages in Robolectric. Each test
 * installs the engine package, enabled or not, and may map one package's plugin component to an
 * in-process binder. The shared helper then inits the service, creates and inits its voice
 * control, feeds tone-encoded audio and waits for the final recognition result. Both listeners
 * append to one event list, which await polls while the main looper idles. The after-test hook
 * releases the control, destroys the service, restores the patched SDK level and idles the looper
 * so that teardown callbacks run before the next test.
 */
package com.hihonor.intelligent.voicesdk.adapter.voiceservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.hihonor.aipluginengine.voiceservice.common.RecognizeReportEvent;
import com.hihonor.aipluginengine.voiceservice.common.VoiceKitMessage;
import com.hihonor.android.os.Build;
import com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.VoiceServiceListener;
import com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicecontrol.VoiceControlInterface;
import com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicecontrol.VoiceControlListener;
import com.hihonor.voiceengine.plugin.PluginService;
import com.hihonor.voiceengine.plugin.ToneCodec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A voice service session (init, control, recognition) reaches the voice engine, or the AI plugin
 * engine when that is preferred; bind failures and a destroyed service answer the listener with errors.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceServiceImplTest {
    private static final String VOICE_ENGINE = "com.hihonor.voiceengine";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write, so that await and the assertions can read it while callbacks append from
     * other threads. Both the service listener and the control listener write to it, so order
     * matters when it is indexed.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Captured when the test instance is built, so endSession can restore the static field that
     * the preference test overwrites.
     */
    private final int magicSdk = Build.VERSION.MAGIC_SDK_INT;
    private VoiceServiceImpl service;
    private VoiceControlInterface control;

    /**
     * Polls for up to 500 rounds of looper idling plus 10 ms, about 5 s. It then asserts the
     * condition, so a timeout fails here instead of at a later, less telling assertion.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @After
    public void endSession() throws InterruptedException {
        // The null checks cover tests that never create a control, such as the failure test. The
        // control is released before the service that created it is destroyed.
        if (control != null) {
            control.release();
        }
        if (service != null) {
            service.destroy();
        }
        Build.VERSION.MAGIC_SDK_INT = magicSdk;
        // Ten idle rounds let callbacks posted by release and destroy run before the next test's
        // application is set up.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void installVoiceEngine(boolean enabled) {
        PackageInfo engine = new PackageInfo();
        engine.packageName = VOICE_ENGINE;
        engine.applicationInfo = new ApplicationInfo();
        engine.applicationInfo.packageName = VOICE_ENGINE;
        // The enabled flag is one input to choosing the engine; the preference test installs the
        // package disabled.
        engine.applicationInfo.enabled = enabled;
        engine.applicationInfo.splitNames = new String[] {"voiceservice"};
        shadowOf(app.getPackageManager()).installPackage(engine);
    }

    /** Serves binds of that package's plugin service only (binds of anything else get no binder). */
    private void registerPluginService(String pkg) {
        // The component is the package name plus ".plugin.PluginService". Only an intent carrying
        // exactly this component gets the binder.
        ComponentName component = new ComponentName(pkg, pkg + ".plugin.PluginService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            new Intent().setComponent(component), component, new PluginService().binder());
    }

    private VoiceServiceListener serviceListener() {
        return new VoiceServiceListener() {
            @Override
            public void onInited() {
                events.add("service inited");
            }

            @Override
            public void onError(int code, String message) {
                events.add("service error " + code + " " + message);
            }
        };
    }

    /** Starts a service and its control, then recognises the speech; returns the final result. */
    private String recogniseThroughSession(String speech) throws InterruptedException {
        service = new VoiceServiceImpl(app);
        // The failure test differs by passing an empty map and by mapping no plugin binder at all.
        service.init(Map.of("appId", "sceneservice"), serviceListener());
        await(() -> !events.isEmpty());
        // Exactly one event is expected: the service reports inited and nothing else before the
        // control starts.
        assertEquals(List.of("service inited"), events);

        control = service.createVoiceControlImpl();
        control.init(new Intent(), new VoiceControlListener() {
            @Override
            public void onError(int code, String message) {
                events.add("error " + code);
            }

            @Override
            public void onInited() {
                events.add("inited");
            }

            @Override
            public void onDmInited() {
            }

            @Override
            public void onSpeechStart() {
            }

            @Override
            public void onSpeechEnd() {
            }

            @Override
            public void startRecord() {
            }

            @Override
            public void stopRecord() {
            }

            @Override
            public void onRmsChanged(int rmsdB) {
            }

            @Override
            public void onResult(VoiceKitMessage message) {
                events.add(message.getType() + ":" + message.getContent());
            }

            @Override
            public void onUiResult(VoiceKitMessage message) {
            }

            @Override
            public void onNluResult(String json) {
            }

            @Override
            public void onPartialResult(VoiceKitMessage message) {
            }

            @Override
            public void onServiceConnected() {
            }

            @Override
            public void onBusinessAbort() {
            }

            @Override
            public void onReportUpload(List<RecognizeReportEvent> reportEvents) {
            }
        });
        // The control's onInited arrives asynchronously; only after it may isReady be true.
        await(() -> events.contains("inited"));
        assertTrue(control.isReady());

        control.recognizeVoice(new Intent());
        assertTrue(control.isRecognizing());
        // Encodes the text as audio that the engine's recognition turns back into the same words,
        // as the asr_final assertions expect.
        byte[] audio = ToneCodec.encode(speech, 16000);
        control.writeAudio(audio, 0, audio.length);
        control.stopRecognize();
        // Waits until the newest event is a final result; by then stopRecognize has ended
        // recognition, so isRecognizing is false.
        await(() -> events.get(events.size() - 1).startsWith("asr_final:"));
        assertFalse(control.isRecognizing());
        // The first recognition of a control is interaction 1; the text recognition that follows
        // in the first test makes it 2.
        assertEquals(1, control.getInteractionId());
        return events.get(events.size() - 1);
    }

    @Test
    public void sessionRecognisesSpeechAndTextThroughTheVoiceEngine() throws Exception {
        installVoiceEngine(true);
        registerPluginService(VOICE_ENGINE);

        assertEquals("asr_final:turn on", recogniseThroughSession("turn on"));
        // A completed recognition leaves the control with a non-zero dialog id.
        assertTrue(control.getDialogId() != 0);

        Intent text = new Intent();
        text.putExtra("text", "call mom");
        control.recognizeText(text);
        await(() -> events.get(events.size() - 1).equals("asr_final:call mom"));
        assertEquals(2, control.getInteractionId());

        // Operation and upload answers come back through the kit's callback binders.
        control.postOperationMessage(new Intent("open_app"), info -> events.add(info.getCode() + " " + info.getContent()));
        Bundle pois = new Bundle();
        pois.putString("home", "1 Main Street");
        control.uploadPoiInfo(pois, result -> events.add("pois " + result.getInt("count")));
        // Both answers come asynchronously: the POI reply counts the one entry of the bundle, and
        // the operation reply carries code 0.
        await(() -> events.contains("pois 1") && events.stream().anyMatch(e -> e.startsWith("0 ")));
        // The operation reply's content is JSON naming the action open_app. The event list serves
        // as the failure message.
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.matches("0 \\{.*\"operation\":\"open_app\".*")));
    }

    @Test
    public void preferredAiPluginEngineTakesTheSessionEvenWithTheVoiceEnginePlugin() throws Exception {
        // MagicOS 8 with the voice engine disabled: the AI plugin engine is preferred.
        Build.VERSION.MAGIC_SDK_INT = 39;
        installVoiceEngine(false);
        // Only the AI plugin engine's component gets a binder, although the voice engine package
        // is installed with its voiceservice split. A final result therefore shows that the
        // session went to the AI plugin engine.
        registerPluginService("com.hihonor.aipluginengine");

        assertEquals("asr_final:open the door", recogniseThroughSession("open the door"));
    }

    @Test
    public void failedBindAndInitAfterDestroyAnswerTheListenerWithErrors() throws Exception {
        installVoiceEngine(true);
        service = new VoiceServiceImpl(app);
        // No plugin component is mapped, so binding fails and the listener gets error 1001.
        service.init(Map.of(), serviceListener());
        await(() -> !events.isEmpty());
        assertTrue(events.get(0), events.get(0).startsWith("service error 1001 "));

        service.destroy();
        events.clear();
        // After destroy, init answers synchronously with 1007 and its message, since the assertion
        // follows without any waiting.
        service.init(Map.of(), serviceListener());
        assertEquals(List.of("service error 1007 init call dead aiengine"), events);
    }
}
