/*
 * Robolectric tests for the capability engine wrapper. The first test binds the in-process
 * capability service and seeds two capabilities, each with a pair of numbers, then checks the
 * status map for them and for an unknown name. It then updates one capability and expects progress
 * before the result, with that capability's status changed afterwards. The second test binds
 * nothing and expects error 1001 with its message. The capability table is static in the service
 * class and is cleared after each test.
 */
package com.hihonor.intelligent.voicekit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;

import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.voiceengine.request.CheckCapabilityStatusRequest;
import com.hihonor.intelligent.voiceengine.result.CheckCapabilityStatusResult;
import com.hihonor.voiceengine.base.request.UpdateCapabilityResRequest;
import com.hihonor.voiceengine.service.AiCapabilityEngineService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import unnamed.ResultCallback3;

/**
 * AiCapabilityEngineWrapper reaches the voice engine's capability engine service, which checks the
 * phone-assistant command capabilities and updates their resources.
 */
@RunWith(RobolectricTestRunner.class)
public class AiCapabilityEngineWrapperTest {
    /**
     * Empties the service's static capability table, so seeds from one test do not leak into the
     * next.
     */
    @After
    public void reset() {
        AiCapabilityEngineService.clearCapabilities();
    }

    /**
     * Makes up to 300 passes of 10 ms, about three seconds, draining the main looper each time. It
     * never fails on a timeout; the caller's next line does.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Sends one status query for the given names and blocks until result::set receives an answer.
     * If nothing arrives within the wait, getCapabilityStatus is called on null and the test
     * errors out.
     */
    private static Map<String, Integer> check(AiCapabilityEngineWrapper engine, String... names) throws Exception {
        CheckCapabilityStatusRequest request = new CheckCapabilityStatusRequest();
        request.setCapabilitiyList(List.of(names));
        AtomicReference<CheckCapabilityStatusResult> result = new AtomicReference<>();
        engine.checkCapabilityStatus(request, new Bundle(), result::set);
        await(() -> result.get() != null);
        return result.get().getCapabilityStatus();
    }

    @Test
    public void checkReportsEachCapabilityAndUpdateInstallsTheNewerResource() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EnvironmentUtil.setAppContext(app);
        shadowOf(app).setComponentNameAndServiceForBindService(
            new ComponentName("com.hihonor.voiceengine", "com.hihonor.voiceengine.service.AiCapabilityEngineService"),
            new AiCapabilityEngineService().binder());
        // With these seeds the expected map reads 1 for alarm, whose two numbers are equal, and 2
        // for call, whose second number is higher. A name with no entry, such as taxi, reads 0.
        AiCapabilityEngineService.putCapability("alarm", 3, 3);
        AiCapabilityEngineService.putCapability("call", 1, 2);
        AiCapabilityEngineWrapper engine = new AiCapabilityEngineWrapper(new VoiceKitConfig());

        assertEquals(Map.of("alarm", 1, "call", 2, "taxi", 0), check(engine, "alarm", "call", "taxi"));

        UpdateCapabilityResRequest update = new UpdateCapabilityResRequest();
        update.a(List.of("call"));
        List<String> events = new CopyOnWriteArrayList<>();
        engine.updateCapabilityRes(update, new Bundle(), new ResultCallback3() {
            @Override
            public void onUpdateProgress() {
                events.add("progress");
            }

            @Override
            public void onUpdateResult() {
                events.add("result");
            }
        });
        // Waits only for the result event; the next assertion then checks that progress was
        // already recorded before it.
        await(() -> events.contains("result"));
        assertEquals(List.of("progress", "result"), events);
        // After the update, call reports 1, the same status as alarm's equal-numbers case.
        assertEquals(Map.of("call", 1), check(engine, "call"));
    }

    @Test
    public void checkWithoutTheEngineServiceReportsTheFailedConnection() throws Exception {
        // No bind service is registered in this test, so the wrapper cannot connect.
        EnvironmentUtil.setAppContext(RuntimeEnvironment.getApplication());
        CheckCapabilityStatusRequest request = new CheckCapabilityStatusRequest();
        request.setCapabilitiyList(List.of("alarm"));
        AtomicReference<String> error = new AtomicReference<>();
        new AiCapabilityEngineWrapper(new VoiceKitConfig()).checkCapabilityStatus(request, new Bundle(),
            new EventListener<CheckCapabilityStatusResult>() {
                @Override
                public void onEvent(CheckCapabilityStatusResult result) {
                    error.set("event");
                }

                @Override
                public void onError(int code, String message) {
                    error.set(code + " " + message);
                }
            });
        await(() -> error.get() != null);
        // Expects the code and message joined with one space, the way onError above builds the
        // string.
        assertEquals("1001 voice engine service is null", error.get());
    }
}
