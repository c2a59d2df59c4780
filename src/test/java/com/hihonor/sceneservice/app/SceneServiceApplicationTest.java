package com.hihonor.sceneservice.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.hihonor.sceneservice.core.domain.repository.PrivacyRepo;

import unnamed.HiAnalyticsUtils;
import unnamed.SceneInitManager;

/**
 * The app's start: the manifest's SceneServiceApplication is made by the host, starts its
 * dependency container in attachBaseContext and, in onCreate, stops at the privacy gate until the
 * user agreed to MagicHome's privacy statement; then the start-up jobs run.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneServiceApplicationTest {
    @Test
    public void startStopsAtPrivacyGateUntilAgreed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SceneServiceApplication);
        // A fresh process's state (the tests of this JVM share the statics), then a start without the agreement.
        freshProcessState(app);
        Application declined = restart(app);
        idle(1000);
        assertFalse(HiAnalyticsUtils.privacyEnabled);
        assertEquals("not_initialized", SceneInitManager.initState);

        PackageInfo magicHome = new PackageInfo();
        magicHome.packageName = "com.hihonor.magichome";
        shadowOf(app.getPackageManager()).installPackage(magicHome);
        // MagicHome reports the user's agreement (the provider's set_privacy_state).
        ((PrivacyRepo) PrivacyRepo.Companion.getInstance(app)).setAgreed2(true);
        restart(declined);
        for (int i = 0; i < 100 && "not_initialized".equals(SceneInitManager.initState); i++) {
            idle(100);
        }
        assertTrue(HiAnalyticsUtils.privacyEnabled);
        // the start-up jobs ran (scene init started or finished)
        assertNotEquals("not_initialized", SceneInitManager.initState);
        assertTrue(GlobalContext.INSTANCE.getOrNull() != null);

        // The JVM lives on for the next tests.
        freshProcessState(app);
    }

    /**
     * The background start-up jobs end and the agreement is forgotten (not revoked: revoking is the user's
     * withdrawal, which wipes the data and ends the process).
     */
    private static void freshProcessState(Application app) throws Exception {
        ProcessState.end(app);
    }

    /** Ends the app's process state (the container) and starts the manifest's Application again on the same context. */
    private Application restart(Application app) throws Exception {
        app.onTerminate();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        Application restarted = instrumentation.newApplication(getClass().getClassLoader(),
                SceneServiceApplication.class.getName(), app.getBaseContext());
        instrumentation.callApplicationOnCreate(restarted);
        return restarted;
    }

    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(millis);
    }
}
