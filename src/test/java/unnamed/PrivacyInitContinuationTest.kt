/*
 * Runs PrivacyAccessController.runAppInit with the privacy flag forced to agreed through
 * reflection. It then checks that TingYunInitializer's agent was created and started, with start
 * option 198 and the redirect host taken from the app's default-URL resource. NoWait makes the
 * coroutine run inline and finishes every delay at once, so runBlocking returns without waiting.
 * tearDown sets the flag back to false.
 */
package unnamed

import android.content.pm.PackageInfo
import com.hihonor.sceneservice.R
import com.hihonor.sceneservice.core.domain.repository.PrivacyRepo
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.CloudStandInServer
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

@RunWith(RobolectricTestRunner::class)
class PrivacyInitContinuationTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Runs the init at once: its 20 s start delay passes without waiting. */
    @OptIn(InternalCoroutinesApi::class)
    private object NoWait : CoroutineDispatcher(), Delay {
        // Runs each block on the calling thread straight away, so the whole init stays inside
        // runBlocking.
        override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
        // Because the dispatcher implements Delay, delay calls in its context come here and resume
        // at once, whatever time was asked for.
        override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) =
            continuation.resume(Unit)
    }

    /**
     * Sets the private agreed flag on the instance returned by PrivacyRepo.getInstance(app)
     * through reflection.
     */
    private fun agreed(value: Boolean) = PrivacyRepo::class.java.getDeclaredField("agreed")
        .apply { isAccessible = true }.setBoolean(PrivacyRepo.getInstance(app), value)

    @After
    fun tearDown() = agreed(false)

    @Test
    fun privacyInitStartsTingYunWithTheGrsHost() {
        CloudStandInServer.start()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.hihonor.magichome" })
        agreed(true)
        // A fresh process: the agent was never set up.
        TingYunInitializer.initialized.set(false)
        TingYunInitializer.enabled.set(false)
        TingYunInitializer.agent = null
        val controller = PrivacyAccessController(app)
        // The holiday load after it needs a signed-in account (none here): its failure is the app scope's to log.
        runCatching { runBlocking(NoWait) { controller.runAppInit() } }
        // Non-null only if this init created the agent, since the reset above cleared any agent
        // from another test.
        val agent = TingYunInitializer.agent!!
        assertTrue(agent.isStarted)
        assertEquals(198, agent.startOption)
        assertEquals(app.getString(R.string.ty_default_url), agent.redirectHost)
    }
}
