/*
 * Robolectric test of the multi recogniser in two modes. It installs the engine with a "voice"
 * split and ASR metadata, binds the plugin service in-process, and recognises tone-encoded speech
 * with default parameters. It then starts a cloud server and sets the access URL system property
 * from the app's resource. After signing in through VoiceKit.init, it recognises again with
 * execStrategy 1 and checks what the server recorded on the recognize path. recognise drives one
 * whole session and returns only what was heard before close.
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

import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechRecognizerResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.sceneservice.R;
import com.hihonor.voiceengine.plugin.PluginService;
import com.hihonor.voiceengine.plugin.ToneCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.server.CloudStandInServer;

/**
 * The multi recogniser hears speech on the device (the voice engine's recogniser, strategy 2 with
 * local ASR) and in the cloud (strategy 1, after the device signs in).
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechRecognizerMultiWrapperTest {

    /**
     * Runs one session: wait for the connect message, write the speech, stop, wait for a final
     * result or an error, then close. An error counts down both latches, so the session cannot
     * hang and the error code appears in the returned list.
     */
    private static List<String> recognise(SpeechRecognizerMultiWrapper recognizer, String speech) throws Exception {
        List<String> got = new CopyOnWriteArrayList<>();
        CountDownLatch connected = new CountDownLatch(1);
        CountDownLatch heard = new CountDownLatch(1);
        Bundle extra = new Bundle();
        extra.putInt("auto_type", 0);
        recognizer.start(new SpeechRecognizerRequest(), extra, new EventListener<SpeechRecognizerResult>() {
            @Override
            public void onEvent(SpeechRecognizerResult result) {
                if ("Connect Success".equals(result.getMessage())) {
                    connected.countDown();
                } else if ("final".equals(result.getResultType())) {
                    got.add(result.getText());
                    heard.countDown();
                }
            }

            @Override
            public void onError(int code, String message) {
                got.add("error " + code);
                connected.countDown();
                heard.countDown();
            }
        });
        await(connected);
        Thread.sleep(200);
        // The speech is encoded at a fixed 16000 Hz here, not at a service constant.
        recognizer.write(ToneCodec.encode(speech, 16000));
        recognizer.stop();
        await(heard);
        // taken before close: the cloud's answer to the close request reaches the listener as an error
        List<String> heardBeforeClose = new ArrayList<>(got);
        recognizer.close();
        return heardBeforeClose;
    }

    /**
     * This helper, unlike the polling ones in the other tests, fails the test. It allows up to
     * 2000 rounds of 10 ms waits, about 20 seconds plus looper work, then asserts that the latch
     * reached zero.
     */
    private static void await(CountDownLatch latch) throws InterruptedException {
        for (int i = 0; i < 2000 && latch.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            latch.await(10, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, latch.getCount());
    }

    @Test
    public void recognisesOnTheDeviceAndInTheCloud() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VoiceKitContext.getInstance().setContext(app);
        PackageInfo engine = new PackageInfo();
        engine.packageName = "com.hihonor.voiceengine";
        engine.applicationInfo = new ApplicationInfo();
        engine.applicationInfo.packageName = engine.packageName;
        engine.applicationInfo.splitNames = new String[] {"voice"};
        engine.applicationInfo.metaData = new Bundle();
        engine.applicationInfo.metaData.putString("asr_support_scence", "superasr");
        engine.applicationInfo.metaData.putString("asr_update_version", "v1.0.0");
        shadowOf(app.getPackageManager()).installPackage(engine);
        shadowOf(app).setComponentNameAndServiceForBindService(
            new ComponentName("com.hihonor.voiceengine", "com.hihonor.voiceengine.plugin.PluginService"),
            new PluginService().binder());

        // With an empty Bundle there is no execStrategy, and recognition runs through the
        // in-process device binder.
        assertEquals(List.of("turn on"), recognise(new SpeechRecognizerMultiWrapper(new VoiceKitConfig(), new Bundle()),
            "turn on"));

        CloudStandInServer server = CloudStandInServer.start();
        ShadowSystemProperties.override("intelli_cloud_access_url", app.getString(R.string.intelli_cloud_access_url));
        CountDownLatch signedIn = new CountDownLatch(1);
        // The callback counts down for any code, so this only proves init finished within 20
        // seconds. A failed sign-in would surface later, in the cloud recognition.
        VoiceKit.getInstance().init(app, null, (code, msg) -> signedIn.countDown());
        assertTrue(signedIn.await(20, TimeUnit.SECONDS));
        Bundle cloud = new Bundle();
        cloud.putInt("execStrategy", 1);
        assertEquals(List.of("call mom"), recognise(new SpeechRecognizerMultiWrapper(new VoiceKitConfig(), cloud),
            "call mom"));
        // The server records each request body by path. The last body sent to the recognize path
        // must be the recognised text as a JSON string.
        List<com.google.gson.JsonElement> sent = server.records("/aicloud/voice/asr/v2/recognize");
        assertEquals("call mom", sent.get(sent.size() - 1).getAsString());
    }
}
