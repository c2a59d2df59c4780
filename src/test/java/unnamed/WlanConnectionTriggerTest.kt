/*
 * Checks that the Wi-Fi connection trigger dispatches, through the filter, only the events of
 * saved scenes whose wlanName matches the network. Scenes are saved through the repository on a
 * worker thread, and the connected SSID is set on the shadow WifiManager. Fences carrying a
 * connected or disconnected state are then fed to addFence, each with a later trigger time than
 * the one before. The events list records eventId/key pairs in dispatch order.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.SystemClock
import com.google.gson.JsonObject
import com.hihonor.awareness.client.serviceInterface.AwarenessFence
import com.hihonor.awareness.client.serviceInterface.FenceState
import com.hihonor.sceneservice.core.domain.entity.EventData
import com.hihonor.sceneservice.core.domain.entity.Scene
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo

/**
 * The Wi-Fi connection trigger (ConnectDisConnectWlanTrigger) keeps the network it is on in the
 * RecordStore (WlanEventRepository) and dispatches the scenes' ConnectedWlan / DisconnectWlan
 * events whose wlanName is that network.
 */
@RunWith(RobolectricTestRunner::class)
class WlanConnectionTriggerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    /**
     * Each dispatched event is recorded as eventId/key, so both the order and the target scene can
     * be asserted.
     */
    private val filter = EventFilter { event: EventData -> events.add(event.eventId + "/" + event.key) }

    @Before
    fun setUp() {
        stopKoin()
        startKoin(AppModule(app))
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * One enabled scene with a single event keyed k-<id>, whose params name the network.
     */
    private fun scene(id: String, eventId: String, wlanName: String) = Scene().apply {
        sceneId = id
        enable = true
        triggerInfo = TriggerInfo().apply {
            eventList = listOf(TriggerInfo.EventInfo().apply {
                key = "k-$id"; this.eventId = eventId; params = JsonObject().apply { addProperty("wlanName", wlanName) }
            })
        }
    }

    private fun fire(trigger: WlanConnectionTrigger2, connected: Boolean, after: Long) {
        // trigger_time is elapsedRealtime plus the offset, so fences fired with 5000, 10000 and
        // 15000 ms are strictly later in that order.
        val fence = AwarenessFence("ConnectDisConnectWlanTrigger", "WifiFence",
            Bundle().apply { putLong("trigger_time", SystemClock.elapsedRealtime() + after) })
        trigger.addFence("ConnectDisConnectWlanTrigger",
            fence.withState(FenceState(Bundle().apply { putBoolean("isWifiConnected", connected) })), filter)
    }

    @Test
    fun connectAndDisconnectDispatchTheScenesOfThatNetwork() {
        // The save runs on a worker thread and is joined, since the repository's Room queries
        // refuse the main thread.
        Thread {
            KoinJavaComponent.get<SceneRepository3>(SceneRepository3::class.java).saveAll(listOf(
                scene("home", "ConnectedWlan", "Home"), scene("office", "ConnectedWlan", "Office"),
                scene("away", "DisconnectWlan", "Home")))
        }.apply { start(); join() }
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The device reports Home, so the office scene, which names another network, never fires.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Home") })
        val trigger = WlanConnectionTrigger2()
        // The fences are handled off the main thread, as AwarenessReceiver hands them on.
        Thread {
            // getFence is called for the home scene's key before any fence is fired.
            trigger.getFence(TriggerParam("ConnectedWlan", null, "k-home"))
            fire(trigger, true, 5_000)
            fire(trigger, false, 10_000)
        }.apply { start(); join() }
        // Connecting dispatches the home scene's ConnectedWlan and disconnecting dispatches the
        // away scene's DisconnectWlan; both scenes name Home.
        assertEquals(listOf("ConnectedWlan/k-home", "DisconnectWlan/k-away"), events)
    }

    @Test
    fun aConnectionWithAnUnknownSsidKeepsTheLastNetworkForItsDisconnectEvents() {
        Thread {
            KoinJavaComponent.get<SceneRepository3>(SceneRepository3::class.java).saveAll(listOf(
                scene("home", "ConnectedWlan", "Home"), scene("office", "ConnectedWlan", "Office"),
                scene("away", "DisconnectWlan", "Home")))
        }.apply { start(); join() }
        val wifi = shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        val trigger = WlanConnectionTrigger2()
        Thread {
            wifi.setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Home") })
            fire(trigger, true, 5_000)
            // the system hides the SSID for a while (it reads as "<unknown ssid>")
            wifi.setConnectionInfo(ShadowWifiInfo.newInstance())
            fire(trigger, true, 10_000)
            wifi.setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Office") })
            fire(trigger, true, 15_000)
        }.apply { start(); join() }
        // The unknown SSID adds no ConnectedWlan of its own, and Home's disconnect event is
        // recorded before the office connect, so Home was still held as the last network when the
        // switch came.
        assertEquals(listOf("ConnectedWlan/k-home", "DisconnectWlan/k-away", "ConnectedWlan/k-office"), events)
    }
}
