/*
 * Handles a broadcast that (re)starts the awareness features: it takes an async pending result and
 * then runs two independent background paths. One path reports the launch and registers a daily
 * charging fence. When the device has been up more than five minutes, it also handles the
 * awareness restart. It then subscribes the stored auto-push items. The other path, registerFence,
 * runs the awareness start use case once scene initialisation finishes. It races against an
 * 8-second timer, and both release the same PendingResultWrap, whose finished flag makes only the
 * first release call finish().
 */
package com.hihonor.sceneservice.core.infrastructure.awareness

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.annotation.Keep
import com.hihonor.awareness.client.FenceBuilder
import com.hihonor.sceneservice.core.honorId.AccountChangeHelper
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.AutoPushItemBean
import com.hihonor.sceneservice.core.infrastructure.repository.AutoPushRepository
import com.hihonor.sceneservice.util.GuardJobSchedulerUtil
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import unnamed.Base64Encoder
import unnamed.AutoPushHelper
import unnamed.AwarenessClientProxy
import unnamed.AwarenessStartUseCase
import unnamed.launchIO
import unnamed.DateUtil
import unnamed.EarphoneStateNotifier
import unnamed.HiAnalyticsUtils
import unnamed.JsonExtensions
import unnamed.PreferenceStore
import unnamed.SceneInitManager
import unnamed.SceneLog
import unnamed.SceneSettingsFacade

/**
 * 开启Awareness 围栏广播
 * pendingResult.finish时机：
 *  onReceive末尾注册围栏请求ok 或 线程超时8S，调finish
 */
@Keep
class AwarenessStartReceiver : BroadcastReceiver() {
    companion object {

        private const val TAG = "AwarenessStartReceiver"

        /**
         * 注册围栏，此为耗时操作
         */
        @Synchronized
        fun registerFence(pendingResultWrap: PendingResultWrap?, context: Context, updateOnly: Boolean) {

            // Timeout path: the finally block releases the pending result after 8000 ms, or
            // earlier if the coroutine is cancelled during the delay.
            launchIO {
                try {
                    delay(8000)
                } finally {
                    finishPendingResult(pendingResultWrap)
                }
            }

            launchIO {
                try {
                    // The use case runs only after scene initialisation reports that it has
                    // finished.
                    SceneInitManager.INSTANCE.awaitFinish()
                    // Only an exact true counts as success; false or null are both logged as
                    // failure.
                    val success = AwarenessStartUseCase().apply(context) == true
                    SceneLog.logInfo(TAG, "onReceive: result=$success")
                    // When updateOnly is true the account helper is not notified; onReceive always
                    // passes false.
                    if (!updateOnly) {
                        val accountChangeHelper =
                            AccountChangeHelper.factory.getInstance(context) as AccountChangeHelper
                        accountChangeHelper.onFenceRemoved()
                    }
                } catch (t: Throwable) {
                    SceneLog.logError(TAG, "onReceive: throwable = $t")
                } finally {
                    // Whichever path reaches finishPendingResult first releases the broadcast; the
                    // later call only logs a warning.
                    finishPendingResult(pendingResultWrap)
                }
            }
        }

        private fun finishPendingResult(pendingResultWrap: PendingResultWrap?) {
            // Locks the companion object, the same monitor that @Synchronized registerFence uses,
            // so checking and setting the finished flag cannot interleave between the two paths.
            synchronized(this) {
                SceneLog.logWarn(TAG, "finish pendingResult")
                if (pendingResultWrap != null) {
                    if (pendingResultWrap.finished) {
                        SceneLog.logWarn(TAG, "pendingResult already finished!")
                    } else {
                        pendingResultWrap.finished = true
                        try {
                            // Any exception from finish() is swallowed; the flag is already set,
                            // so finish is never attempted a second time for this wrap.
                            pendingResultWrap.pendingResult?.finish()
                        } catch (ignore: Exception) { }
                    }
                }
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        SceneLog.logInfo(TAG, "onReceive: ")
        // goAsync keeps the broadcast alive after onReceive returns, until finish is called
        // through the wrap passed to registerFence below.
        val pendingResult = this.goAsync()
        GuardJobSchedulerUtil.appendGuardTime()
        launchIO {
            // 上报启动
            HiAnalyticsUtils.reportLaunch("awareness")
            registerInnerActionBatteryBeginCharge()

            // 入参为null-暂不处理
            context ?: return@launchIO
            // Restart handling needs more than 5 minutes of uptime (300000 ms): at 4 minutes it is
            // skipped, at 6 it runs.
            if (SystemClock.elapsedRealtime() > TimeUnit.MINUTES.toMillis(5L)) {
                // TWS: 处理Awareness重启
                EarphoneStateNotifier.getInstance(context)
                SceneLog.logInfo("BTAwarenessRegisterManager", "handle Restart")
                // Magichome: 通知Awareness重启
                SceneLog.logInfo("SceneSettingsFacade", "notifyAwarenessRestart: enter")
                // A null result means the caller check passed and the provider call raised
                // nothing; any text is the error that gets logged.
                val restartError =
                    if (!Base64Encoder.checkCallerIdentity(context, "com.hihonor.magichome")) {
                        "notifyAwarenessRestart: checkCallerIdentity failed"
                    } else {
                        restartAwarenessProvider(context)
                    }
                restartError?.let { SceneLog.logError("SceneSettingsFacade", it) }
            }

            // Auto push: 拾取满足发送条件的消息体并分发
            val autoPushEnabled = AutoPushHelper.autoPushEnabled
            SceneLog.logInfo("AutoPushHelper", "notifyAwarenessRestart enable = $autoPushEnabled")
            if (!autoPushEnabled) {
                return@launchIO
            }
            val allowedKeys = AutoPushHelper.INSTANCE.getSceneEventIds()
            val infos = (AutoPushHelper.autoPushInfoStoreLazy.value as AutoPushRepository).getAll()
            // A null stored list yields an empty list; entries that fail to parse become null and
            // are dropped, as are beans rejected by checkSubscribable.
            val validAutoPushList = infos?.map {
                JsonExtensions.fromJsonString(it.content, AutoPushItemBean::class.java)
            }?.mapNotNull {
                it?.takeIf {
                    AutoPushHelper.checkSubscribable(it, allowedKeys)
                }
            } ?: emptyList()

            SceneLog.logVerbose("AutoPushHelper", "validAutoPushList size = ${validAutoPushList.size}")
            // map is used only for its side effect; each valid item is subscribed and the results
            // are discarded.
            validAutoPushList.map {
                AutoPushHelper.INSTANCE.subscribeSafe(it)
            }
        }
        // 注册围栏，此为耗时操作
        context?.run {
            // Starts alongside the coroutine above without waiting for it; registerFence alone
            // owns finishing this pending result.
            registerFence(PendingResultWrap(false, pendingResult), context, false)
        }
    }

    private fun registerInnerActionBatteryBeginCharge() {
        SceneLog.logInfo(TAG, "registerActionBatteryBeginCharge...")
        val lastRegisterTime = PreferenceStore.getLong("awareness_start_time")
        // Registers only when the stored time is not on the same day, as judged by
        // DateUtil.isSameDay; a missing stored value is whatever getLong returns.
        if (!DateUtil.isSameDay(lastRegisterTime)) {
            SceneLog.logInfo("InnerActionBeginChargeHelper", "registerFence ")
            val fence = FenceBuilder.BroadcastReceivedFence.f(
                "InnerActionBatteryBeginCharge",
                arrayOf("android.intent.action.ACTION_POWER_CONNECTED")
            )
            // The dispatch result is only logged; a failure is not retried in this call.
            val result = AwarenessClientProxy.INSTANCE.isDispatched(
                AwarenessClientProxy.INSTANCE.createRequest(fence, "InnerActionBatteryBeginCharge", true),
                3,
                "InnerActionBatteryBeginCharge"
            )
            SceneLog.logInfo("InnerActionBeginChargeHelper", "registerFence result = $result")
            SceneLog.logInfo(TAG, "registerActionBatteryBeginCharge result = $result")
        }
        // The timestamp is rewritten on every call, whether or not registration ran or succeeded.
        PreferenceStore.putLong("awareness_start_time", System.currentTimeMillis())
    }

    /**
     * 通知lightprovider Awareness已重启，失败时返回错误信息
     */
    private fun restartAwarenessProvider(context: Context): String? {
        // Returns null on success and also when there is no content resolver; any Throwable
        // becomes an "e=..." message instead of propagating.
        return try {
            val contentResolver = context.contentResolver ?: return null
            @Suppress("MissingPermission")
            val unstableContentProviderClient =
                contentResolver.acquireUnstableContentProviderClient(SceneSettingsFacade.lightProviderUri)

            // use closes the provider client after the call; a null client skips the call and
            // still counts as success.
            unstableContentProviderClient?.use {
                val methodName = "awareness_restart"
                it.call("com.hihonor.magichome.lightprovider", methodName, null, null)
            }
            null
        } catch (ee: Throwable) {
            "e=$ee"
        }
    }

    /**
     * The finished flag is read and written only inside finishPendingResult's lock; a null
     * pendingResult makes finishing a no-op apart from setting the flag.
     */
    @Keep
    class PendingResultWrap(
        var finished: Boolean = false,
        val pendingResult: PendingResult?)
}
