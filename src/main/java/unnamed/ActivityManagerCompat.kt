/*
 * Wraps vendor system calls that stop packages, remove tasks, lock and release screen rotation,
 * check privileged status and signal low-power mode, picking the com.hihonor or com.huawei SDK
 * through BrandChecker.isHonorDevice(). Vendor calls sit in try blocks, and failures are logged
 * through SceneLog and reported as false, null or a silent return instead of being thrown.
 * stopAppForUser builds on forceStopPackage and removeTasks, and setLowPowerMode gets its binder
 * from getHoldService.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.view.Surface
import android.view.WindowManager
import com.hihonor.android.app.ActivityManagerEx
import com.hihonor.android.app.WindowManagerEx
import com.hihonor.android.content.pm.ApplicationInfoEx
import com.hihonor.android.os.ServiceManagerEx

object ActivityManagerCompat {
    /**
     * Returns true only when the vendor call returns without throwing, and scopes the stop to the
     * user from UserHandleCompat.getMyUserId().
     */
    @JvmStatic
    fun forceStopPackage(packageName: String?): Boolean {
        var result = false
        SceneLog.logInfo("ActivityManagerCompat", "forceStopPackage : ".plus(KotlinIntrinsics.formatForLog(packageName)))
        try {
            if (BrandChecker.isHonorDevice()) {
                ActivityManagerEx.forceStopPackage(packageName, UserHandleCompat.getMyUserId())
            } else {
                com.huawei.android.app.ActivityManagerEx.forceStopPackage(
                    packageName,
                    UserHandleCompat.getMyUserId()
                )
            }
            result = true
        } catch (e: Throwable) {
            SceneLog.logError("ActivityManagerCompat", "forceStopPackage: throwable = ".plus(e))
        }

        return result
    }

    /**
     * Locks rotation only on the com.hihonor path; other devices log and return false. The target
     * is the current rotation when the framework flag config_allowAllRotations is true, else
     * ROTATION_0. For example, a display at ROTATION_90 (1) with the flag false or unreadable is
     * frozen at 0.
     */
    @JvmStatic
    fun freezeRotation(context: Context): Boolean {
        var result = false
        try {
            val wm = context.getSystemService("window") as WindowManager
            val curRotation = wm.getDefaultDisplay().getRotation()
            var allowAllRotations = false
            try {
                val res = context.getResources()
                val id =
                    res.getIdentifier("config_allowAllRotations", "bool", "android")
                allowAllRotations = res.getBoolean(id)
            } catch (e: Exception) {
                SceneLog.logError("ActivityManagerCompat", "getAllowAllRotations: throwable = ".plus(e))
            }
            SceneLog.logInfo(
                "ActivityManagerCompat",
                "curRotation = $curRotation, allowAllRotations = $allowAllRotations"
            )
            val targetRotation = if (allowAllRotations) curRotation else Surface.ROTATION_0
            SceneLog.logInfo("ActivityManagerCompat", "targetRotation = ".plus(targetRotation))
            if (BrandChecker.isHonorDevice()) {
                WindowManagerEx.freezeRotation(targetRotation)
                result = true
            } else {
                SceneLog.logInfo("ActivityManagerCompat", "freezeRotation not support")
            }
        } catch (e: Throwable) {
            SceneLog.logError("ActivityManagerCompat", "freezeRotation: throwable = ".plus(e))
        }

        return result
    }

    /**
     * Checks this app's own ApplicationInfo, and returns false on non-com.hihonor devices or on
     * any thrown error.
     */
    @JvmStatic
    fun isPrivilegedApp(context: Context): Boolean {
        val applicationInfo = context.getApplicationInfo()
        var result = false
        try {
            if (BrandChecker.isHonorDevice()) {
                result = ApplicationInfoEx.isPrivilegedApp(applicationInfo)
            }
        } catch (e: Throwable) {
            SceneLog.logError("ActivityManagerCompat", "isPrivilegedApp: throwable = ".plus(e))
        }

        return result
    }

    /**
     * Failures are logged and swallowed, so callers such as stopAppForUser cannot tell whether the
     * tasks were removed.
     */
    @JvmStatic
    fun removeTasks(tasks: IntArray) {
        try {
            if (BrandChecker.isHonorDevice()) {
                ActivityManagerEx.removeTasks(tasks)
            } else {
                com.huawei.android.app.ActivityManagerEx.removeTasks(tasks)
            }
        } catch (e: Throwable) {
            SceneLog.logError("ActivityManagerCompat", "forceStopPackage: throwable = ".plus(e))
        }
    }

    @JvmStatic
    fun stopAppForUser(packageName: String?, tasks: IntArray?): Boolean {
        // stopAppForUser exists from API 35, or on an API 34 VanillaIceCream preview build
        val currentSdkVersion = Build.VERSION.SDK_INT
        var supportNeedVersion = currentSdkVersion >= 35
        // SDK 35 or higher always qualifies. On SDK 34, CODENAME "REL" or a codename sorting
        // before "VanillaIceCream" does not qualify, while "VanillaIceCream" itself does.
        if (currentSdkVersion == 34 && !(("REL" == Build.VERSION.CODENAME) || Build.VERSION.CODENAME.compareTo("VanillaIceCream") < 0)) {
            supportNeedVersion = true
        }
        var result = false
        try {
            if (supportNeedVersion) {
                SceneLog.logInfo("ActivityManagerCompat", "stopAppForUser : ".plus(KotlinIntrinsics.formatForLog(packageName)))
                // The method is looked up by reflection on the com.hihonor ActivityManagerEx and
                // invoked statically with a null receiver. If it is missing, the catch below
                // returns false.
                val method = ActivityManagerEx::class.java.getDeclaredMethod(
                    "stopAppForUser",
                    String::class.java,
                    Int::class.javaPrimitiveType
                )
                // getDeclaredMethod can return a non-public method, so access checks are turned
                // off before the invoke.
                method.isAccessible = true
                method.invoke(null, packageName, UserHandleCompat.getMyUserId())
                if (tasks != null) {
                    removeTasks(tasks)
                }
                // removeTasks swallows its own errors, so a failed task removal still reports true
                // here.
                result = true
            } else {
                SceneLog.logWarn("ActivityManagerCompat", "stopAppForUser: error version lower than 35!")
                // On older builds the return value is forceStopPackage's result, and the tasks are
                // removed whether or not that stop succeeded.
                result = forceStopPackage(packageName)
                if (tasks != null) {
                    removeTasks(tasks)
                }
            }
        } catch (e: Throwable) {
            SceneLog.logError("ActivityManagerCompat", "stopAppForUser: throwable = ".plus(e))
        }
        return result
    }

    @JvmStatic
    fun thawRotation(): Boolean {
        var result = false
        try {
            if (BrandChecker.isHonorDevice()) {
                WindowManagerEx.thawRotation()
                result = true
            } else {
                SceneLog.logInfo("ActivityManagerCompat", "thawRotation not support")
            }
        } catch (e: Throwable) {
            SceneLog.logError("ActivityManagerCompat", "thawRotation: throwable = ".plus(e))
        }
        return result
    }

    /**
     * Serialized on the object's monitor. An in-process LowPowerService is used directly;
     * otherwise the binder is wrapped in LowPowerProxy. Returns null when no binder is registered
     * or the lookup throws.
     */
    fun getHoldService(): LowPowerService? {
        synchronized(this) {
            try {
                val binder = ServiceManagerEx.getService("com.hihonor.permissionmanager.service.holdservice")
                if (binder != null) {
                    val queryLocalInterface = binder.queryLocalInterface("com.hihonor.permission.IHoldService") as? LowPowerService
                    return if (queryLocalInterface != null) queryLocalInterface else LowPowerService.LowPowerStub.LowPowerProxy(binder)
                }
            } catch (e: Exception) {
                SceneLog.logError("ActivityManagerCompat", "getHoldServiceInnerAboveOs6 exception = ${e.message}")
            }
            return null
        }
    }

    /**
     * Returns true only on the com.hihonor path, and only when getHoldService yields a service and
     * notifyLowPowerMode returns without throwing.
     */
    @JvmStatic
    fun setLowPowerMode(isAppLowPowerMode: Boolean): Boolean {
        var result = false
        val bundle = Bundle()
        bundle.putBoolean("isOpen", isAppLowPowerMode)
        bundle.putString("package_name", "com.hihonor.sceneservice")
        try {
            if (BrandChecker.isHonorDevice()) {
                val serviceManagerEx = getHoldService()
                if (serviceManagerEx == null) {
                    SceneLog.logError("ActivityManagerCompat", "service == null")
                } else {
                    SceneLog.logInfo("ActivityManagerCompat", "notifyLowPowerMode")
                    serviceManagerEx.notifyLowPowerMode(bundle)
                    result = true
                }
            } else {
                SceneLog.logInfo("ActivityManagerCompat", "switchLowpowerMode not support")
            }
        } catch (e: RemoteException) {
            SceneLog.logError("ActivityManagerCompat", "switchLowpowerMode, occured RemoteException ".plus(e.message))
        } catch (e: Exception) {
            SceneLog.logError("ActivityManagerCompat", "switchLowpowerMode, occured exception ".plus(e.message))
        }
        return result
    }
}
