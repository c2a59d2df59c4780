/*
 * Turns mobile data on or off for the OpenMobileData and CloseMobileData action types, which the
 * annotation pairs with the phone-state permission. The switch happens inside canHandle, which
 * then returns true; handle does nothing, getName2 returns null and matches returns false.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@EventPermissions(
    eventArray = [
        "OpenMobileData",
        "CloseMobileData",
    ],
    permissions = ["android.permission.MODIFY_PHONE_STATE"],
    type = ["OpenMobileData", "CloseMobileData"]
)
class MobileDataController : Handler2, KoinComponent {
    override fun canHandle(action: ActionEvent): Boolean {
        val application: Application by inject()
        val telephonyManager =
            application.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Any other action type throws IllegalArgumentException before the telephony call, so the
        // data state stays unchanged.
        val status = when (action.type) {
            "OpenMobileData" -> true
            "CloseMobileData" -> false
            else -> throw IllegalArgumentException("type is not support")
        }
        telephonyManager.setDataEnabled(status)
        return true
    }

    override fun handle(action: ActionEvent) {
    }

    override fun getName2(action: ActionEvent): String? {
        return null
    }

    override fun matches(action: ActionEvent): Boolean {
        return false
    }
}
