/*
 * Keeps a scheduled job with id 16 running and polls every 10 seconds on a main-thread Handler
 * until one of two deadlines passes, then ends the job without rescheduling. onStartJob posts the
 * first check with the JobParameters attached, and each check re-posts a fresh message carrying
 * the same parameters. One deadline is 10 minutes after the "jobCreateTime" extra, read on the
 * elapsedRealtime clock. The other is GuardJobSchedulerUtil.guardTime. onStopJob for that id and
 * onDestroy drop all pending checks, and each service creation triggers GuardJobSchedulerUtil's
 * pid record and check.
 */
package com.hihonor.sceneservice.util;

import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import java.util.concurrent.TimeUnit;

import unnamed.SceneLog;

@SuppressLint("SpecifyJobSchedulerIdRange")
public final class SpecialTimeService extends JobService implements KoinComponent {
    public static final Companion companion = new Companion();
    public static final long checkIntervalMillis = TimeUnit.SECONDS.toMillis(10);
    /**
     * Upper bound on how long the job is held, counted from the job's creation time rather than
     * from onStartJob.
     */
    public static final long maxGuardTimeMillis = TimeUnit.MINUTES.toMillis(10);
    /**
     * Messages use what == 1, carry the job id in arg1 and the JobParameters in obj; both are
     * re-validated on every check.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                SceneLog.logInfo("SpecialTimeService", "check guard finish time");
                int jobId = message.arg1;
                // An unexpected id stops the polling loop here without calling jobFinished.
                if (jobId != 16) {
                    SceneLog.logWarn("SpecialTimeService", "invalid jobId " + jobId);
                    return;
                }
                Object obj = message.obj;
                if (obj != null && (obj instanceof JobParameters)) {
                    JobParameters jobParameters = (JobParameters) obj;
                    BaseBundle extras = jobParameters.getExtras();
                    // A missing extra reads as 0, so the elapsed value becomes time since boot; on
                    // a device up longer than 10 minutes the first check then finishes the job.
                    long jobCreateTime = extras.getLong("jobCreateTime", 0);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Example: created at 1,000,000 ms and checked at 1,650,000 ms gives 650,000
                    // ms, above the 600,000 ms cap, so the job ends.
                    if (elapsedRealtime - jobCreateTime > SpecialTimeService.maxGuardTimeMillis) {
                        SceneLog.logInfo("SpecialTimeService", "finish at max guard time!");
                        // Passing false tells the scheduler not to reschedule this job.
                        SpecialTimeService.this.jobFinished(jobParameters, false);
                        return;
                    }
                    long now = SystemClock.elapsedRealtime();
                    // guardTime is compared with elapsedRealtime, so it acts as an absolute
                    // deadline in that clock base.
                    if (now > GuardJobSchedulerUtil.guardTime) {
                        SceneLog.logInfo("SpecialTimeService", "finish at guard time!");
                        SpecialTimeService.this.jobFinished(jobParameters, false);
                        return;
                    }
                    // A new Message is needed because the one being handled is recycled by the
                    // Looper once handleMessage returns.
                    Message nextCheck = Message.obtain();
                    nextCheck.what = 1;
                    nextCheck.arg1 = jobId;
                    nextCheck.obj = obj;
                    sendMessageDelayed(nextCheck, SpecialTimeService.checkIntervalMillis);
                    return;
                }
                // A non-JobParameters payload ends polling without finishing the job.
                SceneLog.logWarn("SpecialTimeService", "invalid job param");
            }
        }
    };

    @Override // android.app.job.JobService
    public boolean onStartJob(JobParameters jobParameters) {
        SceneLog.logInfo("SpecialTimeService", "onStartJob " + (jobParameters != null ? Integer.valueOf(jobParameters.getJobId()) : null) + ", jobCreateTime " + (jobParameters != null && jobParameters.getExtras() != null ? Long.valueOf(jobParameters.getExtras().getLong("jobCreateTime")) : null));
        if (jobParameters == null) {
            SceneLog.logWarn("SpecialTimeService", "onStartJob JobParameters null");
            return false;
        }
        int jobId = jobParameters.getJobId();
        if (jobId != 16) {
            // Returning false tells the scheduler no work is pending, so other ids finish
            // immediately.
            return false;
        }
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = jobId;
        message.obj = jobParameters;
        this.handler.sendMessageDelayed(message, checkIntervalMillis);
        // Returning true keeps the job active until the handler calls jobFinished or the system
        // stops it.
        return true;
    }

    @Override // android.app.job.JobService
    public boolean onStopJob(JobParameters jobParameters) {
        boolean isGuardJob = true;
        SceneLog.logInfo("SpecialTimeService", "onStopJob " + (jobParameters != null ? Integer.valueOf(jobParameters.getJobId()) : null));
        if (jobParameters == null || jobParameters.getJobId() != 16) {
            isGuardJob = false;
        }
        if (isGuardJob) {
            // Clears every pending check on this handler; returning false below asks the scheduler
            // not to retry the stopped job.
            this.handler.removeCallbacksAndMessages(null);
        }
        return false;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        SceneLog.logInfo("SpecialTimeService", "onCreate");
        GuardJobSchedulerUtil.INSTANCE.recordPidAndCheck();
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
        SceneLog.logInfo("SpecialTimeService", "onDestroy");
        // Prevents a queued check from calling jobFinished after the service is gone.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public static final class Companion {
    }
}
