/*
 * Handles broadcasts fired by awareness fences and routes each fence to a handler or to trigger
 * publishing. onReceive keeps the broadcast alive with goAsync and starts two coroutines that
 * share one pending result: a watchdog that gives up after BROADCAST_MAX_DURATION, and a worker
 * that reads the fence, waits for scene initialisation and then, under SceneAccessController's
 * write lock, does one of three things. It lets an account, battery, earphone or auto-push handler
 * consume the fence, or publishes it to TriggerManager, or reports it and possibly unregisters it.
 * finishPendingResult and the finished flag make sure whichever coroutine ends first is the only
 * one to call finish.
 */
package com.hihonor.sceneservice.core.infrastructure.trigger

import unnamed.SceneLog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import com.hihonor.awareness.client.serviceInterface.AwarenessFence
import com.hihonor.sceneservice.core.honorId.AccountChangeHelper
import com.hihonor.sceneservice.core.honorId.AccountRepo
import com.hihonor.sceneservice.util.GuardJobSchedulerUtil
import kotlin.concurrent.write
import kotlinx.coroutines.delay
import unnamed.AutoPushHelper
import unnamed.AwarenessClientProxy
import unnamed.BatteryChargeHelper
import unnamed.DataUtils
import unnamed.EarphoneStateNotifier
import unnamed.HiAnalyticsUtils
import unnamed.PrivacyAccessController
import unnamed.SceneAccessController
import unnamed.SceneInitManager
import unnamed.TriggerManager
import unnamed.launchIO

// 接收感知围栏触发的广播
class AwarenessReceiver : BroadcastReceiver() {

    /**
     * Reset to false for each broadcast and set by the first finishPendingResult call; volatile
     * because it is read and written from IO coroutines.
     */
    @Volatile
    private var finished = false
    override fun onReceive(context: Context, intent: Intent?) {
        SceneLog.logWarn("startUp ", "receiver ${SystemClock.elapsedRealtime()%10000}")
        SceneLog.INSTANCE.logPrivacy(TAG, "onReceive: ${intent?.data?.host}", intent.toString())
        // Launched before the null check, so the launch is reported even when the intent is null.
        launchIO { HiAnalyticsUtils.reportLaunch("pending_fence") }
        if (intent == null) {
            SceneLog.logWarn(TAG, "parseAwarenessFence: intent is null")
            return
        }
        // Taken before any waiting, so the trigger_time stored later marks when the broadcast
        // arrived, not when initialisation finished.
        val triggerTime = SystemClock.elapsedRealtime()

        // After goAsync the broadcast stays pending past onReceive until finish is called, which
        // finishPendingResult does exactly once.
        val pendingResult: PendingResult = goAsync()
        finished = false
        // Watchdog: after 8000 ms it finishes the pending result even if the worker is still busy.
        // If the worker already finished, the call only logs. The finally block also runs when the
        // coroutine is cancelled.
        launchIO {
            try {
                delay(BROADCAST_MAX_DURATION)
            } finally {
                try {
                    finishPendingResult(this@AwarenessReceiver, pendingResult)
                } catch (e: Exception) { }
            }
        }
        GuardJobSchedulerUtil.appendGuardTime()
        launchIO {
            try {
                // The host of the intent's data URI is the first source of the trigger type; the
                // fence bundle is the fallback below.
                var triggerType = intent.data?.host
                SceneLog.logInfo(TAG, "pendingIntent trigger type: $triggerType")

                //从intent中获取fence
                @Suppress("DEPRECATION")
                intent.setExtrasClassLoader(AwarenessFence::class.java.classLoader);
                // The class loader is set first so the parcelable can be rebuilt; if nothing is
                // found under this key, the second key is tried.
                var awarenessFence: AwarenessFence? = DataUtils.getParcelableExtraSafe(intent, "awareness_fence") as AwarenessFence?
                if (awarenessFence == null) {
                    awarenessFence = DataUtils.getParcelableExtraSafe(intent, "awarenee_fence") as AwarenessFence?
                }

                SceneLog.logInfo(TAG, "parseAwarenessFence: awarenessFence = ${awarenessFence?.a()}")
                if (awarenessFence == null) {
                    SceneLog.logWarn(TAG, "onReceive: fence is null")
                    // Leaving here still runs the outer finally, so the pending result is
                    // finished.
                    return@launchIO
                }

                //从FenceBundle中获取触发类型
                if (triggerType == null) {
                    triggerType = awarenessFence.b()?.getString("scene_trigger_type")
                }

                val t = SystemClock.elapsedRealtime()
                SceneLog.logWarn("startUp ", "receiver await ${t%10000}")
                // 等待场景初始化完成
                if (triggerType != null) SceneInitManager.readyScenes.add(triggerType)
                SceneInitManager.INSTANCE.awaitFinish()
                if (triggerType != null) SceneInitManager.readyScenes.remove(triggerType)
                SceneLog.logWarn("startUp ", "receiver await finish ${SystemClock.elapsedRealtime()%10000}")
                // Everything below is serialised with other holders of this write lock.
                // return@write leaves only this block, and the outer finally still runs.
                SceneAccessController.lock.write {
                    SceneLog.logWarn("startUp ", "receiver into lock ${SystemClock.elapsedRealtime()%10000}")

                    launchIO {
                        // Reporting runs in its own coroutine so it does not hold the lock. A null
                        // trigger type makes contains yield null, which is not true, so it is
                        // reported with the text "null".
                        if (triggerType?.contains("Inner") != true && "CloseAnyClockTrigger" != triggerType) {
                            val params = hashMapOf(
                                "trigger" to "$triggerType",
                                "source" to "awareness"
                            )
                            HiAnalyticsUtils.reportEventSafe("035000100") { params }
                        }
                    }
                    SceneLog.logInfo(TAG, "awareness trigger type: $triggerType")

                    val privacyAccessController = PrivacyAccessController.FACTORY.getInstance(context)
                    // Only with privacy access enabled, the handlers are tried in this order. The
                    // first one returning true consumes the fence, reports 035000114 and skips the
                    // rest, including publishing.
                    if (privacyAccessController.isEnabled()) {
                        if ((AccountChangeHelper.factory.getInstance(context) as AccountChangeHelper).handleFenceChange(awarenessFence)) {
                            val params = hashMapOf(
                                "trigger" to "$triggerType",
                                "source" to "awareness",
                                "reason" to "$triggerType"
                            )
                            HiAnalyticsUtils.reportEventSafe("035000114") { params }
                            return@write
                        }
                        if (BatteryChargeHelper.INSTANCE.handleBatteryFence(awarenessFence)) {
                            val params = hashMapOf(
                                "trigger" to "$triggerType",
                                "source" to "awareness",
                                "reason" to "$triggerType"
                            )
                            HiAnalyticsUtils.reportEventSafe("035000114") { params }
                            return@write
                        }
                        if (EarphoneStateNotifier.getInstance(context).handleBtStateFence(awarenessFence)) {
                            val params = hashMapOf(
                                "trigger" to "$triggerType",
                                "source" to "awareness",
                                "reason" to "$triggerType"
                            )
                            HiAnalyticsUtils.reportEventSafe("035000114") { params }
                            return@write
                        }
                        if (AutoPushHelper.INSTANCE.recoverFence(triggerType, awarenessFence)) {
                            val params = hashMapOf(
                                "trigger" to "$triggerType",
                                "source" to "awareness",
                                "reason" to "auto push fence"
                            )
                            HiAnalyticsUtils.reportEventSafe("035000114") { params }
                            return@write
                        }
                    }
                    val isDisable = !privacyAccessController.isEnabled()
                    // The fence is published only when access is enabled and the account is logged
                    // in. For example, enabled but not logged in leads to the else branch with
                    // isDisable false: it reports and logs, does not unregister, and still reports
                    // a scene event.
                    if (!isDisable && AccountRepo.accountRepoFactory.getInstance(context).hasLogin()) {
                        if (awarenessFence.b() == null) {
                            // When b() yields null, an empty Bundle is written into the declared
                            // field parameters. Any reflection failure is swallowed, and the safe
                            // call below then skips storing the time.
                            runCatching {
                                val fields = AwarenessFence::class.java.getDeclaredField("parameters")
                                fields.isAccessible = true
                                fields.set(awarenessFence, Bundle())
                            }
                        }
                        awarenessFence.b()?.putLong("trigger_time", triggerTime)
                        SceneInitManager.INSTANCE.reInitScene("awareness")
                        SceneLog.logWarn("startUp ", "receiver finish check ${SystemClock.elapsedRealtime()%10000}")
                        // Publishing runs in a separate coroutine, so the outer finally may finish
                        // the broadcast before it completes. A missing trigger type is passed as
                        // an empty string.
                        launchIO {
                            TriggerManager.instance.publishAwarenessFence2(awarenessFence, triggerType ?: "")
                        }
                    } else {
                        val params = hashMapOf(
                            "trigger" to "$triggerType",
                            "source" to "awareness",
                            "isDisable" to "$isDisable"
                        )
                        HiAnalyticsUtils.reportEventSafe("035000104") { params }
                        SceneLog.logWarn(TAG, "onReceive: is disable.")
                        // The fence is unregistered only when privacy access is disabled, not
                        // merely because the user is logged out.
                        if (isDisable) {
                            val unregisterFenceResult =
                                AwarenessClientProxy.INSTANCE.unregisterFence(
                                    awarenessFence.a(),
                                    "$triggerType",
                                    false
                                )
                            SceneLog.logInfo(TAG, "onReceive: unregister fence result = $unregisterFenceResult")
                        }
                        SceneAccessController.reportSceneEvent(
                            context,
                            "Awareness magicHome disable"
                        )
                    }
                }
            } catch (e: Throwable) {
                // Any Throwable from parsing, waiting or handling is logged rather than rethrown.
                SceneLog.logError(TAG, "parseAwarenessFence: throwable = $e")
            } finally {
                try {
                    // Finishes the pending result on every worker exit path. If the watchdog
                    // already finished it, this call only logs.
                    finishPendingResult(this@AwarenessReceiver, pendingResult)
                } catch (e: Exception) { }
            }
        }
    }

    private companion object {
        private const val TAG = "AwarenessReceiver"

        // 广播保持异步处理的最长时长（毫秒）
        const val BROADCAST_MAX_DURATION = 8000L

        /**
         * Locks on the receiver instance so the watchdog and the worker cannot both see finished
         * as false. PendingResult.finish throws IllegalStateException when called twice.
         */
        fun finishPendingResult(awarenessReceiver: AwarenessReceiver, pendingResult: PendingResult) {
            synchronized(awarenessReceiver) {
                SceneLog.logWarn(TAG, "finish pendingResult")
                if (awarenessReceiver.finished) {
                    SceneLog.logWarn(TAG, "pendingResult already finished!")
                } else {
                    awarenessReceiver.finished = true
                    pendingResult.finish()
                }
            }
        }
    }
}
