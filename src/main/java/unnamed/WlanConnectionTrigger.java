/*
 * Support checker for the WLAN connect and disconnect trigger, which depends on the base service
 * and requires the ConnectedWlan and DisconnectWlan actions.
 */
package unnamed;

import android.content.pm.PackageManager;
import java.util.Set;

public final class WlanConnectionTrigger extends AwarenessSupportChecker {
    @Override
    public final String getCheckerName() {
        return "ConnectDisConnectWlanTrigger";
    }

    @Override
    public final boolean isSupport() {
        // Requires the awareness package to be installed and granted fine location.
        return this.isAwarenessInstalled() && this.getApplication().getPackageManager().checkPermission("android.permission.ACCESS_FINE_LOCATION", "com.hihonor.awareness") == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public final boolean dependsOnBaseService() {
        return true;
    }

    @Override
    public final Set<String> getRequiredActions() {
        // Both action names are passed to NetworkUtils.asSet, and the resulting set is returned.
        return NetworkUtils.asSet(new String[]{"ConnectedWlan", "DisconnectWlan"});
    }

}
