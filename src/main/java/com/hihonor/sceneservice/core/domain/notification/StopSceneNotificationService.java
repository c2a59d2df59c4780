/*
 * Stops a running scene from a notification action. onStartCommand reads the intent action, and
 * for "NOTIFICATION_ACTION_STOP_STYLE" it takes the group and scene ids from extras and passes
 * that one scene id to ExecuteSceneUseCase.stopExecuteAction. Both return paths give the
 * superclass's start result.
 */
package com.hihonor.sceneservice.core.domain.notification;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.DataUtils;
import unnamed.ExecuteSceneUseCase;
import unnamed.SceneLog;

public final class StopSceneNotificationService extends Service {
  @Override
  public final IBinder onBind(Intent intent) {
    // Returning null means clients cannot bind, so the service is reached only through start
    // intents.
    return null;
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    String action = null;
    if (intent != null) {
      action = intent.getAction();
    }
    SceneLog.logInfo("StopSceneNotificationService", "onStartCommand action = " + action);
    if (Intrinsics.areEqual("NOTIFICATION_ACTION_STOP_STYLE", action)) {
      String sceneGroupId = DataUtils.getStringExtraSafe(intent, "sceneGroupId");
      String sceneId = DataUtils.getStringExtraSafe(intent, "sceneId");
      // An empty scene id skips the stop call entirely; the group id is not checked.
      if (sceneId.length() == 0) {
        SceneLog.logInfo("StopSceneNotificationService", "subSceneId is null");
        return super.onStartCommand(intent, flags, startId);
      }
      new ExecuteSceneUseCase().stopExecuteAction(sceneGroupId, CollectionsKt.listOf(sceneId));
    }
    return super.onStartCommand(intent, flags, startId);
  }
}
