// Stand-in for the older vendor framework's com.huawei.android.os.BuildEx (system API, not served
// by any registry): getUDID() reports the device UDID, which here is what the start command or a
// test set (empty until set).
package com.huawei.android.os;

public final class BuildEx {
    public static volatile String udid = "";

    public static String getUDID() {
        return udid;
    }
}
