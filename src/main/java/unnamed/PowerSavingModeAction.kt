package unnamed

/**
 * Turns the system power-saving mode on or off through the permission manager's hold service
 * (ActivityManagerCompat.setLowPowerMode); false when that service is not there.
 */
@EventPermissions(type = ["OpenPowerSavingMode", "ClosePowerSavingMode"])
class PowerSavingModeAction : Handler2 {
    override fun canHandle(event: ActionEvent): Boolean =
        when (event.type) {
            "OpenPowerSavingMode" -> ActivityManagerCompat.setLowPowerMode(true)
            "ClosePowerSavingMode" -> ActivityManagerCompat.setLowPowerMode(false)
            else -> throw IllegalArgumentException("type is not support")
        }
}
