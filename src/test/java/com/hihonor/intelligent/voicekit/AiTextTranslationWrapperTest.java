/*
 * Robolectric test for the text translation wrapper. It installs a package record for the engine
 * with a "voice" split and binds its plugin service in-process. It then calls detect on
 * mixed-language text and expects the top language followed by scored candidates. The wrapper
 * comes from getInstance with the application and is destroyed right after detect. Results and
 * errors go into one list, so an error shows up in the final comparison.
 */
package com.hihonor.intelligent.voicekit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.result.DetectResult;
import com.hihonor.voiceengine.plugin.PluginService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The text translation wrapper detects a text's language on the device (the voice engine's
 * "translation_binder"), giving the languages as tags, most likely first.
 */
@RunWith(RobolectricTestRunner.class)
public class AiTextTranslationWrapperTest {

    @Test
    public void detectsTheLanguagesOfATextOnTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo engine = new PackageInfo();
        engine.packageName = "com.hihonor.voiceengine";
        engine.applicationInfo = new ApplicationInfo();
        engine.applicationInfo.packageName = engine.packageName;
        engine.applicationInfo.splitNames = new String[] {"voice"};
        shadowOf(app.getPackageManager()).installPackage(engine);
        shadowOf(app).setComponentNameAndServiceForBindService(
            new ComponentName("com.hihonor.voiceengine", "com.hihonor.voiceengine.plugin.PluginService"),
            new PluginService().binder());

        AiTextTranslationWrapper wrapper = AiTextTranslationWrapper.getInstance(app);
        // Drains the main looper, so any binding work posted by getInstance finishes before detect
        // is called.
        shadowOf(Looper.getMainLooper()).idle();
        List<Object> got = new ArrayList<>();
        // detect is never waited on, because the assertion after destroy expects the callback to
        // have run already. The answer must therefore reach the listener before detect returns.
        wrapper.detect("Hello мир", new EventListener<DetectResult>() {
            @Override
            public void onEvent(DetectResult result) {
                got.add(result.getLanguage());
                for (DetectResult.Possible possible : result.getPossible()) {
                    got.add(possible.getLanguage() + " " + possible.getScore());
                }
            }

            @Override
            public void onError(int code, String message) {
                got.add("error " + code + " " + message);
            }
        });
        wrapper.destroy();

        // The top language equals the first candidate, and the two scores add up to one (0.625 +
        // 0.375).
        assertEquals(List.of("en-GB", "en-GB 0.625", "ru-RU 0.375"), got);
    }
}
