package unnamed;

import com.hihonor.android.os.Build;

/**
 * The MagicOS SDK level of the device, sent to the cloud as x-MagicOs-version.
 */
public final class MagicOsUtils {
    private MagicOsUtils() {
    }

    public static int getVersion() {
        return Build.VERSION.MAGIC_SDK_INT;
    }
}
