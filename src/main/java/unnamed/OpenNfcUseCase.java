/*
 * Gets the NFC manager from the app context and asks NfcSwitcher to switch its default adapter on;
 * on a device without an NFC manager it passes null instead. The input bundle is not read.
 */
package unnamed;

import android.content.Context;
import android.nfc.NfcManager;
import android.os.Bundle;

/** open_NFC: turns NFC on; "result" tells whether it is on afterwards. */
public final class OpenNfcUseCase implements ThrowingFunction<Bundle, Bundle> {
    @Override
    public Bundle apply(Bundle bundle) {
        NfcManager nfcManager = (NfcManager) AppInfo.getContext().getSystemService(Context.NFC_SERVICE);
        boolean result = NfcSwitcher.setEnabled(nfcManager != null ? nfcManager.getDefaultAdapter() : null, true);
        SceneLog.logInfo("OpenNfcUseCase", "execute: result = " + result);
        Bundle reply = new Bundle();
        reply.putBoolean("result", result);
        return reply;
    }
}
