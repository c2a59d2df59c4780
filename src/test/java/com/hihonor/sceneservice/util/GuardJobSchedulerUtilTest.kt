/*
 * Drives GuardJobSchedulerUtil and checks what it leaves in the JobScheduler: appendGuardTime
 * schedules job 16 on SpecialTimeService and moves guardTime about 30 s ahead. recordPidAndCheck,
 * fed five recent start records, reports too many starts and the job is gone. Koin is started with
 * AppModule only when none runs, and is stopped only by the test that started it.
 */
package com.hihonor.sceneservice.util

import android.app.Application
import android.app.job.JobScheduler
import android.content.Context
import android.os.Process
import android.os.SystemClock
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.AppInfo
import unnamed.AppModule
import unnamed.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class GuardJobSchedulerUtilTest {
    private val app = RuntimeEnvironment.getApplication()
    // The scheduler of the Application the util resolved (the process's first one; tests share the process).
    private val jobScheduler get() = GuardJobSchedulerUtil.applicationLazy.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    private var startedKoin = false

    @Before
    fun setUp() {
        AppInfo.context = app
        if (GlobalContext.getOrNull() == null) {
            startKoin(AppModule(app))
            startedKoin = true
        }
    }

    @After
    fun tearDown() {
        if (startedKoin) stopKoin()
    }

    @Test
    fun anEventKeepsTheGuardJob16RunningOnSpecialTimeServiceFor30s() {
        GuardJobSchedulerUtil.appendGuardTime()

        val job = jobScheduler.getPendingJob(16)!!
        assertEquals(SpecialTimeService::class.java.name, job.service.className)
        // 29_000 rather than 30_000 leaves a second of slack between the call and the check.
        assertTrue(GuardJobSchedulerUtil.guardTime >= SystemClock.elapsedRealtime() + 29_000)
    }

    @Test
    fun sixProcessStartsWithinTwoMinutesCancelTheGuardJob() {
        GuardJobSchedulerUtil.scheduleGuardJob()
        val now = System.currentTimeMillis()
        // For each of five prior starts, pid is myPid()+it and startTime is now minus it seconds;
        // for example, it=3 gives myPid()+3 started 3000 ms ago. Together with this process, that
        // makes six starts within two minutes.
        val records = (1..5).joinToString(",") { """{"pid":${Process.myPid() + it},"startTime":${now - 1000 * it}}""" }
        PreferenceStore.putString("pid_record", """{"records":[$records]}""")

        assertTrue(GuardJobSchedulerUtil.recordPidAndCheck())
        assertNull(jobScheduler.getPendingJob(16))
    }
}
