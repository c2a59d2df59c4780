package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Asks the system for an internet network when the default one is not usable (the "unified
 * channel" SceneNetworkService requests before a cloud sync), waiting up to 3 s for one to come up.
 */
public final class NetworkApplier {
    private static final String TAG = "NetworkApplier";

    /** True when a network with internet access became available within the wait. */
    public boolean applyNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        CountDownLatch latch = new CountDownLatch(1);
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                latch.countDown();
            }
        };
        try {
            manager.requestNetwork(new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), callback);
            return latch.await(3L, TimeUnit.SECONDS);
        } catch (RuntimeException | InterruptedException e) {
            SceneLog.logWarn(TAG, "applyNetwork: " + e.getClass().getSimpleName());
            return false;
        } finally {
            try {
                manager.unregisterNetworkCallback(callback);
            } catch (RuntimeException ignored) {
                // never registered
            }
        }
    }
}
