/*
 * Runs scenes through ExecuteSceneUseCase after saving each one into the Koin-provided
 * SceneRepository3, using Bluetooth as the visible effect. The adapter is disabled first, and the
 * OpenBluetooth action turns it on only when the scene passes its checks. scene builds a scene
 * with an OpenWlan trigger keyed k-id, a weekly time condition on the given weekday and one
 * enabled action, a-id. run performs the save and execution on a separate thread. Tests cover the
 * weekday condition, the executor id against the device id set in setUp, and SceneEventStore
 * lookups after a resubscription drops an event.
 */
package unnamed

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import com.google.gson.JsonObject
import com.hihonor.sceneservice.core.domain.entity.ActionInfo
import com.hihonor.sceneservice.core.domain.entity.ConditionInfo
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl
import com.hihonor.sceneservice.core.domain.entity.Scene
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import com.hihonor.sceneservice.app.ProcessState
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A scene with a Wi-Fi switch trigger, a time condition and a Bluetooth action runs through the
 * execution path (ExecuteSceneUseCase as SceneManager starts it): offline, since the action is
 * local, the action runs on the device and the result is kept in the offline log.
 */
@RunWith(RobolectricTestRunner::class)
class SceneExecutionTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, not a stored value, so each read asks the BluetoothManager for the adapter again.
     */
    private val adapter get() = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    @Before
    fun setUp() {
        // Koin is started only if no context exists yet; otherwise the running one is reused.
        if (GlobalContext.getOrNull() == null) {
            startKoin(AppModule(app))
        }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // Matches the executorId that scene() sets, so scenes built by it count as meant for this
        // device; the executor test relies on this.
        AttestationHelper.deviceId = "device1"
    }

    @After
    fun tearDown() {
        // the jobs the run started end, and its database is closed: the next test's app has its own
        ProcessState.end(app)
    }

    /**
     * weekday uses Calendar.DAY_OF_WEEK numbering, 1 to 7, and is written into daysOfWeek as a
     * string.
     */
    private fun scene(id: String, weekday: Int) = Scene().apply {
        sceneId = id
        groupId = "group-$id"
        enable = true
        executorId = "device1"
        triggerInfo = TriggerInfo().apply {
            eventList = listOf(TriggerInfo.EventInfo().apply { key = "k-$id"; eventId = "OpenWlan" })
            globalConditionList = listOf(ConditionInfo().apply {
                type = "time"
                param = JsonObject().apply {
                    addProperty("repeat", "weekly"); addProperty("effectiveState", "all"); addProperty("daysOfWeek", "$weekday")
                }
            })
        }
        actionInfo = ActionInfo().apply {
            actionList = listOf(ActionInfo.ActionItem().apply { type = "OpenBluetooth"; this.id = "a-$id"; enable = true })
        }
    }

    /**
     * Saving and execution run on a new thread that is joined before returning. result is written
     * on that thread and read only after join, which makes the write visible here.
     */
    private fun run(scene: Scene): Boolean {
        val repository = KoinJavaComponent.get<SceneRepository3>(SceneRepository3::class.java)
        var result = false
        Thread {
            repository.saveAll(listOf(scene))
            result = ExecuteSceneUseCase().apply(
                ExecuteSceneUseCase.SceneExecuteParam(EventDataImpl("OpenWlan", "k-${scene.sceneId}", null), listOf(scene.sceneId!!)))
        }.apply { start(); join() }
        return result
    }

    @Test
    fun sceneRunsItsActionWhenTheConditionHolds() {
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        adapter.disable()
        // A condition that fails (another weekday) stops the scene.
        run(scene("s-other-day", today % 7 + 1))
        assertFalse(adapter.isEnabled)
        // The same scene for today passes the condition, so apply returns true and the action
        // turns Bluetooth on.
        assertTrue(run(scene("s-today", today)))
        assertTrue(adapter.isEnabled)
        var logs = emptyList<OfflineLogEntry>()
        // The offline log is also read on a separate thread, which is joined before the entries
        // are used.
        Thread { logs = KoinJavaComponent.get<TtsCacheStore>(TtsCacheStore::class.java).queryAll() }.apply { start(); join() }
        // single fails if the run logged no entry or several entries for this scene.
        val log = logs.single { it.sceneId == "s-today" }
        assertEquals("success", log.actions.single().status)
        assertEquals("a-s-today", log.actions.single().actionId)
        // The scene stopped by its condition leaves no log entry.
        assertTrue(logs.none { it.sceneId == "s-other-day" })
    }

    @Test
    fun aSceneRunsOnlyOnTheDeviceItIsMeantFor() {
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        adapter.disable()
        // device2 differs from the device id set in setUp, so the action does not run and
        // Bluetooth stays off.
        run(scene("s-elsewhere", today).apply { executorId = "device2" })
        assertFalse(adapter.isEnabled)
        // no executor named: any device runs it
        run(scene("s-anywhere", today).apply { executorId = "" })
        // Only the second run can have turned Bluetooth on.
        assertTrue(adapter.isEnabled)
    }

    /** A scene subscribed again without one of its events is no longer found for that event. */
    @Test
    fun aResubscribedSceneIsNoLongerFoundForTheEventItDropped() {
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val kept = scene("s-resubscribed", today)
        // old stands for the earlier subscription: the kept event plus a CloseWlan event under
        // k-dropped.
        val old = scene("s-resubscribed", today).apply {
            triggerInfo!!.eventList = kept.triggerInfo!!.eventList + TriggerInfo.EventInfo().apply { key = "k-dropped"; eventId = "CloseWlan" }
        }
        val store = SceneManager.INSTANCE.relationCache
        var found = emptySet<String>()
        Thread {
            // The store is given both entries for the scene, as the old subscription would have
            // left them.
            store.addEntry(SceneEventStore.EventEntry("OpenWlan", "k-s-resubscribed", "s-resubscribed"))
            store.addEntry(SceneEventStore.EventEntry("CloseWlan", "k-dropped", "s-resubscribed"))
            // The new scene is passed with the previous one, so the events that kept no longer has
            // can be told apart.
            SceneManager.INSTANCE.subscribeSafe(kept, old, false)
            found = store.findSceneIds(EventDataImpl("CloseWlan", "k-dropped", null))
        }.apply { start(); join() }
        // The dropped event now finds no scene ids at all.
        assertEquals(emptySet<String>(), found)
    }
}
