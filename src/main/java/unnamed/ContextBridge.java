/*
 * Declares push-token, device-cloud, app-id and named-flag operations.
 */
package unnamed;

import android.content.Context;

public interface ContextBridge {

    public static final class Forwarder {
        /**
         * Stands in for a call with defaulted arguments: the flag, mask and extra object are
         * ignored, and setFlag always receives false.
         */
        public static void setFlag$default(ContextBridge contextBridge, String str, boolean z, int i, Object obj) {
            contextBridge.setFlag(str, false);
        }
    }

    void deletePushToken(Context context);

    void setAppId(String str);

    void clearPushToken(Context context, boolean z);

    void removeFromDeviceCloud();

    String getPushToken(Context context);

    void setFlag(String str, boolean z);
}
