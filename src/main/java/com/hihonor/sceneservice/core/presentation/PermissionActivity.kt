/*
 * Asks the user for the runtime permissions listed in the launch intent and reports the outcome
 * through binder callbacks carried in the "permission_bundle" extra. onCreate reads the callbacks
 * and the permission list, then tryRequestPermissions splits the ungranted permissions into those
 * denied before with no rationale to show and those still worth a dialog.
 * onRequestPermissionsResult records each denial in PreferenceStore, which later
 * tryRequestPermissions calls read. It then removes the answered names from the shared
 * PermissionRequestHandler.deniedPermissions set and either requests what remains or reports
 * through onPermissionsRequested and finishes. onDestroy clears
 * PermissionRequestHandler.isRequesting.
 */
package com.hihonor.sceneservice.core.presentation

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.content.PermissionChecker
import com.hihonor.sceneservice.client.entity.IPermissionCallBack
import com.hihonor.sceneservice.client.entity.IPermissionRequestCallBack
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import java.util.concurrent.CopyOnWriteArraySet
import unnamed.DataUtils
import unnamed.HiAnalyticsUtils
import unnamed.PermissionRequestHandler
import unnamed.PermissionResultPutter
import unnamed.PreferenceStore
import unnamed.SceneLog

/**
 * context.startActivity(intent(PermissionActivity), Bundle(permissions))
 */
@NBSInstrumented
class PermissionActivity : Activity() {
    /**
     * Built from the "waitPermissionBundle" binder and null when that binder is missing or
     * conversion throws, so every report through it is skipped silently in that case.
     */
    private var permissionRequestCallBack: IPermissionRequestCallBack? = null
    private var permissionBundle: Bundle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(PermissionActivity::class.java.name)
        super.onCreate(savedInstanceState)
        SceneLog.logDebug(TAG, "onCreate: ")
        permissionBundle = intent?.let {
            // reading extras of an external intent may throw
            try {
                it.getBundleExtra("permission_bundle")
            } catch (e: Throwable) {
                SceneLog.logErrorWithThrowable("IntentExtend", "getBundleSafe", e)
                null
            }
        }
        permissionRequestCallBack = try {
            // asInterface of a null binder yields null, so an absent bundle also leaves the
            // callback null rather than throwing.
            IPermissionRequestCallBack.Stub.asInterface(permissionBundle?.getBinder("waitPermissionBundle"))
        } catch (e: Exception) {
            SceneLog.logDebug(TAG, "mPermissionRequestCallBack error ${e.message}")
            null
        }
        val permissions = DataUtils.getPermissionsExtraSafe(intent)

        // A missing or empty list reports an empty array and closes without showing any dialog.
        if (permissions.isNullOrEmpty()) {
            SceneLog.logWarn(TAG, "initData: permissions is null.")
            permissionRequestCallBack?.onPermissionsRequested(arrayOf())
            finish()
        } else {
            tryRequestPermissions(permissions)
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * tryRequestPermissions
     *
     * @param permissions permissions to request
     */
    private fun tryRequestPermissions(permissions: Array<String>) {
        // A permission goes to the mock list when PreferenceStore remembers an earlier denial and
        // the system offers no rationale. For example, a permission denied once with the flag true
        // and rationale false lands there; a permission denied for the first time has the flag
        // false and is requested.
        val deniedPermissionsForMock = ArrayList<String>()
        val deniedPermissions = ArrayList<String>()
        valuePermissionsDenied(permissions).forEach {
            val checkPermission = shouldShowRequestPermissionRationale(it)
            val prefValue = PreferenceStore.getBoolean(it, false)
            SceneLog.logInfo(TAG, "tryRequestPermissions: shouldShowRequestPermissionRationale = $checkPermission, " +
                "$prefValue")
            if (prefValue && !checkPermission) {
                deniedPermissionsForMock.add(it)
            } else {
                deniedPermissions.add(it)
            }
        }
        // Only when the bundle carries the second callback and some permissions were sorted into
        // the mock list does this report false with that list and finish. The return keeps
        // requestPermissions and onPermissionsRequested from running; without the callback those
        // permissions fall through and only the rest are requested.
        permissionBundle?.apply {
            val iPermissionCallBack: IPermissionCallBack? = IPermissionCallBack.Stub.asInterface(
                this.getBinder("is_support_get_history_wifi_info_list_bundle"))
            iPermissionCallBack?.let {
                if (deniedPermissionsForMock.isNotEmpty()) {
                    it.onPermissionResult(false, deniedPermissionsForMock.toTypedArray())
                    finish()
                    return
                }
            }
        }

        // Nothing is left to ask the system for, so the caller receives the mock list, possibly
        // empty, instead of a dialog.
        if (deniedPermissions.isEmpty()) {
            SceneLog.logWarn(TAG, "tryRequestPermissions: denied permissions is null")
            permissionRequestCallBack?.onPermissionsRequested(deniedPermissionsForMock.toTypedArray())
            finish()
            return
        }
        SceneLog.logInfo(TAG, "tryRequestPermissions: denied permissions = $deniedPermissions")
        // Covers the full input list, not only the denied ones, mapping each app-op mode to a
        // grant value that only goes to the log.
        permissions.forEach {
            val operator = AppOpsManager.permissionToOp(it)
            SceneLog.logInfo(TAG, "tryRequestPermissions: operator = $operator")
            operator?.apply {
                // Inside apply the receiver is the op string, so packageName resolves to the
                // activity's own package.
                val packageName = packageName
                val appOps = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                val note = appOps.noteProxyOpNoThrow(this, packageName)
                val result = if (note == AppOpsManager.MODE_ALLOWED) {
                    PackageManager.PERMISSION_GRANTED
                } else {
                    PERMISSION_DENIED_APP_OP
                }
                SceneLog.logInfo(TAG, "tryRequestPermissions: note = $note, result = $result")
            }
        }
        requestPermissions(deniedPermissions.toTypedArray(), REQUEST_CODE_PERMISSIONS)
    }

    /**
     * Keeps every permission PermissionChecker does not report as granted, so app-op denials count
     * as denied too.
     */
    private fun valuePermissionsDenied(permissions: Array<String>): List<String> {
        return permissions.filter {
            PermissionChecker.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        SceneLog.logInfo(TAG, "onRequestPermissionsResult: permissions = ${permissions.contentToString()}, " +
            "grantResults = ${grantResults.contentToString()}")
        // Each denial sets a true flag keyed by the permission name, which later calls read. One
        // analytics event is sent per entry. The catch keeps a reporting or index failure from
        // stopping the reply to the caller.
        try {
            grantResults.forEachIndexed { index, result ->
                if (result == PackageManager.PERMISSION_DENIED) {
                    SceneLog.logInfo(TAG, "onRequestPermissionsResult: " +
                        "${permissions[index]} denied")
                    PreferenceStore.putBoolean(permissions[index], true)
                }
                HiAnalyticsUtils.reportEvent("033000416", PermissionResultPutter(permissions, index, grantResults))
            }
        } catch (e: Throwable) {
            SceneLog.logError(TAG, "onRequestPermissionsResult: throwable = $e")
        }
        // Recomputed from the original intent list after the dialog. A permission counts only if
        // it is still ungranted, flagged, and has no rationale; a permission the user just denied
        // with the flag now set and rationale false is included.
        val deniedPermissionsForMock: List<String> = intent?.let { DataUtils.getPermissionsExtraSafe(it) }?.filter {
            if (PermissionChecker.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED) {
                    val checkPermission = shouldShowRequestPermissionRationale(it)
                val prefValue = PreferenceStore.getBoolean(it, false)
                SceneLog.logInfo(TAG, "tryRequestPermissions: shouldShowRequestPermissionRationale2 = " +
                    "$checkPermission, $prefValue")
                prefValue && !checkPermission
            } else {
                false
            }
        } ?: emptyList()
        // The framework passes empty arrays when the request is interrupted, so the caller is
        // answered immediately.
        if (permissions.isEmpty()) {
            SceneLog.logError(TAG, "onRequestPermissionsResult: illegal permissions")
            permissionRequestCallBack?.onPermissionsRequested(deniedPermissionsForMock.toTypedArray())
            finish()
            return
        }
        SceneLog.logDebug("DeniedPermissionManager",
            "removeDeniedPermissions: permissions = ${permissions.contentToString()}")
        // Answered names are removed from the set PermissionRequestHandler shares. Anything still
        // in it starts another tryRequestPermissions round, which may show a new dialog or finish
        // through its own early paths.
        val deniedPermissions: CopyOnWriteArraySet<String> = PermissionRequestHandler.deniedPermissions
        deniedPermissions.removeAll(permissions)
        val deniedPermissionsOld: List<String> = deniedPermissions.toList()
        if (deniedPermissionsOld.isNotEmpty()) {
            tryRequestPermissions(deniedPermissionsOld.toTypedArray())
        } else {
            SceneLog.logInfo(TAG, "onRequestPermissionsResult: finish activity")
            permissionRequestCallBack?.onPermissionsRequested(deniedPermissionsForMock.toTypedArray())
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SceneLog.logDebug(TAG, "onDestroy: ")
        // Cleared on every destruction, so a later request can start a new activity.
        PermissionRequestHandler.isRequesting = false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A new intent without permissions closes the activity. Otherwise its ungranted permissions
     * are only logged, not requested, and the stored intent used by onRequestPermissionsResult is
     * not replaced.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        SceneLog.logDebug(TAG, "onNewIntent: ")
        val permissions = intent?.let { DataUtils.getPermissionsExtraSafe(it) }

        if (permissions.isNullOrEmpty()) {
            SceneLog.logWarn(TAG, "initData: permissions is null.")
            finish()
            return
        }
        val deniedPermissions = permissions.filter {
            PermissionChecker.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
        SceneLog.logInfo(TAG, "onNewIntent: deniedPermissions = $deniedPermissions")
    }

    private companion object {
        private const val TAG = "PermissionActivity"

        private const val INITIAL_STATE = 0

        /**
         * Passed to requestPermissions; onRequestPermissionsResult does not compare it.
         */
        private const val REQUEST_CODE_PERMISSIONS = 1001

        /**
         * Logged in place of the grant value when the app-op mode is not MODE_ALLOWED.
         */
        private const val PERMISSION_DENIED_APP_OP = -2
    }

    /**
     * Each of these lifecycle overrides wraps its super call with NBS instrumentation begin and
     * end markers.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PermissionActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PermissionActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PermissionActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PermissionActivity::class.java.name)
        super.onStop()
    }
}
