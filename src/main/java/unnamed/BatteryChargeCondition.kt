/*
 * Reads the current battery percentage once per check and compares it with the condition's "value"
 * threshold.
 */
package unnamed

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * "BatteryChargeHigher" / "BatteryChargeLess": the battery level (percent, from the sticky
 * ACTION_BATTERY_CHANGED) against the "value" parameter.
 */
@Permissions
class BatteryChargeCondition : Condition, KoinComponent {
    override fun check(param: ConditionParam): Boolean {
        val application: Application by inject()
        // With a null receiver this only returns the last sticky battery intent; nothing is
        // registered.
        val battery: Intent? = application.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val level = battery?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = battery?.getIntExtra(BatteryManager.EXTRA_SCALE, 100) ?: 100
        // The level is scaled to percent with integer division: level 90 of scale 200 gives 45,
        // and level 199 of 200 gives 99. A missing level or a non-positive scale gives -1.
        val current = if (level < 0 || scale <= 0) -1 else level * 100 / scale
        // A missing threshold throws, even though the battery has already been read.
        val target = JsonExtensions.getInt(param.param, "value", null)
            ?: throw IllegalArgumentException("value is null")
        SceneLog.logDebug("BatteryChargeCondition", "assert: current = $current, target = $target")
        // Higher is strict, so 50 against a target of 50 is false. Less needs 0 ≤ current <
        // target, so an unreadable -1 never counts as lower.
        return when (param.type) {
            "BatteryChargeHigher" -> current > target
            "BatteryChargeLess" -> current in 0 until target
            else -> throw IllegalArgumentException("type is not support")
        }
    }
}
