/*
 * Controls a smart-home device through another app's content provider, all within canHandle.
 * canHandle parses the event params into DeviceInfo, checks the ids and looks up the scene to get
 * its home id. If the caller identity check for the fixed controller package passes and that
 * package's installed version is new enough, it sends the device fields as JSON through a provider
 * call and reads back a boolean. Any failed step leaves the result false, which ends in
 * ControlFailedException, so canHandle either returns true or throws. The other overrides do no
 * work.
 */
package com.hihonor.sceneservice.business.action

import org.koin.core.component.KoinComponent

import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.annotation.Keep
import unnamed.ActionEvent
import unnamed.TerminalDeviceDoActionException as ControlFailedException
import unnamed.TerminalDeviceNoDeviceException as EvaluationException
import unnamed.EventPermissions
import unnamed.Handler2
import unnamed.Base64Encoder as IdentityUtils
import unnamed.JsonExtensions as JsonUtils
import unnamed.SceneLog
import unnamed.SceneRepository
import unnamed.SceneSettingsFacade
import unnamed.logError
import org.koin.core.component.get

/**
 * 控制家居设备的执行动作。
 */
@EventPermissions(type = ["terminal_device"])
class TerminalDeviceAction : Handler2, KoinComponent {
    /**
     * json序列化对象
     */
    @Keep
    data class DeviceInfo(
        var prdId: String?,
        var devId: String?,
        var serviceId: String?,
        var actionInfo: ActionInfo?
    )

    /**
     * Action info
     */
    @Keep
    data class ActionInfo(
        var name: String?,
        var actionId: String?
    )

    override fun canHandle(event: ActionEvent): Boolean {
        /**
         * Missing params, JSON that does not parse and a missing actionInfo all throw
         * IllegalArgumentException before any single field is checked.
         */
        val bodyStr = event.params?.toString() ?: throw IllegalArgumentException("device info null")
        val deviceInfo = JsonUtils.fromJson(bodyStr, DeviceInfo::class.java)
            ?: throw IllegalArgumentException("device info null")
        val actionInfo = deviceInfo.actionInfo ?: throw IllegalArgumentException("action info null")
        val serviceId = deviceInfo.serviceId
        val devId = deviceInfo.devId
        val actionId = actionInfo.actionId
        val actionName = actionInfo.name
        val sceneName = event.sceneName
        val sceneId = event.sceneId
        /**
         * The scene lookup runs before the id checks, so sceneId may still be null here; a scene
         * that is not found only leaves homeId null.
         */
        val scene = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            get<SceneRepository>()
        }.value.find(sceneId)
        /**
         * An empty devId gets its own exception type, apart from the IllegalArgumentException used
         * for the other required fields.
         */
        if (devId.isNullOrEmpty()) {
            throw EvaluationException()
        }
        if (sceneId.isNullOrEmpty() || sceneName.isNullOrEmpty() || serviceId.isNullOrEmpty() ||
            actionId.isNullOrEmpty() || actionName.isNullOrEmpty()
        ) {
            throw IllegalArgumentException("invalid device info")
        }
        val facade = SceneSettingsFacade.instance
        val homeId = scene?.homeId
        SceneLog.logInfo("SceneSettingsFacade", "controlDevice: enter")
        val application = facade.getApplicationContext()
        var controlled = false
        /**
         * A failed identity check only logs, so controlled stays false and the method ends in
         * ControlFailedException.
         */
        if (!IdentityUtils.checkCallerIdentity(application, "com.hihonor.magichome")) {
            SceneLog.logError("SceneSettingsFacade", "controlDevice: checkCallerIdentity failed")
        } else {
            val context = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                facade.get<Application>()
            }
            // If the package lookup fails, the code falls back to 0, which fails both thresholds
            // below, so no provider call is made.
            val versionCode = try {
                context.value.packageManager.getPackageInfo("com.hihonor.magichome", PackageManager.GET_META_DATA).longVersionCode
            } catch (e: Throwable) {
                0L
            }
            val versionName = try {
                context.value.packageManager.getPackageInfo("com.hihonor.magichome", 0).versionName
            } catch (e: Throwable) {
                logError("getVersionName: throw throwable, ", e, "PackageUtil")
                ""
            }
            // A null versionName counts as a non-beta build.
            val isBeta = versionName?.endsWith("_Beta") ?: false
            // Beta版与正式版分别判断最低支持版本
            if ((!isBeta || versionCode >= 896006000L) && (isBeta || versionCode >= 96006000L)) {
                try {
                    // homeId may be null and is serialized that way.
                    val deviceMap = mutableMapOf(
                        "sceneName" to sceneName,
                        "sceneId" to sceneId,
                        "devId" to devId,
                        "serviceId" to serviceId,
                        "actionId" to actionId,
                        "actionName" to actionName,
                        "homeId" to homeId
                    )
                    // A null client skips the call and leaves controlled false; use closes the
                    // client once the call returns.
                    val client = context.value.contentResolver
                        ?.acquireUnstableContentProviderClient(SceneSettingsFacade.lightProviderUri)
                    if (client != null) {
                        val invokeResult = client.use {
                            val extras = Bundle()
                            extras.putString("scene_device_info", JsonUtils.toJson(deviceMap))
                            it.call("com.hihonor.magichome.lightprovider", "do_action", null, extras)
                                ?.getBoolean("invoke_result", false)
                        }
                        // A null result Bundle leaves controlled false, and so does a missing
                        // invoke_result key, which reads as false by default.
                        if (invokeResult != null) {
                            controlled = invokeResult
                        }
                    }
                } catch (e: Throwable) {
                    // Any throwable from building the map, serializing it or making the call
                    // counts as a failure.
                    logError("e=", e, "SceneSettingsFacade")
                    controlled = false
                }
            }
        }
        /**
         * A failure is reported by throwing, so callers never receive a false return.
         */
        if (!controlled) {
            throw ControlFailedException()
        }
        return controlled
    }

    /**
     * matches always returns false, and handle and getName2 do nothing.
     */
    override fun matches(event: ActionEvent): Boolean {
        return false
    }

    override fun handle(event: ActionEvent) {
    }

    override fun getName2(event: ActionEvent): String? = null
}
