/*
 * Decides whether any or all of a list of apps are in the foreground, using the running process
 * list from ActivityManager. check splits the "value" parameter on commas and looks up each
 * package's process importance. It then folds the per-package states into one Boolean according to
 * param.type. stateNames turns the Boolean foreground flag, as a string, into the words that
 * param.type uses, so the two can be compared directly.
 */
package unnamed

import unnamed.SceneLog.logDebug
import org.koin.core.component.inject
import org.koin.core.component.KoinComponent
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import androidx.core.content.ContextCompat

/**
 * 检测APP当前是前台还是后台.
 *
 * @param type: "foreground", "background"
 * @param value: 包名.多个用逗号隔开
 */
@Permissions(
        permissions = ["android.permission.REAL_GET_TASKS"]
)
class AppStateCondition : Condition, KoinComponent {
    private val stateNames = mapOf(
        "true" to "foreground",
        "false" to "background"
    )


    override fun check(param: ConditionParam): Boolean {
        val application: Application by inject()
        val packageNameParams: String? = JsonExtensions.optString(param.param, "value", null)
        if (packageNameParams.isNullOrBlank()) {
            throw IllegalArgumentException("param packageName is null or illegal")
        }
        // Entries are not trimmed, so "a, b" looks for a process named " b".
        val packageNameList = packageNameParams.split(",")
        // This starting value stands when no package breaks the loop. With "foreground" it turns
        // true at the first foreground package, with "background" it turns false at the first
        // foreground package, and any other type stays true. Example: type "background", value
        // "a,b", with b in the foreground, gives false at b.
        var checkResult = param.type != "foreground"

        for (packageName in packageNameList) {
            val context : Context = application
            val result = ContextCompat.checkSelfPermission(context, "android.permission.REAL_GET_TASKS")
            logDebug(TAG,"getAppImportance: permission = $result")
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val appProcesses = activityManager.runningAppProcesses
            logDebug(TAG, "getAppImportance: size = ${appProcesses.size}")
            val runningAppProcessInfo = appProcesses.firstOrNull {
                it.processName == packageName
            }
            val importance = if (runningAppProcessInfo != null) {
                logDebug(
                    TAG,
                    "getAppImportance: processName=${runningAppProcessInfo.processName}, " +
                            "importance=${runningAppProcessInfo.importance}，" +
                            " pkg=${runningAppProcessInfo.pkgList.contentToString()}"
                )
                runningAppProcessInfo.importance
            } else {
                // A package that has no process of exactly that name counts as background.
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE
            }
            // Only IMPORTANCE_FOREGROUND itself counts as foreground; every other importance level
            // yields "false".
            val curState = (importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND).toString()
            logDebug(TAG,"assert: packageName=$packageName")
            if (param.type == "foreground" && stateNames[curState] == param.type) {
                checkResult = true
                break
            } else if (param.type == "background" && stateNames[curState] != param.type) {
                checkResult = false
                break
            }
        }

        return checkResult
    }

    companion object {
        private const val TAG = "AppStateCondition"
    }
}
