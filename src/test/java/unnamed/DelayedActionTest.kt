package unnamed

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import com.hihonor.awareness.client.AwarenessService
import com.hihonor.sceneservice.app.ProcessState
import com.hihonor.sceneservice.core.domain.action.DelayActionData
import com.hihonor.sceneservice.core.domain.action.DelayTimeData
import com.hihonor.sceneservice.core.domain.entity.ActionInfo
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl
import com.hihonor.sceneservice.core.domain.entity.Scene
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A scene action delayed past 25 s is left to DelayActionManager (an InnerDelayAction time fence);
 * when that fence fires, InnerDelayActionTrigger runs the action.
 */
@RunWith(RobolectricTestRunner::class)
class DelayedActionTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val awareness = AwarenessService(app)
    private val adapter get() = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    @Before
    fun setUp() {
        if (GlobalContext.getOrNull() == null) {
            startKoin(AppModule(app))
        }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        AttestationHelper.deviceId = "device1"
        // The awareness service is installed and bound; the app is a system app, as on the device.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_SYSTEM
        shadowOf(app).grantPermissions("com.hihonor.awareness.permission.BASE")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.hihonor.awareness" })
        for (action in listOf("com.hihonor.awareness.connect", "com.hihonor.awarenessnosigned.connect")) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                Intent(action).setPackage("com.hihonor.awareness"),
                ComponentName("com.hihonor.awareness", AwarenessService::class.java.name), awareness)
        }
    }

    @After
    fun tearDown() {
        // The delayed run's log and upload jobs end here, not in the next test.
        ProcessState.endJobs()
    }

    @Test
    fun delayedActionRunsWhenItsFenceFires() {
        adapter.disable()
        val scene = Scene().apply {
            sceneId = "s-delay"
            groupId = "group-s-delay"
            enable = true
            executorId = "device1"
            triggerInfo = TriggerInfo().apply {
                eventList = listOf(TriggerInfo.EventInfo().apply { key = "k-delay"; eventId = "OpenWlan" })
            }
            actionInfo = ActionInfo().apply {
                actionList = listOf(ActionInfo.ActionItem().apply {
                    type = "OpenBluetooth"; id = "a-delay"; enable = true; delayMills = 60_000L
                })
            }
        }
        Thread {
            KoinJavaComponent.get<SceneRepository3>(SceneRepository3::class.java).saveAll(listOf(scene))
            ExecuteSceneUseCase().apply(
                ExecuteSceneUseCase.SceneExecuteParam(EventDataImpl("OpenWlan", "k-delay", null), listOf("s-delay")))
        }.apply {
            start()
            // The service connection and the fence answers come on the main looper.
            while (isAlive) {
                shadowOf(Looper.getMainLooper()).idle()
                join(20)
            }
        }
        assertFalse(adapter.isEnabled)
        // The delayed action waits on a time fence registered with the awareness service under its id.
        assertTrue("a-delay" in awareness.getFenceKeys())
        // The time fence the awareness service holds under the action id fires (as AwarenessReceiver hands it on).
        TriggerManager.instance.publishAwarenessFence2(awareness.getFence("a-delay"), "InnerDelayActionTrigger")
        val end = System.currentTimeMillis() + 10_000
        while (!adapter.isEnabled && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(adapter.isEnabled)
    }

    @Test
    fun clearedActionsDoNotComeBack() {
        DelayActionManager.delayActionList.add(DelayActionData("a-cleared", "OpenBluetooth", "", "OpenWlan",
            delayTimeData = DelayTimeData(60_000L, System.currentTimeMillis() + 60_000L)))
        DelayActionManager.INSTANCE.clearAll()
        assertNull(DelayActionManager.INSTANCE.find("a-cleared"))
    }

    @Test
    fun anExpiredHeadWithoutIdIsDropped() {
        // Overdue past the expire window, so it is only dropped, not run.
        DelayActionManager.delayActionList.add(DelayActionData(null, "OpenBluetooth", "", "OpenWlan",
            delayTimeData = DelayTimeData(60_000L, System.currentTimeMillis() - 3_600_000L)))
        assertFalse(DelayActionManager.INSTANCE.isEmpty())
        assertTrue(DelayActionManager.delayActionList.isEmpty())
    }
}
