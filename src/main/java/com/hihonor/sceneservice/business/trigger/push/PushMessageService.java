/*
 * Push service entry point that takes data messages and token updates from the push SDK and turns
 * each into a coroutine task. a() reports the launch, drops messages whose content is null,
 * extends the guard time, then launches PushMessageReceivedTask with the content. b() drops a null
 * or empty token and otherwise launches NewTokenTask. Neither method waits for the launched work,
 * and getKoin hands out Koin's global instance.
 */
package com.hihonor.sceneservice.business.trigger.push;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.content.Intent;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.bean.DataMessage;
import com.hihonor.sceneservice.util.GuardJobSchedulerUtil;

import unnamed.CoroutinesExtendKt;
import unnamed.HiAnalyticsUtils;
import unnamed.KotlinIntrinsics;
import unnamed.SceneLog;
import unnamed.TextUtils2;

/**
 * Receive messages.
 */
public final class PushMessageService extends HonorMessageService implements KoinComponent {
    /**
     * Handles an incoming data message.
     */
    @Override
    public final void a(final DataMessage dataMessage) {
        SceneLog.logWarn("PushMessageService", "onMessageReceived: ");
        // The launch is reported before the content check, so messages with null content are still
        // counted.
        HiAnalyticsUtils.reportLaunch("push");
        // Only the content is checked here; a null dataMessage would already fail at this call.
        if (dataMessage.a() == null) {
            SceneLog.logInfo("PushMessageService", "onMessageReceived: dataMessage is null.");
            return;
        }
        SceneLog.logVerbose("PushMessageService", TextUtils2.newBuilder("onMessageReceived: msgId = ").append(KotlinIntrinsics.maskValue(String.valueOf(dataMessage.b()))).toString());
        final String content = dataMessage.a();
        SceneLog.logVerbose("PushMessageService", "onMessageReceived: content = " + content);
        GuardJobSchedulerUtil.INSTANCE.appendGuardTime();

        CoroutinesExtendKt.launch(new PushMessageReceivedTask(content, null));
    }

    /**
     * Handles a new push token.
     */
    @Override
    public final void b(final String token) {
        SceneLog.logWarn("PushMessageService", "onNewToken() called");
        if (token == null || token.length() == 0) {
            SceneLog.logInfo("PushMessageService", "onNewToken: token is null or empty.");
            return;
        }
        CoroutinesExtendKt.launch(new NewTokenTask(token, null));
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    @Override
    public final void onDestroy() {
        SceneLog.logInfo("PushMessageService", "onDestroy: ");
    }

    @Override
    public final int onStartCommand(final Intent intent, final int flags, final int startId) {
        super.onStartCommand(intent, flags, startId);
        // With START_NOT_STICKY, if the process is killed, Android does not recreate the service
        // until a new start request arrives.
        return START_NOT_STICKY;
    }
}
