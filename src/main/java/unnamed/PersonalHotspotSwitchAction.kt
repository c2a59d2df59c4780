/*
 * Turns the personal hotspot on or off for OpenPersonalHotspot and ClosePersonalHotspot events.
 * canHandle maps the type to a flag, resolves the Application through Koin and calls
 * setHotspotEnabled, reporting an ap_switch_err event when that fails. Opening first tries
 * ConnectivityManagerProxy and only then the PermissionGate bound in Koin.
 */
package unnamed

import org.koin.core.component.KoinComponent

import org.koin.core.context.GlobalContext

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import com.hihonor.sceneservice.reflectProxy.ConnectivityManagerProxy

/**
 * 个人热点开关动作处理类
 * 用于处理开启和关闭个人热点的操作
 */
@EventPermissions(
    type = ["OpenPersonalHotspot", "ClosePersonalHotspot"]
)
class PersonalHotspotSwitchAction : Handler2, KoinComponent {

    /**
     * Binds the component to the global Koin instance, which the providers use for the root scope
     * unless this is a KoinScopeComponent.
     */
    override fun getKoin() = GlobalContext.get()

    override fun matches(event: ActionEvent): Boolean {
        return false
    }

    override fun getName2(event: ActionEvent): String? {
        return null
    }

    /**
     * Performs the switch and returns its outcome; an unsupported type throws before the
     * Application is resolved. A new lazy is built on each call, so nothing is cached between
     * calls.
     */
    override fun canHandle(event: ActionEvent): Boolean {
        // 创建懒加载的应用程序实例
        val APPLICATION = lazy(
                LazyThreadSafetyMode.SYNCHRONIZED,
                ApplicationProvider(this)
        )
        val application: Application

        val type = event.type

        val enabled: Boolean
        if (type == "OpenPersonalHotspot") {
            application = APPLICATION.value as Application
            enabled = true
        } else if (type == "ClosePersonalHotspot") {
            application = APPLICATION.value as Application
            enabled = false
        } else {
            throw IllegalArgumentException("type is not support")
        }
        val result = setHotspotEnabled(application, enabled)
        if (!result) {
            HiAnalyticsUtils.submitEvent("034000700", "ap_switch_err", null)
        }

        return result
    }

    fun setHotspotEnabled(context: Context, enable: Boolean): Boolean {
        val connectivityManager =
                context.applicationContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Closing has no fallback: the proxy result is returned directly.
        if (!enable) {
            // 关闭个人热点
            return ConnectivityManagerProxy.closeHotspot(connectivityManager)
        }
        // 开启个人热点
        var ret = ConnectivityManagerProxy.openHotspot(connectivityManager)
        MiscUtils.logDebug("openHotspot = ", ret, "PersonalHotspotSwitchAction")
        // When the proxy open fails, the result comes from PermissionGate.applyFlag(true,
        // context).
        if (!ret) {
            val HOTSPOT_CONTROLLER = lazy(
                    LazyThreadSafetyMode.SYNCHRONIZED,
                    HotspotControllerProvider(this)
            )
            ret = (HOTSPOT_CONTROLLER.value as PermissionGate).applyFlag(true, context)
        }
        return ret
    }

    override fun handle(event: ActionEvent) {
    }
}
