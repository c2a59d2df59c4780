package com.hihonor.intelligent.voicesdk.adapter.nlu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.hihonor.voiceengine.plugin.PluginService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * NluServiceClient: with the voice engine's "nlu" split it reaches the engine's NLU service
 * (nlu_binder of its PluginService) and reports 0. Its participleContact hands the text over as a
 * shared-memory file, which Robolectric cannot pass through an in-process binder while the caller
 * holds it open (ShadowParcelFileDescriptor), so that call is not run here.
 */
@RunWith(RobolectricTestRunner.class)
public class NluServiceClientTest {
    @Test
    public void reachesTheVoiceEngineNluServiceWhenTheEngineHasTheNluSplit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo engine = new PackageInfo();
        engine.packageName = "com.hihonor.voiceengine";
        engine.applicationInfo = new ApplicationInfo();
        engine.applicationInfo.packageName = engine.packageName;
        engine.applicationInfo.splitNames = new String[] {"nlu"};
        shadowOf(app.getPackageManager()).installPackage(engine);
        shadowOf(app).setComponentNameAndServiceForBindService(
            new ComponentName("com.hihonor.voiceengine", "com.hihonor.voiceengine.plugin.PluginService"),
            new PluginService().binder());

        NluServiceClient client = new NluServiceClient(app);
        List<Integer> codes = new CopyOnWriteArrayList<>();
        assertTrue(client.init(app, new NluServiceConnectCallback() {
            @Override
            public void onServiceConnect(int code, String desc) {
                codes.add(code);
            }

            @Override
            public void onServiceDisconnected() {
                codes.add(-100);
            }
        }));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0), codes);
        client.destroy();
    }
}
