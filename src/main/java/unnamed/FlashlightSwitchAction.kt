/*
 * Switches the camera torch for the flashlight events by scanning every camera id, and returns
 * true when at least one camera was switched. Opening lights only back-facing cameras that report
 * a flash unit. Closing turns off the torch on every camera with a flash, whatever its facing.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * 手电筒开关
 */
@EventPermissions(
    type = ["OpenFlashlightItem", "CloseFlashlightItem"],
)
class FlashlightSwitchAction : Handler2, KoinComponent {
    override fun canHandle(event: ActionEvent): Boolean {
        var result = false
        val application: Application = get()
        val cameraManager = application.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // 获取所有摄像头id集合
        val cameraIdSet = cameraManager.cameraIdList
        // If there is no non-blank camera id, the loop body never runs, so the result is false and
        // even an unknown event type does not throw.
        for (id in cameraIdSet) {
            if (id.isNullOrBlank()) {
                continue
            }
            // 获取指定摄像头的属性
            val cameraCharacteristics = cameraManager.getCameraCharacteristics(id)
            // 检查是否具有闪光灯
            val flashAvailable =
                cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
            // 镜头位置
            when (event.type) {
                "OpenFlashlightItem" -> {
                    val lensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)
                    // FLASH_INFO_AVAILABLE may be null, so only an explicit true counts.
                    if (flashAvailable == true && lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                        cameraManager.setTorchMode(id, true)
                        result = true
                    }
                }
                "CloseFlashlightItem" -> {
                    if (flashAvailable == true) {
                        cameraManager.setTorchMode(id, false)
                        result = true
                    }
                }
                else -> throw IllegalArgumentException("type is not support")
            }
        }
        return result
    }
}
