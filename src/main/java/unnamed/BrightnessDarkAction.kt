/*
 * Switches the system dark (night) mode on or off for an action event of type OpenBrightnessDark
 * or CloseBrightnessDark, doing the work inside canHandle. It first calls UiModeManager's
 * non-public setNightModeActivated by reflection. Only when that call does not yield true does it
 * fall back to setting the public nightMode property. matches returns false, handle does nothing
 * and getName2 returns null.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context

@EventPermissions(type = ["OpenBrightnessDark", "CloseBrightnessDark"])
class BrightnessDarkAction : Handler2 {
    companion object {
        private const val TAG = "BrightnessDarkAction"
    }

    override fun matches(v: ActionEvent): Boolean {
        return false
    }

    @SuppressLint("BlockedPrivateApi")
    override fun canHandle(v: ActionEvent): Boolean {
        val context = SampleActionHandler.resolveFromKoin(Context::class.java, null, null) as Context
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // Any other type throws here, before any system call, and the exception leaves canHandle
        // uncaught.
        val active = when (v.type) {
            "OpenBrightnessDark" -> true
            "CloseBrightnessDark" -> false
            else -> throw IllegalArgumentException("type is not support")
        }
        // The result is Boolean?: null when invoke returns a non-Boolean (the as? cast), and false
        // when the method is missing or the call throws. Every outcome other than true leads to
        // the nightMode fallback.
        val setNightModeActivatedSuc = try {
            // getDeclaredMethod looks only on UiModeManager itself, and the SuppressLint on this
            // method silences the lint check for this access.
            val setNightMode = UiModeManager::class.java.getDeclaredMethod("setNightModeActivated", Boolean::class.java)
            setNightMode.isAccessible = true
            setNightMode.invoke(uiModeManager, active).also {
                SceneLog.logInfo(TAG, "BrightnessDarkAction active = $active, result = $it")
            } as? Boolean
        } catch (e: NoSuchMethodException) {
            SceneLog.logError(TAG, "setNightModeActivated no such method error = ${e.message}")
            false
        } catch (e: Exception) {
            SceneLog.logError(TAG, "setNightModeActivated error = ${e.message}")
            false
        }
        SceneLog.logInfo(TAG, "BrightnessDarkAction setNightModeActivatedSuc = $setNightModeActivatedSuc")
        // Both branches return true once nothing throws, so the return value does not report
        // whether the mode actually changed.
        return if (setNightModeActivatedSuc == true) {
            true
        } else {
            when (v.type) {
                "OpenBrightnessDark" -> uiModeManager.nightMode = UiModeManager.MODE_NIGHT_YES
                "CloseBrightnessDark" -> uiModeManager.nightMode = UiModeManager.MODE_NIGHT_NO
                else -> throw IllegalArgumentException("type is not support")
            }
            true
        }
    }

    override fun handle(v: ActionEvent) {
    }

    override fun getName2(v: ActionEvent): String? {
        return null
    }
}
