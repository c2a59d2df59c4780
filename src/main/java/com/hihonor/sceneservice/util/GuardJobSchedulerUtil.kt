/*
 * Keeps a guard job alive in the system JobScheduler and stops renewing it when the process keeps
 * restarting. appendGuardTime first calls recordPidAndCheck, which keeps a rolling list of up to
 * five process IDs with start times as JSON in PreferenceStore. If the oldest of five entries
 * started under two minutes ago, the job is cancelled and nothing is scheduled. Otherwise
 * guardTime is pushed at least 30 seconds ahead and, if no job with the fixed ID is pending,
 * scheduleGuardJob books one that targets SpecialTimeService. Both record methods are synchronized
 * on this object, so reads and writes of the stored list never interleave.
 */
package com.hihonor.sceneservice.util

import android.app.Application
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.PersistableBundle
import android.os.Process
import android.os.SystemClock
import androidx.annotation.Keep
import java.util.LinkedList
import kotlin.time.Duration.Companion.seconds
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.JsonExtensions
import unnamed.PreferenceStore
import unnamed.SceneLog

object GuardJobSchedulerUtil : KoinComponent {

    private const val TAG = "GuardJobSchedulerUtil"

    /**
     * One fixed ID is shared by schedule, getPendingJob and cancel; scheduling again with the same
     * ID replaces the earlier job.
     */
    private const val JOB_ID = 0x10
    /**
     * Resolved lazily from Koin on first access, so Koin must be started before any method here
     * runs.
     */
    val applicationLazy: Application by inject()

    /**
     * Deadline in elapsed-realtime milliseconds; appendGuardTime only ever moves it forward.
     */
    @JvmField
    var guardTime = SystemClock.elapsedRealtime()
    private const val KEY_PID = "pid_record"
    /**
     * Window size: with five stored starts, the age of the oldest one decides whether the process
     * is restarting in a loop.
     */
    private const val MAX_RECORD_COUNT = 5

    // 记录当前进程号；若最近记录的进程在两分钟内启动过多次，则取消守护任务并返回 true
    @Synchronized
    fun recordPidAndCheck(): Boolean {
        val curPid = Process.myPid()
        val recordString = PreferenceStore.getString(KEY_PID, null)
        val record = JsonExtensions.fromJsonString(recordString, ProcessRecord::class.java)
        val rawRecordList = record?.records
        SceneLog.logInfo(TAG, "record count: ${rawRecordList?.size}")
        // A null record or an empty list falls to the else branch, which starts a fresh one-entry
        // list.
        val jsonRecord =
            if (record != null && record.records.isNotEmpty()) {
                if (record.records.size < MAX_RECORD_COUNT) {
                    // The same PID as the newest entry means this process was already counted, so
                    // repeated calls in one process neither grow the list nor cancel the job.
                    if (record.records.last.pid == curPid) {
                        return false
                    }
                    record.records.addLast(Record(curPid, System.currentTimeMillis()))
                    JsonExtensions.toJsonString(record)
                } else {
                    if (record.records.last.pid == curPid) {
                        return false
                    }
                    val firstRecord = record.records.first
                    // Example: stored starts at 0, 20, 40, 60 and 80 s, and a new PID at 100 s;
                    // 100000 - 0 is under 120000, so six starts inside two minutes cancel the job.
                    val hasGuardJob = System.currentTimeMillis() - firstRecord.startTime < 2 * 60 * 1000

                    if (hasGuardJob) {
                        SceneLog.logInfo(TAG, "cancelJob")
                        val jobScheduler =
                            applicationLazy.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                        // The list still rotates and is saved after the cancel, so the window
                        // keeps sliding; returning true makes appendGuardTime skip scheduling.
                        jobScheduler.cancel(JOB_ID)
                        record.records.removeFirst()
                        record.records.addLast(Record(curPid, System.currentTimeMillis()))
                        val jsonString = JsonExtensions.toJsonString(record)
                        PreferenceStore.putString(KEY_PID, jsonString)
                        return true
                    } else {
                        // Drops the oldest entry and appends the new one, so the list stays at
                        // exactly five.
                        record.records.removeFirst()
                        record.records.addLast(Record(curPid, System.currentTimeMillis()))
                        JsonExtensions.toJsonString(record)
                    }
                }
            } else {
                SceneLog.logInfo(TAG, "appendGuardTime count 0")
                val newRecord = ProcessRecord(LinkedList())
                newRecord.records.addLast(Record(curPid, System.currentTimeMillis()))
                JsonExtensions.toJsonString(newRecord)
            }

        // Reached by every branch that does not return early, and persists the updated list.
        PreferenceStore.putString(KEY_PID, jsonRecord)
        return false
    }

    fun scheduleGuardJob() {
        SceneLog.logInfo(TAG, "scheduler sdk version: ${Build.VERSION.SDK_INT}")
        // Any exception from the system service or from schedule is logged and swallowed, so
        // callers never see a failure.
        runCatching {
            val jobScheduler =
                applicationLazy.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

            val jobInfoBuilder =
                JobInfo.Builder(JOB_ID, ComponentName(applicationLazy, SpecialTimeService::class.java))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
            val extras = PersistableBundle()
            // The creation time in elapsed realtime travels with the job in its extras.
            extras.putLong("jobCreateTime", SystemClock.elapsedRealtime())
            jobInfoBuilder.setExtras(extras)

            // setExpedited exists only from API 31; older releases fall back to
            // setImportantWhileForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                jobInfoBuilder.setExpedited(true)
            } else {
                jobInfoBuilder.setImportantWhileForeground(true)
            }

            jobScheduler.schedule(jobInfoBuilder.build())
        }.onFailure {
            SceneLog.logErrorWithThrowable(TAG, "scheduler failed", it)
        }
    }

    @Synchronized
    fun appendGuardTime() {
        if (recordPidAndCheck()) {
            return
        }
        // 30 seconds, that is 30000 ms.
        val delayTime = (30).seconds.inWholeMilliseconds
        SceneLog.logInfo(TAG, "appendGuardTime: $delayTime")
        val nextCallbackTime = delayTime + SystemClock.elapsedRealtime()
        SceneLog.logInfo(TAG, "appendGuardTime: nextTime $nextCallbackTime ,guardTime $guardTime")
        // Example: guardTime 50000 and now 10000 gives nextCallbackTime 40000, so guardTime stays
        // 50000.
        if (guardTime < nextCallbackTime) {
            guardTime = nextCallbackTime
        }
        // 判断jobScheduler中是否已有待执行的守护任务
        val jobScheduler =
            applicationLazy.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

        val pendingJob = jobScheduler.getPendingJob(JOB_ID)
        SceneLog.logInfo(TAG, "appendGuardTime: pendingJob null ${pendingJob == null}")
        // Only schedules when none is pending, so a job already waiting is not replaced or
        // restarted.
        if (pendingJob == null) {
            scheduleGuardJob()
        }
    }

    @Keep
    data class ProcessRecord(val records: LinkedList<Record>)

    @Keep
    data class Record(val pid: Int, val startTime: Long)
}
