/*
 * Checks whether the phone's current call state, read fresh from TelephonyManager on each check,
 * matches the requested condition type. "CallingIn" matches off-hook, and "CallingOut" matches
 * idle or ringing.
 */
package unnamed

import org.koin.core.component.inject
import org.koin.core.component.KoinComponent

import android.Manifest
import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager

@Permissions(permissions = [Manifest.permission.READ_PHONE_STATE])
class CallStateCondition : Condition, KoinComponent {
    override fun check(param: ConditionParam): Boolean {
        val application = inject<Application>()
        val telephonyManager = application.value.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val callState = telephonyManager.callState
        // Any other type, including a different spelling or case, throws IllegalArgumentException
        // instead of returning false.
        return when (param.type) {
            "CallingIn" -> callState == TelephonyManager.CALL_STATE_OFFHOOK
            "CallingOut" -> callState == TelephonyManager.CALL_STATE_IDLE || callState == TelephonyManager.CALL_STATE_RINGING
            else -> {
                throw IllegalArgumentException("type is not support")
            }
        }
    }
}
