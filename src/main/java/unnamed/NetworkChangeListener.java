/*
 * Responds to connectivity changes by asking the host to fetch cloud config when a connection
 * appears and nothing has been loaded yet. The last seen state is remembered in host.autoRefresh.
 */
package unnamed;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudConfigParam;
import com.hihonor.magichome.cloudcontrolconfig.util.NetworkMonitoring;

import java.util.Objects;

/**
 * 网络变化监听回调接口
 */
public final class NetworkChangeListener implements NetworkMonitoring.NetworkListener {
    public final CloudConfigManager host;

    public NetworkChangeListener(CloudConfigManager host) {
        this.host = host;
    }

    public final void onNetworkChanged(boolean isConnected) {
        CloudConfigManager host = this.host;
        Objects.requireNonNull(host);
        MagicHomeLogger.debug("hn", "setNetworkListener isConnected：" + isConnected);
        // Nothing happens when disconnected, when the previous event already saw a connection, or
        // while the app is in the background. Otherwise a fetch starts only if neither operating
        // nor dev config is held.
        if (!isConnected || host.autoRefresh || CloudConfigParam.getInstance().isBackground()) {
        } else if (!host.requestState.isHasOperatingConfig() && !host.requestState.isHasDevConfig()) {
            host.fetchCloudConfig();
        } else if (host.requestState.isHasOperatingConfig()) {
            host.requestState.isHasDevConfig();
        }
        // The state is recorded after the checks, so false followed by true fetches once, and a
        // second true in a row does not fetch again.
        host.autoRefresh = isConnected;
    }
}
