/*
 * Awareness capability check for NFC. It names itself NFCType, claims the CloseNFC and OpenNFC
 * actions, and reports support when the application's package manager lists the
 * android.hardware.nfc system feature, logging the result.
 */
package unnamed;

import android.content.Context;

import java.util.Set;

public final class NfcDeviceCapability extends AwarenessSupportChecker {
    @Override
    public final Set<String> getRequiredActions() {
        return NetworkUtils.asSet(new String[]{"CloseNFC", "OpenNFC"});
    }

    @Override
    public final String getCheckerName() {
        return "NFCType";
    }

    @Override
    public final boolean isSupport() {
        Context context = getApplication();
        boolean hasSystemFeature = context.getPackageManager().hasSystemFeature("android.hardware.nfc");
        MiscUtils.logDebug("hasNFC: ", hasSystemFeature, "PackageUtil");
        return hasSystemFeature;
    }
}
