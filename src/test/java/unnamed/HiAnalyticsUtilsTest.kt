/*
 * Checks that analytics events reported before the SDK instance exists are held in
 * HiAnalyticsUtils.cachedEvents and recorded after init, and that switching privacyEnabled off
 * stops later events. Reporting runs on a single-thread pool, so drain submits an empty task and
 * waits for it, which finishes every task queued before it. Events are read back from the
 * recording instance registered under the package name with dots replaced by underscores.
 */
package unnamed

import android.app.Application
import com.hihonor.hianalytics.process.HiAnalyticsInstance
import com.hihonor.hianalytics.process.HiAnalyticsManager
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class HiAnalyticsUtilsTest {
    private val app = RuntimeEnvironment.getApplication()
    private var startedKoin = false
    /**
     * Number of events the shared recording instance already held before this test; those are
     * dropped before comparing.
     */
    private var skip = 0

    @Before
    fun setUp() {
        AppInfo.context = app
        if (GlobalContext.getOrNull() == null) {
            startKoin { modules(module { single<Application> { app } }) }
            startedKoin = true
        }
        HiAnalyticsUtils.privacyEnabled = true
        // The analytics state as a fresh process has it (other tests of this JVM may have used it).
        drain()
        // The drain just before this lets any task queued by an earlier test finish, so it cannot
        // refill the cache after the reset.
        HiAnalyticsUtils.cachedEvents.clear()
        HiAnalyticsUtils.initialized = null
        HiAnalyticsUtils.analyticsInstance = null
        // Zero when no instance is registered under the tag yet.
        skip = (HiAnalyticsManager.getInstanceByTag(app.packageName.replace(".", "_")) as HiAnalyticsInstance.RecordingInstance?)
            ?.events?.size ?: 0
    }

    @After
    fun tearDown() {
        HiAnalyticsUtils.privacyEnabled = false
        if (startedKoin) stopKoin()
    }

    private fun drain() = HiAnalyticsUtils.singleWorkThreadPool.value.submit {}.get()

    private fun recorded(): List<HiAnalyticsInstance.Event> {
        val tag = app.packageName.replace(".", "_")
        return (HiAnalyticsManager.getInstanceByTag(tag) as HiAnalyticsInstance.RecordingInstance).events
    }

    @Test
    fun eventsBeforeInitAreCachedThenRecordedAndPrivacyOffDropsThem() {
        // Reported before the SDK instance exists: kept, then sent after init with the next event.
        HiAnalyticsUtils.reportEvent("033000002", null)
        drain()
        HiAnalyticsUtils.init(app, "udid", "http://127.0.0.1:1/ha")
        HiAnalyticsUtils.reportLaunch("boot")
        drain()
        val events = recorded().drop(skip)
        // The launch event is recorded first and the cached event after it.
        assertEquals(listOf("033000000", "033000002"), events.map { it.eventId })
        assertEquals("launch_app", events[0].params["event_desc"])
        assertEquals("boot", events[0].params["reason"])
        assertTrue(events[0].params.containsKey("os_version"))

        HiAnalyticsUtils.privacyEnabled = false
        HiAnalyticsUtils.trackEvent("035000106", mapOf("source" to "awareness"))
        drain()
        // Still only the two events from above: with privacy off, the tracked event is not
        // recorded.
        assertEquals(skip + 2, recorded().size)
    }
}
