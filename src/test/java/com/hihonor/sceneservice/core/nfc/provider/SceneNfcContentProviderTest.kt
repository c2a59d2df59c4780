/*
 * Checks that SceneNfcContentProvider acts on notifyNfcTouch only when the calling package is
 * com.android.nfc. Another caller gets a reply without a code entry, and no job is scheduled. The
 * accepted call returns code true and leaves job 16 pending in the JobScheduler reached through
 * GuardJobSchedulerUtil. The calling package is set on the provider's shadow before each call goes
 * out through the content resolver.
 */
package com.hihonor.sceneservice.core.nfc.provider

import android.app.job.JobScheduler
import android.content.pm.ProviderInfo
import android.os.Bundle
import com.hihonor.sceneservice.util.GuardJobSchedulerUtil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContentProvider

@RunWith(RobolectricTestRunner::class)
class SceneNfcContentProviderTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var provider: SceneNfcContentProvider

    @Before
    fun setUp() {
        // Creating the provider with this authority registers it, so contentResolver.call with
        // AUTHORITY reaches this instance.
        provider = Robolectric.buildContentProvider(SceneNfcContentProvider::class.java)
            .create(ProviderInfo().apply { authority = AUTHORITY }).get()
    }

    /** The NFC service's call, made as the given package (the binder's calling package). */
    private fun touch(caller: String, uid: String): Bundle? {
        Shadow.extract<ShadowContentProvider>(provider).setCallingPackage(caller)
        return app.contentResolver.call(AUTHORITY, "notifyNfcTouch", null, Bundle().apply { putString("uid", uid) })
    }

    /** The scheduler the guard job goes to (the app context the scheduler util holds). */
    private val jobScheduler get() = GuardJobSchedulerUtil.applicationLazy.getSystemService(JobScheduler::class.java)!!

    private fun guardJob() = jobScheduler.getPendingJob(16)

    @Test
    fun onlyTheNfcServiceMayReportATouch() {
        // The job is cancelled first, so a job left by another test cannot make the refused case
        // look scheduled.
        jobScheduler.cancel(16)
        val refused = touch("com.example.other", "04A1B2C3")
        // The refused call still returns a Bundle, so the check is on the missing code key rather
        // than on a null reply.
        assertFalse(refused!!.containsKey("code"))
        assertNull(guardJob())

        val accepted = touch("com.android.nfc", "04A1B2C3")
        assertTrue(accepted!!.getBoolean("code"))
        // An accepted touch keeps the process alive for the scenes it may start.
        assertNotNull(guardJob())
    }

    companion object {
        const val AUTHORITY = "com.hihonor.sceneservice.nfcprovider"
    }
}
