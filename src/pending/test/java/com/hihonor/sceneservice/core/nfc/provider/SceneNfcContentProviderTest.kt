package com.hihonor.sceneservice.core.nfc.provider

import android.app.Application
import android.app.job.JobScheduler
import android.content.pm.ProviderInfo
import android.os.Binder
import android.os.Bundle
import android.os.Process
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBinder
import unnamed.AppInfo
import unnamed.AppModule

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SceneNfcContentProviderTest {
    private val app = RuntimeEnvironment.getApplication()
    private var startedKoin = false

    @Before
    fun setUp() {
        AppInfo.context = app
        if (GlobalContext.getOrNull() == null) {
            startKoin(AppModule(app))
            startedKoin = true
        }
        Robolectric.buildContentProvider(SceneNfcContentProvider::class.java)
            .create(ProviderInfo().apply { authority = AUTHORITY })
    }

    @After
    fun tearDown() {
        if (startedKoin) stopKoin()
    }

    /** The NFC service's call, made as the given package. */
    private fun touch(caller: String, uid: String): Bundle? {
        val callingUid = 10000 + Math.abs(caller.hashCode() % 9000)
        shadowOf(app.packageManager).setPackagesForUid(callingUid, caller)
        ShadowBinder.setCallingUid(callingUid)
        try {
            return app.contentResolver.call(AUTHORITY, "notifyNfcTouch", null, Bundle().apply { putString("uid", uid) })
        } finally {
            ShadowBinder.setCallingUid(Process.myUid())
        }
    }

    private fun guardJob() = app.getSystemService(JobScheduler::class.java).getPendingJob(16)

    @Test
    fun onlyTheNfcServiceMayReportATouch() {
        val refused = touch("com.example.other", "04A1B2C3")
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
