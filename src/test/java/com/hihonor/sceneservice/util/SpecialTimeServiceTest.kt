/*
 * Checks how SpecialTimeService answers JobScheduler's onStartJob. params() builds the platform's
 * JobParameters through its hidden constructor. With guardTime 15 s ahead, job 7 is declined, and
 * job 16 keeps running until the main looper passes guardTime and the service marks the job
 * finished.
 */
package com.hihonor.sceneservice.util

import android.app.Application
import android.app.job.JobParameters
import android.os.Looper
import android.os.PersistableBundle
import android.os.SystemClock
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import unnamed.AppInfo

@RunWith(RobolectricTestRunner::class)
class SpecialTimeServiceTest {
    /** JobScheduler's own JobParameters for a job id (hidden constructor, defaults for the rest). */
    private fun params(jobId: Int): JobParameters {
        // Takes the constructor with the most parameters and fills them by type. Int parameters at
        // positions 0 to 2 get the job id and later ints get 0, the PersistableBundle gets extras
        // with jobCreateTime, booleans get false, and everything else gets null.
        val constructor = JobParameters::class.java.declaredConstructors.maxByOrNull { it.parameterCount }!!
        val extras = PersistableBundle().apply { putLong("jobCreateTime", SystemClock.elapsedRealtime()) }
        val args = constructor.parameterTypes.mapIndexed { i, type ->
            when {
                type == Int::class.javaPrimitiveType && i <= 2 -> jobId
                type == PersistableBundle::class.java -> extras
                type == Int::class.javaPrimitiveType -> 0
                type == Boolean::class.javaPrimitiveType -> false
                else -> null
            }
        }.toTypedArray()
        return constructor.newInstance(*args) as JobParameters
    }

    @Test
    fun guardJob16RunsUntilTheGuardTimeHasPassedThenFinishes() {
        AppInfo.context = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(SpecialTimeService::class.java).create().get()
        GuardJobSchedulerUtil.guardTime = SystemClock.elapsedRealtime() + 15_000

        // Job 7 returns false, so the service does no work for it.
        assertFalse(service.onStartJob(params(7)))
        assertTrue(service.onStartJob(params(16)))
        // After 11 s guardTime, 15 s ahead, has not passed, so the job is still running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertFalse(shadowOf(service).isJobFinished)
        // 21 s in total, past guardTime, so the service has called jobFinished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(shadowOf(service).isJobFinished)
    }
}
