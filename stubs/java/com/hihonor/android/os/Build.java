// Stand-in for the Honor framework's com.hihonor.android.os.Build (vendor system API, not served
// by any registry): getUDID() reports the device UDID, which here is what the start command or a
// test set (empty until set).
package com.hihonor.android.os;

public final class Build {
    public static volatile String udid = "";

    public static String getUDID() {
        return udid;
    }

    /**
     * The MagicOS SDK level of the device (40 = MagicOS 9); what the start command or a test set.
     */
    public static final class VERSION {
        public static volatile int MAGIC_SDK_INT = 40;
    }
}
