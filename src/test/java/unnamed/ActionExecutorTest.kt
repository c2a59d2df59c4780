/*
 * Drives ActionExecutor.execute with ActionEvent values and reads Robolectric shadows of the
 * Bluetooth adapter, package manager, notification, activity, audio and Wi-Fi services and the
 * settings provider back, to check each action type's effect, its boolean result or the exception
 * it throws. setUp starts a fresh Koin container from AppModule before each test and tearDown
 * stops it, so any action that resolves dependencies sees the Robolectric application. The last
 * test compares the permissions ActionExecutor.getPermissions reports for every registered action
 * with the permissions the merged manifest requests.
 */
package unnamed

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.bluetooth.BluetoothManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import com.google.gson.JsonObject
import com.hihonor.sceneservice.business.trigger.TriggerService
import com.hihonor.sceneservice.core.util.InnerService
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ActionExecutorTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so each use fetches the adapter anew from the Bluetooth
     * system service.
     */
    private val adapter get() = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    @Before
    fun setUp() {
        // Stops any container still running first, because Koin's startKoin fails while a global
        // container already exists.
        stopKoin()
        startKoin(AppModule(app))
        // Gives the application BLUETOOTH_CONNECT before any Bluetooth action runs.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun bluetoothActionsSwitchTheAdapter() {
        // Starts from a disabled adapter, so the next assertion shows that OpenBluetooth switched
        // it on rather than finding it on.
        adapter.disable()
        assertTrue(ActionExecutor.execute(ActionEvent("OpenBluetooth")))
        assertTrue(adapter.isEnabled)
        assertTrue(ActionExecutor.execute(ActionEvent("CloseBluetooth")))
        assertFalse(adapter.isEnabled)
    }

    @Test
    fun bluetoothConnectionNeedsBluetoothOnAndABondedDevice() {
        // Names the device to connect to; the shadow adapter has no device bonded under this name,
        // so once Bluetooth is on the action returns false instead of throwing.
        val params = JsonObject().apply { addProperty("bluetoothName", "Car kit") }
        adapter.disable()
        // With the adapter off the action throws instead of returning false.
        assertThrows(BluetoothNotTurnedOnException::class.java) {
            ActionExecutor.execute(ActionEvent("BluetoothConnection", params = params))
        }
        adapter.enable()
        assertFalse(ActionExecutor.execute(ActionEvent("BluetoothConnection", params = params)))
    }

    @Test
    fun appActionsLaunchTheAppAndTheLink() {
        val launcher = ComponentName("com.example.music", "com.example.music.Main")
        // Registers a MAIN/LAUNCHER activity so that the package OpenApp names has a launch intent
        // to resolve.
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val open = JsonObject().apply { addProperty("packageName", "com.example.music") }
        assertTrue(ActionExecutor.execute(ActionEvent("OpenApp", params = open)))
        // nextStartedActivity removes the oldest started intent from the shadow, so the later call
        // sees only the Deeplink intent.
        assertEquals(launcher, shadowOf(app).nextStartedActivity.component)
        val link = JsonObject().apply { addProperty("uri", "music://play/42") }
        assertTrue(ActionExecutor.execute(ActionEvent("Deeplink", params = link)))
        assertEquals("music://play/42", shadowOf(app).nextStartedActivity.dataString)
        // Without packageName, OpenApp throws IllegalArgumentException rather than returning
        // false.
        assertThrows(IllegalArgumentException::class.java) { ActionExecutor.execute(ActionEvent("OpenApp", params = JsonObject())) }
    }

    @Test
    fun deeplinkStartsTheActionItNames() {
        // When the params carry an action field, the started intent has that action as well as the
        // uri the previous test checks.
        val link = JsonObject().apply {
            addProperty("action", "com.example.music.PLAY")
            addProperty("uri", "music://play/42")
        }
        assertTrue(ActionExecutor.execute(ActionEvent("Deeplink", params = link)))
        assertEquals("com.example.music.PLAY", shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun localPushPostsTheMessageOnlyForTheTerminalExecutor() {
        val message = JsonObject().apply { addProperty("message", "Time to leave") }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The two calls differ only in the fifth argument: with "cloud" the action returns false
        // and posts nothing, with "terminal" it posts one notification.
        assertFalse(ActionExecutor.execute(ActionEvent("push", 1, message, "scene1", "cloud", "action1")))
        assertEquals(0, notifications.allNotifications.size)
        assertTrue(ActionExecutor.execute(ActionEvent("push", 1, message, "scene1", "terminal", "action1")))
        // single() also fails unless there is exactly one notification; "android.text" is the
        // extras key Notification.EXTRA_TEXT names, holding the content text.
        assertEquals("Time to leave", notifications.allNotifications.single().extras.getString("android.text"))
    }

    @Test
    fun rotationActionsLockTheRotationOnlyWithTheHonorFramework() {
        // Under Robolectric's default manufacturer the rotation action returns false.
        assertFalse(ActionExecutor.execute(ActionEvent("CloseAutomaticRotation")))
        // Build.MANUFACTURER is a static final field, so it is replaced by reflection and put back
        // in finally, which keeps later tests in the same JVM on the default value.
        val manufacturer = Build.MANUFACTURER
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "HONOR")
        try {
            assertTrue(ActionExecutor.execute(ActionEvent("CloseAutomaticRotation")))
            // ACCELEROMETER_ROTATION 0 means the rotation is locked; the 1 after
            // OpenAutomaticRotation means it follows the sensor again.
            assertEquals(0, Settings.System.getInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION))
            assertTrue(ActionExecutor.execute(ActionEvent("OpenAutomaticRotation")))
            assertEquals(1, Settings.System.getInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION))
        } finally {
            ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", manufacturer)
        }
    }

    @Test
    fun closeAppStopsInstalledAppsOnly() {
        val am = shadowOf(app.getSystemService(ActivityManager::class.java))
        val params = JsonObject().apply { addProperty("packageName", "com.example.music") }
        // Before the package is installed, CloseApp returns false.
        assertFalse(ActionExecutor.execute(ActionEvent("CloseApp", params = params)))
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.music" })
        assertTrue(ActionExecutor.execute(ActionEvent("CloseApp", params = params)))
        // The shadow activity manager records in backgroundPackage the last package passed to
        // killBackgroundProcesses.
        assertEquals("com.example.music", am.backgroundPackage)
        // ExitNavigation takes no params and acts on a fixed package, which must be installed, as
        // above, for the call to return true.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap" })
        assertTrue(ActionExecutor.execute(ActionEvent("ExitNavigation")))
        assertEquals("com.autonavi.minimap", am.backgroundPackage)
    }

    @Test
    fun volumeActionsSetSaveAndRestoreTheStreamVolume() {
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Volume params are percentages of this maximum: with a maximum of 15, value 50 gives
        // Math.round(7.5) = 8.
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val half = JsonObject().apply { addProperty("value", 50) }
        assertTrue(ActionExecutor.execute(ActionEvent("MediaVolume", params = half)))
        assertEquals(Math.round(max * 0.5).toInt(), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        val media = JsonObject().apply { addProperty("mediaType", "MediaVolume") }
        // saveVolume stores the current media volume, which recoverVolume puts back after the
        // change to 100 percent.
        assertTrue(ActionExecutor.execute(ActionEvent("saveVolume", params = media)))
        // 100 percent is the maximum; anything less stays below it.
        assertTrue(ActionExecutor.execute(ActionEvent("MediaVolume", params = JsonObject().apply { addProperty("value", 100) })))
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertTrue(ActionExecutor.execute(ActionEvent("recoverVolume", params = media)))
        assertEquals(Math.round(max * 0.5).toInt(), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun playRingtonePlaysTheCurrentRingtoneOfItsKind() {
        // With no alarm ringtone set, PlayAlarmRingtone returns false.
        assertFalse(ActionExecutor.execute(ActionEvent("PlayAlarmRingtone")))
        val alarm = Uri.parse("content://media/internal/audio/media/7")
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM, alarm)
        // Robolectric's media player prepares only data sources registered here; MediaInfo(1000,
        // 0) gives a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, alarm), ShadowMediaPlayer.MediaInfo(1000, 0))
        var player: ShadowMediaPlayer? = null
        // Captures the shadow of the player the action creates, so that its state and data source
        // can be checked.
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
        assertTrue(ActionExecutor.execute(ActionEvent("PlayAlarmRingtone")))
        assertEquals(ShadowMediaPlayer.State.STARTED, player!!.state)
        assertEquals(DataSource.toDataSource(app, alarm), player!!.dataSource)
    }

    @Test
    fun unknownActionTypeIsUnsupported() {
        // An action type that matches no case throws rather than returning false.
        assertThrows(UnsupportedOperationException::class.java) { ActionExecutor.execute(ActionEvent("NoSuchAction")) }
    }

    @Test
    fun wlanActionsSwitchWifi() {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Each call returns true, and the shadow Wi-Fi manager reflects each switch.
        assertTrue(ActionExecutor.execute(ActionEvent("OpenWLAN")))
        assertTrue(wifi.isWifiEnabled)
        assertTrue(ActionExecutor.execute(ActionEvent("CloseWLAN")))
        assertFalse(wifi.isWifiEnabled)
    }

    @Test
    fun settingsActionsWriteTheirSettings() {
        assertTrue(ActionExecutor.execute(ActionEvent("OpenLocation")))
        assertEquals(1, Settings.Secure.getInt(app.contentResolver, "location_mode"))
        // Sets manual mode first, so a 1 afterwards can only come from OpenBrightnessAuto.
        Settings.System.putInt(app.contentResolver, "screen_brightness_mode", 0)
        assertTrue(ActionExecutor.execute(ActionEvent("OpenBrightnessAuto")))
        assertEquals(1, Settings.System.getInt(app.contentResolver, "screen_brightness_mode"))
        assertTrue(ActionExecutor.execute(ActionEvent("OpenEyesProtectionMode")))
        assertEquals(1, Settings.System.getInt(app.contentResolver, "eyes_protection_mode"))
        assertTrue(ActionExecutor.execute(ActionEvent("OpenAirplaneAction")))
        assertEquals(1, Settings.Global.getInt(app.contentResolver, Settings.Global.AIRPLANE_MODE_ON))
        // Besides writing AIRPLANE_MODE_ON, the airplane action sends
        // ACTION_AIRPLANE_MODE_CHANGED, which is the last broadcast intent the shadow recorded.
        assertEquals(Intent.ACTION_AIRPLANE_MODE_CHANGED, shadowOf(app).broadcastIntents.last().action)
    }

    @Test
    fun ringerModeNeedsPolicyAccessAndNightModeAValidValue() {
        // Without notification policy access, the vibrate action throws CloudConfigException.
        assertThrows(CloudConfigException::class.java) { ActionExecutor.execute(ActionEvent("RingerModeVibrate")) }
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(true)
        // Sets zen_mode to 0, which is ZEN_MODE_OFF, before the ringer mode is changed.
        Settings.Global.putInt(app.contentResolver, "zen_mode", 0)
        assertTrue(ActionExecutor.execute(ActionEvent("RingerModeVibrate")))
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, (app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).ringerMode)
        val invalid = JsonObject().apply { addProperty("value", 7) }
        // Value 7 is rejected by nightModeSwitch with IllegalStateException.
        assertThrows(IllegalStateException::class.java) { ActionExecutor.execute(ActionEvent("nightModeSwitch", params = invalid)) }
    }

    @Test
    fun theManifestAsksForWhatTheActionsDeclareAndTypesItsForegroundServices() {
        // Reads the permissions that the merged manifest Robolectric loaded requests for the
        // application's own package.
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!.toSet()
        // Each entry of SceneRegistry.actions is cast to String and its declared permissions are
        // collected; a permission that is declared but not requested is left over in the set
        // difference below.
        val declared = SceneRegistry.actions.flatMap { ActionExecutor.getPermissions(it as String).asList() }.toSet()
        assertTrue(declared.contains(Manifest.permission.WRITE_SETTINGS))
        assertEquals(emptySet<String>(), declared - requested)
        // Both services must declare the special-use foreground service type in the manifest.
        for (service in listOf(InnerService::class.java, TriggerService::class.java)) {
            assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE,
                app.packageManager.getServiceInfo(ComponentName(app, service), 0).foregroundServiceType)
        }
    }
}
