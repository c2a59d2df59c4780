/*
 * The do-not-disturb setting is read fresh on every check through the Koin-injected Application.
 * The two supported types are exact complements, and any other type throws after the value has
 * been logged.
 */
package unnamed

import android.app.Application
import android.provider.Settings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * "ZenModeOpen" / "ZenModeClose": whether do-not-disturb (Settings.Global zen_mode) is on.
 */
@Permissions
class ZenModeCondition : Condition, KoinComponent {
    override fun check(param: ConditionParam): Boolean {
        val application: Application by inject()
        // The default 0 treats a missing setting as off; any non-zero value such as 1, 2 or 3
        // counts as open.
        val zenMode = Settings.Global.getInt(application.contentResolver, "zen_mode", 0)
        SceneLog.logDebug("ZenModeCondition", "assert: zenMode = $zenMode")
        return when (param.type) {
            "ZenModeOpen" -> zenMode != 0
            "ZenModeClose" -> zenMode == 0
            else -> throw IllegalArgumentException("type is not support")
        }
    }
}
