/*
 * Checks the device's current keyguard lock state against the screen state the condition asks for,
 * and matches when they agree.
 */
package unnamed

import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 锁屏状态条件判断类
 */
@Permissions
class ScreenLockCondition : Condition, KoinComponent {
    // 锁屏状态字典
    private val screenStateLabels = mapOf(
        "true" to "screenLock",
        "false" to "screenUnlock"
    )

    /**
     * 是否匹配锁屏条件
     */
    override fun check(params: ConditionParam): Boolean {
        val keyguardManager: KeyguardManager =
            inject<Application>().value.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val isLocked = keyguardManager.isKeyguardLocked

        // A locked keyguard maps to "screenLock" and an unlocked one to "screenUnlock", which must
        // equal params.type.
        return screenStateLabels[isLocked.toString()] == params.type
    }
}
