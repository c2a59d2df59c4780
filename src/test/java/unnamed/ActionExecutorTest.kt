package unnamed

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.provider.Settings
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActionExecutorTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val adapter get() = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    @Before
    fun setUp() {
        stopKoin()
        startKoin(AppModule(app))
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun bluetoothActionsSwitchTheAdapter() {
        adapter.disable()
        assertTrue(ActionExecutor.execute(ActionEvent("OpenBluetooth")))
        assertTrue(adapter.isEnabled)
        assertTrue(ActionExecutor.execute(ActionEvent("CloseBluetooth")))
        assertFalse(adapter.isEnabled)
    }

    @Test
    fun unknownActionTypeIsUnsupported() {
        assertThrows(UnsupportedOperationException::class.java) { ActionExecutor.execute(ActionEvent("NoSuchAction")) }
    }

    @Test
    fun wlanActionsSwitchWifi() {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        assertTrue(ActionExecutor.execute(ActionEvent("OpenWLAN")))
        assertTrue(wifi.isWifiEnabled)
        assertTrue(ActionExecutor.execute(ActionEvent("CloseWLAN")))
        assertFalse(wifi.isWifiEnabled)
    }

    @Test
    fun settingsActionsWriteTheirSettings() {
        assertTrue(ActionExecutor.execute(ActionEvent("OpenLocation")))
        assertEquals(1, Settings.Secure.getInt(app.contentResolver, "location_mode"))
        Settings.System.putInt(app.contentResolver, "screen_brightness_mode", 0)
        assertTrue(ActionExecutor.execute(ActionEvent("OpenBrightnessAuto")))
        assertEquals(1, Settings.System.getInt(app.contentResolver, "screen_brightness_mode"))
    }

    @Test
    fun ringerModeNeedsPolicyAccessAndNightModeAValidValue() {
        assertThrows(CloudConfigException::class.java) { ActionExecutor.execute(ActionEvent("RingerModeVibrate")) }
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(true)
        Settings.Global.putInt(app.contentResolver, "zen_mode", 0)
        assertTrue(ActionExecutor.execute(ActionEvent("RingerModeVibrate")))
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, (app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).ringerMode)
        val invalid = JsonObject().apply { addProperty("value", 7) }
        assertThrows(IllegalStateException::class.java) { ActionExecutor.execute(ActionEvent("nightModeSwitch", params = invalid)) }
    }
}
