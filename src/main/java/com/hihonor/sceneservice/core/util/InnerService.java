/*
 * Keeps a started service in the foreground while a scene notification is active, and runs a
 * deferred scene action when conditions allow. onStartCommand reads the scene id and status from
 * the notification intent and posts the notification through startForeground. It then either
 * queues sceneTask after five seconds or, for IN_PROCESS, withdraws a queued one. Separately,
 * pollTask starts in onCreate, repeats every two minutes, and runs sceneTask directly once
 * SceneNotificationManager reports no running scenes and a scene id is known. onDestroy tears down
 * both paths.
 */
package com.hihonor.sceneservice.core.util;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Map;
import java.util.concurrent.Future;

import unnamed.DataUtils;
import unnamed.DeferredAction;
import unnamed.SceneExecuteStatus;
import unnamed.SceneLog;
import unnamed.SceneNotificationManager;
import unnamed.ThreadPoolUtil;

public final class InnerService extends Service {
    public static final SentinelLock lock = new SentinelLock();
    /**
     * It is static and volatile because onStartCommand writes it while pollTask reads it from the
     * scheduler's thread. It stays null until an intent supplies scene_id.
     */
    public static volatile String subSceneId;
    /**
     * Holds the Future for the next poll. Each poll replaces it, and onDestroy cancels it to end
     * the cycle.
     */
    public Future<?> scheduledTask;
    public boolean foreground;
    public final Runnable pollTask;
    public final DeferredAction sceneTask;
    public boolean pendingRun;

    public InnerService() {
        this.pollTask = new Runnable() {
            @Override
            public final void run() {
                // Reschedules itself every two minutes
                InnerService.this.scheduledTask = ThreadPoolUtil.INSTANCE.schedule2(this, (60 * 1000 * 2));
                SceneNotificationManager sceneNotificationManager = SceneNotificationManager.INSTANCE;
                Map<String, Pair<String, Long>> runningScene = SceneNotificationManager.runningScenes;
                Intrinsics.checkNotNullExpressionValue(runningScene, "runningScene");
                // The double negation means sceneTask runs only when no scene is listed as running
                // and a scene id has already arrived.
                if (!(!runningScene.isEmpty())) {
                    SentinelLock lockRef = lock;
                    if (subSceneId != null) {
                        InnerService.this.sceneTask.run();
                    }
                }
            }
        };
        // sceneTask is assigned after pollTask is built, which is fine because pollTask only reads
        // it when run, and the first run happens in onCreate.
        this.sceneTask = new DeferredAction(this, 1);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SceneLog.logInfo("InnerService", "onDestroy");
        ThreadPoolUtil threadPoolUtil = ThreadPoolUtil.INSTANCE;
        DeferredAction action = this.sceneTask;
        // Drops a sceneTask still waiting from the five-second post, so it cannot fire after the
        // service is gone.
        if (action != null) {
            ThreadPoolUtil.mainHandler.removeCallbacks(action);
        }
        try {
            // cancel(true) may interrupt a poll in progress; any throw is only logged, so
            // stopForeground still runs.
            Future<?> task = this.scheduledTask;
            if (task != null) {
                task.cancel(true);
            }
        } catch (Throwable e) {
            SceneLog.logErrorWithThrowable("InnerService", "remove schedule task failed", e);
        }
        // The notification is removed as well.
        stopForeground(STOP_FOREGROUND_REMOVE);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null action, which takes the unknown-action branch and stops the
        // service.
        String action = intent != null ? intent.getAction() : null;
        SceneLog.logInfo("InnerService", "action: " + action);
        if (Intrinsics.areEqual(action, "com.hihonor.sceneservice.ACTION_NOTIFICATION")) {
            subSceneId = DataUtils.getStringExtraSafe(intent, "scene_id");
            // A missing scene_status extra is read as -1 before it is mapped by fromCode.
            SceneExecuteStatus status = SceneExecuteStatus.Companion.fromCode(DataUtils.getIntExtraSafe(intent, "scene_status", -1));
            SceneLog.logInfo("InnerService", "subSceneId : " + subSceneId + ", status: " + status.name());
            // The notification id is the current time truncated to int, so it varies between calls
            // instead of being fixed.
            startForeground((int) System.currentTimeMillis(), SceneNotificationManager.INSTANCE.buildNotification(intent));
            this.foreground = true;
            // With pendingRun set and nothing running, sceneTask runs at once and the delay
            // handling below is skipped.
            if (this.pendingRun) {
                SceneNotificationManager sceneNotificationManager = SceneNotificationManager.INSTANCE;
                Map<String, Pair<String, Long>> runningScene = SceneNotificationManager.runningScenes;
                Intrinsics.checkNotNullExpressionValue(runningScene, "runningScene");
                if (runningScene.isEmpty() && subSceneId != null) {
                    this.sceneTask.run();
                    return super.onStartCommand(intent, flags, startId);
                }
            }
            // Every status except IN_PROCESS queues sceneTask for 5000 ms; IN_PROCESS instead
            // cancels any queued run.
            if (status != SceneExecuteStatus.IN_PROCESS) {
                ThreadPoolUtil.INSTANCE.postDelayed(this.sceneTask, 5000L);
            } else {
                ThreadPoolUtil threadPoolUtil = ThreadPoolUtil.INSTANCE;
                DeferredAction task = this.sceneTask;
                if (task != null) {
                    ThreadPoolUtil.mainHandler.removeCallbacks(task);
                }
            }
        } else {
            SceneLog.logWarn("InnerService", "unknown action.");
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only driven by start intents.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        SceneLog.logInfo("InnerService", "onCreate");
        // The first poll runs synchronously here and schedules the next one itself.
        this.pollTask.run();
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        SceneLog.logWarn("InnerService", "onLowMemory");
    }

    public static final class SentinelLock {
    }
}
