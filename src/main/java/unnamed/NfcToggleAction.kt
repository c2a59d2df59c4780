/*
 * Turns NFC on or off according to the event type. The work happens in canHandle, whose result is
 * the switcher's success flag; handle is empty, getName2 gives null and matches gives false.
 */
package unnamed

import android.content.Context
import android.nfc.NfcManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@EventPermissions(eventArray = ["OpenNFC", "CloseNFC"], type = ["OpenNFC", "CloseNFC"])
class NfcToggleAction : Handler2, KoinComponent {
    override fun handle(event: ActionEvent) {

    }

    override fun canHandle(event: ActionEvent): Boolean {
        val resolver: StringResolver by inject()
        // The NFC service is obtained from the injected resolver rather than directly from a
        // Context.
        val nfcAdapter =
            (resolver.resolve(Context.NFC_SERVICE) as NfcManager).defaultAdapter
        // An unknown type throws before the adapter is touched.
        val isEnable = when (event.type) {
            "OpenNFC" -> true
            "CloseNFC" -> false
            else -> throw IllegalArgumentException("type is not support")
        }
        val result = NfcSwitcher.setEnabled(nfcAdapter, isEnable)
        if (!result) {
            // A failed switch is reported as an analytics event, and the same false is returned to
            // the caller.
            HiAnalyticsUtils.submitEvent("034000500", "NFC_Switch_err", null)
        }
        return result
    }

    override fun getName2(event: ActionEvent): String? {
        return null
    }

    override fun matches(event: ActionEvent): Boolean {
        return false
    }
}
