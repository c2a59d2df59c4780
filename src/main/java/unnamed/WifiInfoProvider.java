package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads the connected Wi-Fi network (WlanConnectionTrigger2, WifiInfoActivity).
 */
public final class WifiInfoProvider {
    private final Context context;

    public WifiInfoProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WifiInfoProvider create() {
        return new WifiInfoProvider(AppInfo.getContext());
    }

    /**
     * The SSID in quotes, "<unknown ssid>" when the system hides it from the caller, null without
     * a Wi-Fi service or connection info.
     */
    @SuppressWarnings("deprecation")
    public String getSsid() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        return info != null ? info.getSSID() : null;
    }
}
