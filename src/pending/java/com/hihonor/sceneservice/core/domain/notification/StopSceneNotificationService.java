package com.hihonor.sceneservice.core.domain.notification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.DataUtils;
import unnamed.ExecuteSceneUseCase;
import unnamed.SceneLog;
import unnamed.rt2;
import unnamed.tu0;

public final class StopSceneNotificationService extends Service {
  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    String action = null;
    if (intent != null) {
      action = intent.getAction();
    }
    SceneLog.logInfo("StopSceneNotificationService", "onStartCommand action = " + action);
    if (tu0.b("NOTIFICATION_ACTION_STOP_STYLE", action)) {
      String sceneGroupId = DataUtils.getStringExtraSafe(intent, "sceneGroupId");
      String sceneId = DataUtils.getStringExtraSafe(intent, "sceneId");
      if (sceneId.length() == 0) {
        SceneLog.logInfo("StopSceneNotificationService", "subSceneId is null");
        return super.onStartCommand(intent, flags, startId);
      }
      new ExecuteSceneUseCase().stopExecuteAction(sceneGroupId, rt2.l(sceneId));
    }
    return super.onStartCommand(intent, flags, startId);
  }
}
