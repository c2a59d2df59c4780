package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import kotlin.jvm.internal.Reflection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The dependency container as SceneServiceApplication.attachBaseContext starts it: AppModule(context)
 * applied to a new KoinApplication gives the Android context and the scene repository the start-up
 * jobs resolve.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppModuleTest {
    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void containerResolvesWhatStartUpUses() {
        Application app = RuntimeEnvironment.getApplication();
        AppInfo.setContext(app);
        KoinApplication koinApplication = KoinApplication.Companion.init();
        GlobalContext.INSTANCE.startKoin(koinApplication);
        new AppModule(app).invoke(koinApplication);
        koinApplication.createEagerInstances();

        Koin koin = GlobalContext.INSTANCE.get();
        assertSame(app, koin.get(Reflection.getOrCreateKotlinClass(Application.class), null, null));
        assertSame(app, koin.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
        assertNotNull(koin.get(Reflection.getOrCreateKotlinClass(SceneRepository3.class), null, null));
    }
}
