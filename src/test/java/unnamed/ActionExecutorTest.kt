package unnamed

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import org.junit.After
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
}
