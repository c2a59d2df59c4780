/*
 * Keeps a time fence armed two seconds before the next scheduled alarm clock. getFence describes a
 * broadcast fence on ACTION_NEXT_ALARM_CLOCK_CHANGED. addFence logs the fence's intent extras,
 * throttles, and then calls setFenceEnabled, which unregisters the previous time fence and
 * registers a new one for the current next alarm. Registration and removal share one fixed request
 * code. The throttle timestamp lives in the companion object, so every instance shares it.
 */
package unnamed

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.Intent
import com.google.gson.JsonObject
import com.hihonor.awareness.client.FenceBuilder.BroadcastReceivedFence
import com.hihonor.awareness.client.FenceBuilder.TimeFence
import com.hihonor.awareness.client.serviceInterface.AwarenessFence
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

@RequiresPermissions
class CloseAnyClockTrigger : AwarenessFenceManager, KoinComponent {
    private val fenceManager: FenceManager by inject()
    companion object{
        private const val TAG = "CloseAnyClockTrigger"
        private const val ACTION_CLOSE_ALARM_CLOCK = "CloseAlarmClock"
        private const val ID_INNER_TIME_FENCE = "InnerCloseAnyClockTimeFenceTrigger"
        private const val CURRENT_FENCE_REQUEST_CODE = "InnerCloseAnyClockTimeFenceTrigger"
        // 两次触发之间的最小间隔，单位毫秒
        private const val TRIGGER_INTERVAL = 200L
        // Wall-clock time of the last addFence call, whether it was dropped or not; it starts at
        // 0, so the first call passes the throttle.
        private var lastTriggerTime = 0L
    }

    override fun addFence(fenceKey: String?, awarenessFence: AwarenessFence, eventDispatcher: EventFilter) {
        SceneLog.logInfo(TAG, "handleFence: ")
        awarenessFence.c()?.b()?.getParcelable<Intent>("intent")?.let {
            it.extras?.keySet()?.forEach {
                key ->
                SceneLog.logVerbose(TAG, "handleFence: awarenessFence key=${key} value=${it.extras?.get(key)}")
            }
        }
        SceneLog.logInfo(TAG, "current=${System.currentTimeMillis()}" + " " + " lastTriggerTime=${lastTriggerTime}" )
        // The timestamp is refreshed even when a call is dropped, so each call is measured against
        // the one just before it. If a call at 1000 ms passes, calls at 1150 and 1300 ms are both
        // dropped, because each comes 150 ms after the previous one.
        if (System.currentTimeMillis() - lastTriggerTime < TRIGGER_INTERVAL) {
            lastTriggerTime = System.currentTimeMillis()
            SceneLog.logWarn(TAG, "handleFence: limit trigger")
            return
        }
        lastTriggerTime = System.currentTimeMillis()
        val json = JsonObject()
        val triggerParam = TriggerParam(ACTION_CLOSE_ALARM_CLOCK, json, ACTION_CLOSE_ALARM_CLOCK + "_" + json.hashCode())
        // Passing true makes setFenceEnabled really re-register; with false it would only log and
        // return true.
        setFenceEnabled(triggerParam, true)
    }

    override fun setFenceEnabled(triggerParam: TriggerParam, realInvokeFence: Boolean): Boolean {
        if(realInvokeFence.not()){
            SceneLog.logWarn(TAG, "onSubscribe realInvokeFence false")
            return true
        }
        SceneLog.logInfo(TAG, "onSubscribe: ")
        // Removing first means a moved alarm replaces the old time fence under the shared request
        // code instead of adding a second one.
        removeFence(triggerParam, true)
        val application: Application = get()
        val alarmManager: AlarmManager = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // With no alarm scheduled, the old fence stays removed, nothing new is armed, and true is
        // still returned.
        if (alarmManager.nextAlarmClock == null) {
            SceneLog.logInfo(TAG, "If there are no alarm clock events currently scheduled")
            return true
        }
        SceneLog.logInfo(TAG, "getFenceParam: next alarm = " + alarmManager.nextAlarmClock!!.triggerTime)
        // The alarm trigger time is in wall-clock milliseconds, so an alarm at T yields a fence at
        // T minus 2000.
        val timeFence = TimeFence.g(ID_INNER_TIME_FENCE, alarmManager.nextAlarmClock!!.triggerTime - 2000)
        val fence = fenceManager.createRequest(timeFence, CURRENT_FENCE_REQUEST_CODE, false)
        return fenceManager.isDispatched(fence, 2, CURRENT_FENCE_REQUEST_CODE)
    }

    override fun removeFence(triggerParam: TriggerParam, realInvokeFence: Boolean): Boolean {
        if(realInvokeFence.not()){
            SceneLog.logWarn(TAG, "onUnsubscribe realInvokeFence false")
            return true
        }
        SceneLog.logInfo(TAG, "onUnsubscribe: ")
        return fenceManager.unregisterFence(CURRENT_FENCE_REQUEST_CODE, CURRENT_FENCE_REQUEST_CODE)
    }

    override fun getFenceKey(triggerParam: TriggerParam?): String {
        return TAG
    }

    override fun getFence(triggerParam: TriggerParam?): AwarenessFence {
        SceneLog.logInfo(TAG, "getFenceParam: ${triggerParam}")
        return BroadcastReceivedFence.f(
            TAG,
            arrayOf(AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED)
        )
    }
}
