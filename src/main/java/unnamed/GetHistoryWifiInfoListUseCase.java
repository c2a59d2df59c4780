package unnamed;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.hihonor.sceneservice.client.entity.HistoryWifiInfo;

import java.util.ArrayList;
import java.util.List;

/** Lists the Wi-Fi networks saved on the device (ssid and pre-shared key) under "historyWifiInfoList". */
public final class GetHistoryWifiInfoListUseCase implements ThrowingFunction<Bundle, Bundle> {
    @Override
    public Bundle apply(Bundle bundle) {
        ArrayList<HistoryWifiInfo> historyWifiInfoList = new ArrayList<>();
        WifiManager wifiManager = (WifiManager) AppInfo.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> networks = wifiManager != null ? WifiConfigReader.getPrivilegedNetworks(wifiManager) : null;
        if (networks != null) {
            for (WifiConfiguration network : networks) {
                HistoryWifiInfo info = new HistoryWifiInfo();
                info.setSsid(network.SSID);
                info.setPreSharedKey(network.preSharedKey);
                historyWifiInfoList.add(info);
            }
        }
        SceneLog.logInfo("GetHistoryWifiInfoListUseCase", "execute: size = " + historyWifiInfoList.size());
        Bundle result = new Bundle();
        result.putParcelableArrayList("historyWifiInfoList", historyWifiInfoList);
        return result;
    }
}
