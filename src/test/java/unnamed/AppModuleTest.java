/*
 * Reads the global Koin container, which this test does not start itself, and checks the instances
 * it returns for Application, Context and three further types. Each lookup passes a Kotlin class
 * from Reflection.getOrCreateKotlinClass with a null qualifier and null parameters, which is how
 * Java calls Koin's reified get.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import kotlin.jvm.internal.Reflection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The dependency container as SceneServiceApplication.attachBaseContext starts it (AppModule): it
 * gives the Android context and the definitions the start-up jobs resolve.
 */
@RunWith(RobolectricTestRunner.class)
public class AppModuleTest {
    @Test
    public void containerResolvesWhatStartUpUses() {
        Application app = RuntimeEnvironment.getApplication();
        Koin koin = GlobalContext.INSTANCE.get();
        assertSame(app, koin.get(Reflection.getOrCreateKotlinClass(Application.class), null, null));
        assertSame(app, koin.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
        assertTrue(koin.get(Reflection.getOrCreateKotlinClass(SceneRepository3.class), null, null) instanceof SceneRepository3);
        // DelayActionDao is expected to resolve to a DelayActionManager.
        assertTrue(koin.get(Reflection.getOrCreateKotlinClass(DelayActionDao.class), null, null) instanceof DelayActionManager);
        // Reference equality checks that PushCountStore and PushSender resolve to one shared
        // instance.
        assertTrue(koin.get(Reflection.getOrCreateKotlinClass(PushCountStore.class), null, null)
                == koin.get(Reflection.getOrCreateKotlinClass(PushSender.class), null, null));
    }
}
