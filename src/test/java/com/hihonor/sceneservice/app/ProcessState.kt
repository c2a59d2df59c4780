package com.hihonor.sceneservice.app

import android.content.Context
import android.os.Looper
import androidx.core.content.FileProvider
import com.hihonor.sceneservice.core.domain.repository.PrivacyRepo
import com.hihonor.sceneservice.core.honorId.AccountRepo
import com.hihonor.sceneservice.core.infrastructure.repository.SceneNormalDatabase
import com.hihonor.sceneservice.core.infrastructure.repository.SceneServiceDatabase
import com.hihonor.sceneservice.core.recovery.base.usage.RecoveryDatabase
import com.hihonor.hm.common.report.db.StatDatabase
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import org.robolectric.Shadows.shadowOf
import unnamed.AwarenessClient
import unnamed.HiAnalyticsUtils
import unnamed.RefreshAtHelper
import unnamed.SceneInitManager
import unnamed.getScope
import unnamed.ww0
import kotlin.concurrent.thread

/**
 * On a device each test would be a process of its own; here the tests share one JVM, and the app's singletons and
 * background jobs outlive a test's Application. end() leaves the process as a new one would find it.
 */
object ProcessState {
    /**
     * Call at the end of a test that signs in, agrees to the privacy statement, opens the app's databases or starts
     * its jobs (before Koin is stopped): the jobs end, an agreement is taken back as the app does when MagicHome no
     * longer reports it (no withdrawal: that wipes the data and ends the process), the account is signed out.
     */
    @JvmStatic
    fun end(context: Context) {
        System.clearProperty(ww0.UID)
        System.clearProperty(ww0.AUTH_CODE)
        endJobs()
        val privacy = PrivacyRepo.getInstance(context)
        val agreed = PrivacyRepo::class.java.getDeclaredField("agreed").apply { isAccessible = true }
        if (agreed.getBoolean(privacy)) {
            agreed.setBoolean(privacy, false)
            // the observers (PrivacyAccessController) release what the agreement started
            privacy.notifyChange()
            awaitJobs()
        }
        val account = AccountRepo.get(context)
        if (!account.localInfo.uid.isNullOrBlank()) {
            // no account in the Honor ID stand-in: the check signs the repository out (off the main thread, as the
            // account service's broadcast reaches it)
            thread { account.onSignInStateChanged(2) }.join()
        }
        endJobs()
        // as in a new process: the next use reads the stored account and checks the sign-in again
        synchronized(account) {
            account.initialized = false
            account.localInfoLoaded = false
            account.signInRetried = false
            account.released = false
            account.loginTimestamps.clear()
        }
        RefreshAtHelper.lastRefreshTime = 0L
        RefreshAtHelper.lastToken = null
        HiAnalyticsUtils.privacyEnabled = false
        SceneInitManager.INSTANCE.reset()
        // each test's app has its own files: the databases the last one opened are closed
        SceneServiceDatabase.instance?.close()
        SceneServiceDatabase.instance = null
        SceneNormalDatabase.instance?.close()
        SceneNormalDatabase.instance = null
        RecoveryDatabase.instance?.close()
        RecoveryDatabase.instance = null
        StatDatabase.instance?.close()
        StatDatabase.instance = null
        // the awareness client keeps the app it was first made for, and its binding
        AwarenessClient.instance?.handlerThread?.quitSafely()
        AwarenessClient.instance = null
        // FileProvider keeps the roots of the first app's directories; each test's app has its own
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { synchronized(it.get(null)) { (it.get(null) as MutableMap<*, *>).clear() } }
    }

    /** Cancels the app scope's jobs, and those they start meanwhile, and waits until none is left. */
    @JvmStatic
    fun endJobs() {
        val scope = getScope().coroutineContext.job
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            val jobs = scope.children.toList()
            if (jobs.isEmpty()) {
                return
            }
            jobs.forEach(Job::cancel)
            runMainLooper()
        }
        System.err.println("ProcessState: the app's jobs did not end in 10 s: " + scope.children.toList())
    }

    /** Waits up to 10 s until the app scope's present jobs ended (not those they start: they may wait for long). */
    private fun awaitJobs() {
        val jobs = getScope().coroutineContext.job.children.toList()
        val end = System.currentTimeMillis() + 10_000
        while (jobs.any { !it.isCompleted } && System.currentTimeMillis() < end) {
            runMainLooper()
        }
    }

    /**
     * The scope's dispatcher is the main looper: it runs while the jobs are waited for (what it still holds when the
     * test ends is dropped, and a job waiting for it would never end).
     */
    private fun runMainLooper() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        Thread.sleep(10)
    }
}
