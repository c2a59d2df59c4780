/*
 * NetworkCallback that releases a CountDownLatch supplied by the caller when Wi-Fi capabilities
 * are reported, so a thread waiting on the latch can continue once Wi-Fi is up.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.concurrent.CountDownLatch;

public final class WlanConnectCallback extends ConnectivityManager.NetworkCallback {
    public final CountDownLatch latch;

    public WlanConnectCallback(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        // Both arguments are checked for null before they are logged or used.
        KotlinIntrinsics.checkParameterIsNotNull(network, "network");
        KotlinIntrinsics.checkParameterIsNotNull(networkCapabilities, "networkCapabilities");
        // This is logged on every capabilities change, including non-Wi-Fi ones that leave the
        // latch untouched.
        SceneLog.logInfo("ConnectDisconnectWlanCondition", "onCapabilitiesChanged: ");
        // Only Wi-Fi capabilities release the latch. Later Wi-Fi
        // changes count down again, which does nothing once the count is zero.
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            SceneLog.logInfo("ConnectDisconnectWlanCondition", "onCapabilitiesChanged: NetworkCapabilities.TRANSPORT_WIFI");
            this.latch.countDown();
        }
    }
}
