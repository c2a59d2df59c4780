/*
 * Receives the Bluetooth A2DP profile proxy and wakes a waiting thread. A BluetoothA2dp proxy is
 * stored in profileHolder, and any other profile is only logged. Both callbacks count down latch,
 * so a waiter wakes on connection, on a wrong profile or on disconnection.
 */
package unnamed;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;

import java.util.concurrent.CountDownLatch;

public final class A2dpServiceListener implements BluetoothProfile.ServiceListener {

    public final ValueHolder3<BluetoothA2dp> profileHolder;
    public final CountDownLatch latch;

    public A2dpServiceListener(ValueHolder3<BluetoothA2dp> profileHolder, CountDownLatch latch) {
        this.profileHolder = profileHolder;
        this.latch = latch;
    }


    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        if (proxy instanceof BluetoothA2dp) {
            SceneLog.logDebug("BluetoothConnectionAction", "onServiceConnected: bt A2DP profile");
            profileHolder.value = (BluetoothA2dp) proxy;
        } else {
            String text = "onServiceConnected: is illegal profile#" + profile;
            SceneLog.logDebug("BluetoothConnectionAction", text);
        }
        // Counted down on both branches, so the latch alone does not mean success; a waiter has to
        // check profileHolder.
        latch.countDown();
    }

    @Override
    public void onServiceDisconnected(int profile) {
        String text = "onServiceDisconnected: disconnect profile#" + profile;
        SceneLog.logDebug("BluetoothConnectionAction", text);
        latch.countDown();
    }
}
