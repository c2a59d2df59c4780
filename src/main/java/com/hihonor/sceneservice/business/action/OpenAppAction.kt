/*
 * Launches one or more apps named in the event's JSON params, with all of the work done inside
 * canHandle. Each package gets its own launcher intent, which is made explicit when a launcher
 * activity is found and gets extra flags for packages in PackageGroup. Launch failures are logged
 * and submitted through HiAnalyticsUtils. The method returns true only if every package launched,
 * and throws IllegalArgumentException when params are missing or name no package.
 */
package com.hihonor.sceneservice.business.action

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock

import androidx.annotation.Keep

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import unnamed.ActionEvent
import unnamed.HiAnalyticsUtils
import unnamed.ErrorInfoFiller
import unnamed.EventPermissions
import unnamed.Handler2
import unnamed.SceneLog
import unnamed.fromJsonObject
import unnamed.isNotEmpty

@EventPermissions(eventArray = ["OpenApp"], type = ["OpenApp"])
class OpenAppAction : Handler2, KoinComponent {
    override fun canHandle(event: ActionEvent): Boolean {
        SceneLog.logInfo("OpenAppAction", "execute: ")

        val params = event.params?.fromJsonObject(Param::class.java)

        if (params == null || !params.isValid()) {
            SceneLog.logWarn("OpenAppAction", "execute: packageName is null")
            throw IllegalArgumentException("param is illegal")
        }

        val packageName = params.getPackageNameList()

        // map attempts every package before results.all is checked, so one failed launch does not
        // stop the later ones.
        val results = packageName.map { p ->
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            intent.setPackage(p)

            val context = get<Context>()

            val packageManager = context.packageManager
            val queryIntent =
                packageManager.queryIntentActivities(intent, 0)
            SceneLog.logInfo("OpenAppAction", "getActivityNameByPackageName: size = ${queryIntent.size}")
            // Takes the first resolved activity from the same package. If none matches, the intent
            // keeps only its package restriction and is left for the system to resolve at
            // startActivity.
            val activityName =
                queryIntent.find { it.activityInfo.packageName == p }.run {
                    if (this == null) {
                        SceneLog.logWarn("OpenAppAction", "getActivityNameByPackageName: queryIntent is null")
                        null
                    } else {
                        SceneLog.logDebug("OpenAppAction", "getActivityNameByPackageName: activityInfo = ${activityInfo}")
                        activityInfo.name
                    }
                }

            if (activityName != null) {
                intent.component = ComponentName(p, activityName)
            }
            // Example: com.hihonor.camera adds FLAG_ACTIVITY_SINGLE_TOP; packages outside every
            // group get no extra flag.
            PackageGroup.getByPackageName(p)?.let {
                intent.addFlags(it.flag)
            }
            try {
                // This check only logs. A blank, missing or failing package still reaches
                // startActivity, and any error there is caught below.
                val installed = if (p.isBlank()) {
                    SceneLog.logWarn("PackageUtil", "isInstalled: packageName is blank.")
                    false
                } else {
                    try {
                        val packageInfo =
                            context.packageManager.getPackageInfo(p, PackageManager.GET_CONFIGURATIONS)
                        packageInfo?.packageName == p
                    } catch (e: Throwable) {
                        SceneLog.logErrorWithThrowable("PackageUtil", "isInstalled: throwable", e)
                        false
                    }
                }
                if (!installed) {
                    SceneLog.logWarn("OpenAppAction", "openAppLauncher: $p is not installed")
                }
                // Only this package gets a 1 s pause before and a 2 s pause after the start, which
                // blocks the calling thread for about 3 s.
                if ("com.ximalaya.ting.android" == p) {
                    SystemClock.sleep(1000)
                }
                context.startActivity(intent)
                if ("com.ximalaya.ting.android" == p) {
                    SystemClock.sleep(2000)
                }
                true
            } catch (e: Throwable) {
                SceneLog.logErrorWithThrowable("OpenAppAction", "openAppLauncher: throwable = ", e)
                HiAnalyticsUtils.submitEvent(
                    "034001000",
                    "open_app_error",
                    ErrorInfoFiller(p, e),
                )
                false
            }
        }

        return results.all { it }
    }

    override fun handle(event: ActionEvent) {
    }

    override fun getName2(event: ActionEvent): String? = null

    override fun matches(event: ActionEvent): Boolean = false

    @Keep
    data class Param(
        val packageName: String?,
        val packageList: List<String>?,
    ) {
        fun isValid() = packageName.isNotEmpty() || !packageList.isNullOrEmpty()

        /**
         * Example: packageName "a" with packageList ["b","a"] gives ["a","b","a"]; duplicates are
         * kept, so "a" is launched twice.
         */
        fun getPackageNameList(): List<String> = mutableListOf<String>().apply {
            packageName?.let {
                add(it)
            }
            packageList?.let {
                addAll(it)
            }
        }
    }

    /**
     * getByPackageName does a linear search over values() and returns the first group listing the
     * name, or null.
     */
    enum class PackageGroup(private val packageNames: Array<String>, val flag: Int) {
        Camera(arrayOf("com.huawei.camera", "com.hihonor.camera"), Intent.FLAG_ACTIVITY_SINGLE_TOP);

        companion object {
            fun getByPackageName(packageName: String): PackageGroup? =
                values().find { it.packageNames.contains(packageName) }
        }
    }
}
