/*
 * Returns the device UDID from the Honor or the Huawei build API, chosen by the brand check. If
 * either call throws, it logs the throwable and returns an empty string.
 */
package unnamed;

import com.hihonor.android.os.Build;
import com.huawei.android.os.BuildEx;

public final class DeviceIdProvider {

    public static final String getUdid() {
        try {
            String udid;
            if (BrandChecker.isHonorDevice()) {
                udid = Build.getUDID();
            } else {
                udid = BuildEx.getUDID();
            }
            return udid;
        } catch (Throwable th) {
            CryptoProviderUtil.logError("getUDID: throwable = ", th, "BuildCompat");
            return "";
        }
    }
}
