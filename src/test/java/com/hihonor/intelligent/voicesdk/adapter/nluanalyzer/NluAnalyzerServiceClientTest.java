/*
 * Exercises NluAnalyzerServiceClient against a simulated engine package that has the
 * centralcontrolnlu split and whose CCNluPluginService component is mapped to an in-process
 * binder. init must return true at once, and its callback later reports status 0 once the main
 * looper delivers the connection. After that, analyzeAssistant is called synchronously. Its
 * callback receives start, one partial result per word and end, and the call returns the JSON
 * answer. getSmoothText is then checked on the same connection.
 */
package com.hihonor.intelligent.voicesdk.adapter.nluanalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.hihonor.voiceengine.plugin.CCNluPluginService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The central-control NLU analysis reaches the voice engine's CCNluPluginService.
 */
@RunWith(RobolectricTestRunner.class)
public class NluAnalyzerServiceClientTest {

    @Test
    public void analyzeAssistantStreamsAndAnswersThroughVoiceEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo engine = new PackageInfo();
        engine.packageName = "com.hihonor.voiceengine";
        engine.applicationInfo = new ApplicationInfo();
        engine.applicationInfo.packageName = engine.packageName;
        engine.applicationInfo.splitNames = new String[] {"centralcontrolnlu"};
        shadowOf(app.getPackageManager()).installPackage(engine);
        shadowOf(app).setComponentNameAndServiceForBindService(
            new ComponentName("com.hihonor.voiceengine", "com.hihonor.voiceengine.plugin.CCNluPluginService"),
            CCNluPluginService.newBinder());

        NluAnalyzerServiceClient client = new NluAnalyzerServiceClient(app);
        // Starts at -1 rather than 0, so the wait below cannot end before the callback actually
        // reports success.
        AtomicInteger status = new AtomicInteger(-1);
        assertTrue(client.init(app, (code, desc) -> status.set(code)));
        // Up to 100 rounds of looper idling plus a 20 ms sleep, about 2 s, ending early once
        // status becomes 0.
        for (int i = 0; i < 100 && status.get() != 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, status.get());
        assertTrue(client.hasConnected());

        // A plain list read right after analyzeAssistant returns, so the test expects every
        // callback to have run by then.
        List<String> events = new ArrayList<>();
        String answer = client.analyzeAssistant("turn on, the light", new NluAnalyzerCallback() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onEnd() {
                events.add("end");
            }

            @Override
            public void onError(int statusCode, String desc) {
                events.add("error " + statusCode);
            }

            @Override
            public void onPartialResult(String result) {
                events.add(result);
            }
        });
        JSONObject json = new JSONObject(answer);
        assertEquals("ANALYZE_ASSISTANT", json.getString("service"));
        // Four tokens for "turn on, the light": the comma yields no token, matching the four word
        // partials between start and end.
        assertEquals(4, json.getJSONArray("tokens").length());
        assertEquals(List.of("start", "turn", "on", "the", "light", "end"), events);
        // The repeated "light" is collapsed, so "light light on" smooths to "light on".
        assertEquals("light on", new JSONObject(client.getSmoothText("light light on")).getString("smoothResult"));
    }
}
