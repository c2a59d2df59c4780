/*
 * Robolectric test for the NLU wrapper on the device. It binds the engine's plugin service, seeds
 * one event label with two keywords and initialises the wrapper with execStrategy 0, expecting
 * code 0. It then labels text under two values of the ability flag held statically in
 * LLMServiceClient. At 1 no label is given; at 0 a sentence containing a seeded keyword gets the
 * label and one without any gets an empty string.
 */
package com.hihonor.intelligent.voicekit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.hihonor.aipluginengine.llm.service.LLMServiceClient;
import com.hihonor.voiceengine.plugin.PluginService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * On the device, NluAbilityWrapper reaches the voice engine's NLU service and labels events there,
 * but only on a device that runs large-model inference.
 */
@RunWith(RobolectricTestRunner.class)
public class NluAbilityWrapperDeviceTest {
    @After
    public void reset() {
        // Puts the static ability flag back to 1, because the test sets it to 0 and the value
        // would otherwise carry into later tests.
        LLMServiceClient.setAbility(1);
    }

    @Test
    public void deviceNluLabelsEventsOnlyWithLargeModelSupport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo engine = new PackageInfo();
        engine.packageName = "com.hihonor.voiceengine";
        engine.applicationInfo = new ApplicationInfo();
        engine.applicationInfo.packageName = engine.packageName;
        shadowOf(app.getPackageManager()).installPackage(engine);
        shadowOf(app).setComponentNameAndServiceForBindService(
            new ComponentName("com.hihonor.voiceengine", "com.hihonor.voiceengine.plugin.PluginService"),
            new PluginService().binder());
        PluginService.putEventLabel("flight", List.of("航班", "登机"));

        Bundle params = new Bundle();
        params.putInt("execStrategy", 0);
        NluAbilityWrapper nlu = new NluAbilityWrapper(new VoiceKitConfig(), params);
        // MIN_VALUE marks that the callback has not run yet, and compareAndSet keeps only the
        // first reported code.
        AtomicInteger code = new AtomicInteger(Integer.MIN_VALUE);
        nlu.init(app, (c, desc) -> code.compareAndSet(Integer.MIN_VALUE, c));
        // Up to 200 rounds of 5 ms, about one second, then the assertion below fails if init never
        // answered.
        for (int i = 0; i < 200 && code.get() == Integer.MIN_VALUE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(0, code.get());

        // The flag is still 1 here, so no label is given even though the text contains a seeded
        // keyword.
        assertEquals("", nlu.getEventLabel("CA1234航班明早八点起飞"));
        LLMServiceClient.setAbility(0);
        assertEquals("flight", nlu.getEventLabel("CA1234航班明早八点起飞"));
        assertEquals("", nlu.getEventLabel("晚上吃什么"));
        nlu.destroy();
    }
}
