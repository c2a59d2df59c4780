package unnamed

import android.app.Application
import android.os.Looper
import com.hihonor.magichome.cloudcontrolconfig.manager.CacheKeyBean
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudConfigParam
import com.hihonor.magichome.cloudcontrolconfig.manager.ParamBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.CloudStandInServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CloudConfigTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set only when setUp started Koin itself, so tearDown never stops a context that was already
     * running.
     */
    private var startedKoin = false

    @Before
    fun setUp() {
        AppInfo.context = app
        if (GlobalContext.getOrNull() == null) {
            startKoin { modules(module { single<Application> { app } }) }
            startedKoin = true
        }
    }

    @After
    fun tearDown() {
        if (startedKoin) stopKoin()
    }

    private fun value(code: String) = ConfigCache.getInstance().cacheMap[CacheKeyBean(code, code)]?.configValue

    private fun waitFor(what: () -> Boolean) {
        // Ten-second deadline. On timeout the loop just ends without failing, and the assertions
        // that follow report the problem.
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            // Under Robolectric, work posted to the main looper runs only when the looper is
            // idled, so results delivered there would otherwise never arrive.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun startLoadsTheAssetConfigThenTheOperatingConfigComesFromTheStandIn() {
        val server = CloudStandInServer.start()
        val queriesBefore = server.records("operating_config_queries").size
        // The config caches as a fresh process has them (other tests of this JVM may have filled them).
        ConfigCache.instance = null
        CloudConfigCache.instance = null
        CloudConfigManager.instance = null
        CloudConfigCache.dirCache.clear()
        val appConfig = AppConfig(app)
        appConfig.init()
        // The latch marks the end of the asset load; await returns false after ten seconds, which
        // fails assertTrue.
        assertTrue(CloudConfigCache.getInstance().latch.await(10, TimeUnit.SECONDS))
        assertEquals("0", value("sceneservice_recoveryEnable"))

        CloudConfigParam.getInstance().setBuilderParams(ParamBuilder().setUserId("uid-1").setToken("token-1").setKeyId("key"))
        CloudConfigManager.getInstance().fetchCloudConfig()
        waitFor { value("sceneservice_recoveryEnable") == "1" }

        assertEquals("1", value("sceneservice_recoveryEnable"))
        assertEquals("0", value("sceneservice_useWeatherAppInfoEnable"))
        // Exactly one more query reached the server, so the fetch made a single request.
        assertEquals(queriesBefore + 1, server.records("operating_config_queries").size)
        // The app flags saved for the next start carry the cloud's value.
        assertTrue(AppConfig(app).apply { loadAppConfig() }.getBoolean("sceneservice_recoveryEnable"))
    }
}
