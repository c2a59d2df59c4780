/*
 * Tests SdkHelper against an in-process ConnectService binder. The package is installed and
 * binding to its component is answered by ConnectService.BINDER, so init succeeds and both
 * commonOperation and the dialog-switch calls reach the paired-device list. Without the package,
 * init fails. When SdkHelper's sContext field is cleared by reflection, the dialog-switch use case
 * and sendCommonData answer false. tearDown destroys the SDK and resets IConnectSdk.sdkInit so
 * each test starts uninitialised.
 */
package unnamed

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import com.hihonor.iconnect.ConnectService
import com.hihonor.iconnect.wearable.SdkHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class IConnectSdkTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        SdkHelper.destroy()
        IConnectSdk.sdkInit = false
    }

    /**
     * Asks the bound service for a device's model id through the generic operation call. The reply
     * carries result and, when found, device_model_id.
     */
    private fun getModelId(mac: String): Bundle =
        SdkHelper.commonOperation(mac, Bundle().apply { putString("operation", "getModelId") })

    @Test
    fun boundServiceAnswersModelIdAndKeepsDialogSwitch() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = ConnectService.PACKAGE_NAME })
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(ConnectService.PACKAGE_NAME, ConnectService.CLASS_NAME), ConnectService.BINDER)
        ConnectService.pairDevice("AA:BB:CC:DD:EE:01", "watch-42")

        assertTrue(SdkHelper.init(app, IConnectSdk.sdkConfig))
        // The service connection is delivered on the main looper, so the looper must be idled
        // before the first call.
        shadowOf(Looper.getMainLooper()).idle()

        val found = getModelId("AA:BB:CC:DD:EE:01")
        assertTrue(found.getBoolean("result"))
        assertEquals("watch-42", found.getString("device_model_id"))
        // An address that was never paired gets result false.
        assertFalse(getModelId("AA:BB:CC:DD:EE:99").getBoolean("result"))

        assertTrue(SdkHelper.setDialogSwitchStatus("AA:BB:CC:DD:EE:01", true))
        assertTrue(SdkHelper.getDialogSwitchStatus("AA:BB:CC:DD:EE:01"))
        // Setting the switch for an unpaired address fails as well.
        assertFalse(SdkHelper.setDialogSwitchStatus("AA:BB:CC:DD:EE:99", true))
    }

    @Test
    fun initFailsWithoutTheIConnectApp() {
        assertFalse(SdkHelper.init(app, IConnectSdk.sdkConfig))
    }

    @Test
    fun dialogSwitchWithoutTheIConnectAppAnswersFalse() {
        // A fresh process: the SDK never initialised (no iConnect on the device).
        SdkHelper::class.java.getDeclaredField("sContext").apply { isAccessible = true }.set(null, null)
        val request = Bundle().apply { putString("mac", "AA:BB:CC:DD:EE:77"); putBoolean("status", true) }
        // The default of true means a missing result key would fail the assertion; only an
        // explicit false passes.
        assertFalse((SetDialogSwitchStatusUseCase().apply(request) as Bundle).getBoolean("result", true))
    }

    @Test
    fun sendCommonDataBeforeInitAnswersFalse() {
        SdkHelper::class.java.getDeclaredField("sContext").apply { isAccessible = true }.set(null, null)
        val data = byteArrayOf(1, 2)
        assertFalse(SdkHelper.sendCommonData("watch-42", data))
        // Both sendCommonData overloads are checked.
        assertFalse(SdkHelper.sendCommonData("watch-42", data, 10))
    }
}
