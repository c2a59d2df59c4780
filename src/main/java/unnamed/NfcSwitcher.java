/*
 * Switches NFC to the requested state and answers whether it ended up there; a missing adapter, or
 * any failure in the reflective call, gives false.
 */
package unnamed;

import android.nfc.NfcAdapter;

/** Turns NFC on or off through the adapter's system-app calls (enable/disable). */
public final class NfcSwitcher {
    private NfcSwitcher() {
    }

    public static boolean setEnabled(NfcAdapter adapter, boolean enable) {
        if (adapter == null) {
            SceneLog.logWarn("NfcSwitcher", "setEnabled: no NFC adapter");
            return false;
        }
        // Already being in the wanted state counts as success, and no call is made.
        if (adapter.isEnabled() == enable) {
            return true;
        }
        try {
            // Only a Boolean TRUE result counts; a null or any other return gives false.
            return Boolean.TRUE.equals(NfcAdapter.class.getMethod(enable ? "enable" : "disable").invoke(adapter));
        } catch (Throwable throwable) {
            SceneLog.logErrorWithThrowable("NfcSwitcher", "setEnabled: " + enable, throwable);
            return false;
        }
    }
}
