/*
 * Checks that the Wi-Fi switch trigger turns WIFI_STATE_CHANGED intents carried in fence states
 * into OpenWlan and CloseWlan events. It dispatches only when the state differs from the last one
 * seen. That last state lives in a static field, which is cleared before each test so earlier
 * tests cannot hide the first change.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import com.hihonor.awareness.client.serviceInterface.AwarenessFence
import com.hihonor.awareness.client.serviceInterface.FenceState
import com.hihonor.sceneservice.core.domain.entity.EventData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class WlanSwitchTriggerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    private val filter = EventFilter { event: EventData -> events.add(event.eventId) }

    @Before
    fun setUp() {
        stopKoin()
        startKoin(AppModule(app))
        WlanSwitchTrigger.lastWifiState = null
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Wraps the state in the intent the system broadcasts and feeds it under the trigger's own
     * fence key.
     */
    private fun fire(trigger: WlanSwitchTrigger, fence: AwarenessFence, wifiState: Int) {
        val state = Bundle().apply {
            putParcelable("intent", Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, wifiState))
        }
        trigger.addFence(trigger.getFenceKey(null), fence.withState(FenceState(state)), filter)
    }

    @Test
    fun wifiSwitchFiresOpenAndCloseOnlyOnChange() {
        (app.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = false
        val trigger = WlanSwitchTrigger()
        val fence = trigger.getFence(TriggerParam("OpenWlan", null, "key1"))
        fire(trigger, fence, WifiManager.WIFI_STATE_ENABLED)
        // The repeated ENABLED is not a change and dispatches nothing.
        fire(trigger, fence, WifiManager.WIFI_STATE_ENABLED)
        // CloseWlan is dispatched even though the fence was built for OpenWlan.
        fire(trigger, fence, WifiManager.WIFI_STATE_DISABLED)
        assertEquals(listOf("OpenWlan", "CloseWlan"), events)
    }

    @Test
    fun aFailedSwitchOnDoesNotCloseTheWlanAgain() {
        (app.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = false
        val trigger = WlanSwitchTrigger()
        val fence = trigger.getFence(TriggerParam("CloseWlan", null, "key1"))
        // ENABLING is not ENABLED, so the switch-on never completed. The DISABLED that follows
        // matches the state Wi-Fi started in, and neither fire dispatches an event.
        fire(trigger, fence, WifiManager.WIFI_STATE_ENABLING)
        fire(trigger, fence, WifiManager.WIFI_STATE_DISABLED)
        assertEquals(emptyList<String>(), events)
    }
}
