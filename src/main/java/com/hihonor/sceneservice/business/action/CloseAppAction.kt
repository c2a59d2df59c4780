/*
 * Closes the apps named in an event's parameters and reports whether every one of them closed.
 * canHandle parses the JSON params into Param and merges them into a set of package names. For
 * each name it collects the running tasks whose base activity belongs to that package and checks
 * that the package is installed. It then picks a stop path from the platform level and whether any
 * tasks were found. The per-package results are combined so that a single failure makes the whole
 * call return false.
 */
package com.hihonor.sceneservice.business.action

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.annotation.Keep
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ActionEvent
import unnamed.ActivityManagerCompat
import unnamed.BrandChecker
import unnamed.EventPermissions
import unnamed.Handler2
import unnamed.UserHandleCompat
import unnamed.anonymize
import unnamed.desensitize
import unnamed.fromJsonObject
import unnamed.hasContent
import unnamed.logDebug
import unnamed.logErrorMessage
import unnamed.logException
import unnamed.logInfo
import unnamed.logVerbose
import unnamed.logWarn

private const val TAG = "CloseAppAction"

@EventPermissions(type = ["CloseApp"], eventArray = ["ExitApp"])
class CloseAppAction : Handler2, KoinComponent {
    @Keep
    data class Param(
        val packageName: String?,
        val packageList: List<String>?
    ) {
        /**
         * Valid when hasContent accepts packageName or packageList has at least one entry;
         * canHandle throws IllegalArgumentException otherwise.
         */
        fun isValid(): Boolean {
            return hasContent(packageName) || !packageList.isNullOrEmpty()
        }

        /**
         * Merges both fields without duplicates in insertion order, so packageName "a" with list
         * ["a", "b"] gives {"a", "b"}; entries may still be empty strings, which canHandle rejects
         * per package.
         */
        fun getPackageSet(): Set<String> {
            val tempSet = mutableSetOf<String>()
            if (packageName != null) {
                tempSet.add(packageName)
            }
            if (packageList != null) {
                tempSet.addAll(packageList)
            }
            return tempSet
        }
    }

    /**
     * Performs the whole close and returns true only if every package in the set closed.
     */
    override fun canHandle(event: ActionEvent): Boolean {
        val param = event.params?.fromJsonObject(Param::class.java)
        if (param == null || !param.isValid()) {
            logWarn(TAG, "execute: packageName is null")
            throw IllegalArgumentException("param is illegal")
        }
        // Every package is handled, even after one of them failed
        return param.getPackageSet().map { packageName ->
            val context: Context by inject()
            // An empty entry counts as a failure for that package and so makes the overall result
            // false.
            if (TextUtils.isEmpty(packageName)) {
                logWarn(TAG, "close app failed.")
                false
            } else {
                logInfo(TAG, "closeAppByPackageName : ${anonymize(packageName)}")
                // Holds the ids of tasks whose base activity belongs to this package; it decides
                // per-task versus whole-package stopping below.
                val taskIds = ArrayList<Int>()
                if (TextUtils.isEmpty(packageName)) {
                    logWarn(TAG, "getTaskId failed.")
                } else {
                    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    // Any throwable yields an empty list, which leads to the whole-package stop
                    // path instead of per-task removal.
                    val runningTasks: List<ActivityManager.RunningTaskInfo> = try {
                        manager.getRunningTasks(100)
                    } catch (throwable: Throwable) {
                        logErrorMessage(TAG, "getRunningTaskInfoList() called = $throwable")
                        ArrayList()
                    }
                    if (runningTasks.isEmpty()) {
                        logInfo(TAG, "running task is empty")
                    } else {
                        logInfo(TAG, "getTaskId: size = ${runningTasks.size}")
                        for (info in runningTasks) {
                            val baseActivity = info.baseActivity
                            // Only the base activity is compared, so a task started by another app
                            // is not counted even if this package's activity is on top of it.
                            if (baseActivity != null && packageName == baseActivity.packageName) {
                                val sdkInt = Build.VERSION.SDK_INT
                                val taskId = info.taskId
                                taskIds.add(taskId)
                                logInfo(TAG, "getTaskId: SDK_INT=$sdkInt")
                                logVerbose(TAG, "taskId = $taskId")
                            }
                        }
                    }
                }
                // The two messages differ only in naming the path: force stop when no task
                // matched, per-task close otherwise.
                if (taskIds.isEmpty()) {
                    logInfo(
                        TAG,
                        "closeAppByPackageName: forceStopPackage=${desensitize(packageName)}, version = " +
                            "${Build.VERSION.SDK_INT}, pre_version = ${Build.VERSION.PREVIEW_SDK_INT}"
                    )
                } else {
                    logInfo(
                        TAG,
                        "closeAppByPackageName: closeAppByPackageName=${desensitize(packageName)}, version = " +
                            "${Build.VERSION.SDK_INT}, pre_version = ${Build.VERSION.PREVIEW_SDK_INT}"
                    )
                }
                // getPackageInfo throws for a package that is not installed; the catch turns that
                // into false, so such a package fails without any stop call.
                val installed = if (packageName.isBlank()) {
                    logWarn("PackageUtil", "isInstalled: packageName is blank.")
                    false
                } else {
                    try {
                        val packageInfo = context.packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS)
                        packageInfo?.packageName == packageName
                    } catch (throwable: Throwable) {
                        logException("PackageUtil", "isInstalled: throwable", throwable)
                        false
                    }
                }
                if (!installed) {
                    logWarn(TAG, "closeAppByPackageName: ${anonymize(packageName)} is not installed")
                    false
                } else {
                    // The CODENAME test is a plain string comparison, so on an API 34 preview
                    // "UpsideDownCake" sorts below "VanillaIceCream" and gives false.
                    val sdkInt = Build.VERSION.SDK_INT
                    // API 35 or a preview build of it
                    val isAtLeastV = sdkInt >= 35 || (sdkInt == 34 &&
                        Build.VERSION.CODENAME != "REL" && Build.VERSION.CODENAME >= "VanillaIceCream")
                    // Four paths: no tasks before V uses forceStopPackage, no tasks on V uses
                    // stopAppForUser with null, tasks on V pass their ids to stopAppForUser, and
                    // tasks before V get one broadcast plus removeTasks each. The Boolean each
                    // call returns becomes this package's result.
                    if (taskIds.isEmpty()) {
                        if (isAtLeastV) {
                            ActivityManagerCompat.stopAppForUser(packageName, null)
                        } else {
                            ActivityManagerCompat.forceStopPackage(packageName)
                        }
                    } else if (isAtLeastV) {
                        ActivityManagerCompat.stopAppForUser(packageName, taskIds.toIntArray())
                    } else {
                        // The lambda ends in true for every task id, so this branch reports
                        // success once it is reached.
                        taskIds.map { taskId ->
                            logInfo("ActivityManagerCompat", "closeAppByPackageName : ${anonymize(packageName)}")
                            // The brand check picks both the broadcast action here and the
                            // receiver permission below.
                            val intent = if (BrandChecker.isHonorDevice()) {
                                Intent("hihonor.intent.action.hsm_remove_pkg")
                            } else {
                                Intent("huawei.intent.action.hsm_remove_pkg")
                            }
                            intent.putExtra("pkg_name", packageName)
                            intent.putExtra("userid", UserHandleCompat.getMyUserId())
                            logDebug("ActivityManagerCompat", "closeAppByPackageName: taskId = $taskId")
                            // -1 leaves the taskid extra off the intent.
                            if (taskId != -1) {
                                intent.putExtra("taskid", taskId)
                            } else {
                                logWarn("ActivityManagerCompat", "closeAppByPackageName: taskId is null")
                            }
                            // Only receivers holding the given permission get this broadcast.
                            context.sendBroadcast(
                                intent,
                                if (BrandChecker.isHonorDevice()) "com.hihonor.systemmanager.permission.ACCESS_INTERFACE"
                                else "com.huawei.systemmanager.permission.ACCESS_INTERFACE"
                            )
                            // Each task is removed right after its own broadcast, one id at a
                            // time.
                            ActivityManagerCompat.removeTasks(intArrayOf(taskId))
                            true
                        }.all { it }
                    }
                }
            }
        }.all { it }
    }

    /**
     * All closing work happens in canHandle, so nothing more runs here.
     */
    override fun handle(event: ActionEvent) {}

    override fun getName2(event: ActionEvent): String? = null

    override fun matches(event: ActionEvent): Boolean = false
}
