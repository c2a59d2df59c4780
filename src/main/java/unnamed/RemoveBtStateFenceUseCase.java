package unnamed;

import android.os.Bundle;

import com.hihonor.sceneservice.core.earphonestate.BTDeviceInfo;

import java.util.Arrays;

/**
 * Undoes register_bt_state_fence for each address in "bt_mac_list": the addresses leave the
 * stored device list and their connect and disconnect fences are unregistered. When no address is
 * left, the earphone-state preference is turned off. Returns an empty Bundle.
 */
public final class RemoveBtStateFenceUseCase implements ThrowingFunction<Bundle, Bundle> {
    @Override
    public Bundle apply(Bundle bundle) {
        String[] addresses = bundle != null ? bundle.getStringArray("bt_mac_list") : null;
        if (addresses == null || addresses.length == 0) {
            SceneLog.logDebug("BTAwarenessRegisterManager", "remove mac empty ");
            return new Bundle();
        }
        boolean noneLeft;
        synchronized (EarphoneStateNotifier.mLock) {
            PreferenceStore store = PreferenceStore.INSTANCE;
            BTDeviceInfo saved = JsonExtensions.fromJsonString(store.getString("bt_device", ""), BTDeviceInfo.class);
            if (saved != null && saved.macs != null) {
                saved.macs.removeAll(Arrays.asList(addresses));
                store.putString("bt_device", JsonExtensions.toJsonString(saved));
            }
            noneLeft = saved == null || saved.macs == null || saved.macs.isEmpty();
        }
        for (String mac : addresses) {
            SceneLog.logDebug("BTAwarenessRegisterManager", "remove mac: " + KotlinIntrinsics.maskValue(mac));
            AwarenessClientProxy.INSTANCE.unregisterFence(EarphoneStateNotifier.btConnectKey(mac), "btStateChange", false);
            AwarenessClientProxy.INSTANCE.unregisterFence(EarphoneStateNotifier.btDisconnectKey(mac), "btStateChange", false);
        }
        if (noneLeft) {
            PreferenceStore.putBoolean("tag_bt_aware_fence", false);
        }
        return new Bundle();
    }
}
