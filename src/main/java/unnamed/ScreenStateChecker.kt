/*
 * Answers a screen condition picked by its type string. Two types compare the default display's
 * power state, two read the keyguard lock state, and any other type throws.
 */
package unnamed

import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.view.Display
import android.view.WindowManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Permissions
class ScreenStateChecker : Condition, KoinComponent {

    /**
     * 获取屏幕状态，开、黑屏、亮屏或者锁屏
     *
     * @return 返回Condition Result 结果
     */
    override fun check(conditionParam: ConditionParam): Boolean {
        // The Application is injected from Koin on each call.
        val application: Application by inject()
        val windowManager = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val keyguardManager = application.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val display = windowManager.defaultDisplay
        return when (conditionParam.type) {
            "ScreenStateShiny" -> {
                // Doze states are neither STATE_ON nor STATE_OFF, so in those states both
                // ScreenStateShiny and ScreenStateDim are false.
                Display.STATE_ON == display.state
            }

            "ScreenStateDim" -> {
                Display.STATE_OFF == display.state
            }

            "ScreenStateOpen" -> {
                // ScreenStateOpen and ScreenStateClose are exact complements, and neither depends
                // on whether the display is on.
                !keyguardManager.isKeyguardLocked
            }

            "ScreenStateClose" -> {
                keyguardManager.isKeyguardLocked
            }

            else -> {
                // Callers must pass one of the four types above or catch this exception.
                throw IllegalArgumentException("type is not support")
            }
        }
    }
}
