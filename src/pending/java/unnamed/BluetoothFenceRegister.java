package unnamed;

import android.app.Application;
import android.os.Bundle;

import com.hihonor.awareness.client.FenceBuilder$BlueToothConnectFence;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.sceneservice.core.earphonestate.BTDeviceInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Registers connect and disconnect awareness fences for each Bluetooth address in the bundle's
 * "bt_mac_list". It always returns a new empty Bundle.
 */
public final class BluetoothFenceRegister implements ThrowingFunction, KoinProvider {
	@Override
	public final Object apply(Object args) {
		Bundle bundle = (Bundle) args;
		Lazy application$delegate = LazyKt.createLazy(LazyThreadMode.SYNCHRONIZED, new ApplicationProvider(this));
		String[] addresses = bundle != null ? bundle.getStringArray("bt_mac_list") : null;

		EarphoneStateNotifier notifier = EarphoneStateNotifier.getInstance((Application) application$delegate.getValue());
		List list = addresses != null ? ArrayUtilsKt.toListOf(addresses) : null;
		Objects.requireNonNull(notifier);

		// A null bundle, a missing key or an empty array only logs. Nothing is stored or
		// registered.
		if (list != null && !list.isEmpty()) {
			// The feature flag and preference are set before any fence is registered.
			FeatureFlags.setEnabled(true, "earphone_state");
			PreferenceStore.INSTANCE.putBoolean("tag_bt_aware_fence", true);

			BTDeviceInfo info = new BTDeviceInfo();
			(info.macs = new HashSet<>()).addAll(list);
			Set<String> macs = info.macs;
			if (macs != null && !macs.isEmpty()) {
				// Merge the new addresses into the stored device list.
				synchronized (EarphoneStateNotifier.LOCK) {
					DeviceStore store = DeviceStore.INSTANCE;
					BTDeviceInfo saved = JsonUtils.fromJson(store.getString("bt_device", ""), BTDeviceInfo.class);
					Set<String> savedMacs;
					String json;
					if (saved != null && (savedMacs = saved.macs) != null && !savedMacs.isEmpty()) {
						saved.macs.addAll(macs);
						json = JsonUtils.toJson(saved);
					} else {
						json = JsonUtils.toJson(info);
					}
					store.putString("bt_device", json);
				}
			}

			// Every address gets two separate requests, each with its own callback: one for
			// connect and one for disconnect.
			for (String mac : (List<String>) list) {
				// The address is anonymized before logging.
				SceneLog.logDebug("BTAwarenessRegisterManager",
					(new StringBuilder()).append("register mac: ").append(KotlinIntrinsics.anonymize(mac)).toString());
				AwarenessFence fence = FenceBuilder$BlueToothConnectFence.connected(EarphoneStateNotifier.connectLabel(mac), null, mac, null);
				RequestFactory factory = RequestFactory.INSTANCE;
				AwarenessRequest request = factory.create(fence, "btStateChange", false);
				request.setCallback(new ConnectCallback(mac));
				AwarenessClient.getInstance(notifier.context).register(request);
				AwarenessRequest request1 = factory.create(
					FenceBuilder$BlueToothConnectFence.disconnected(EarphoneStateNotifier.disconnectLabel(mac), null, mac, null),
					"btStateChange", false);
				request1.setCallback(new DisconnectCallback(mac));
				AwarenessClient.getInstance(notifier.context).register(request1);
			}
		} else {
			SceneLog.logDebug("BTAwarenessRegisterManager", "register mac empty ");
		}

		return new Bundle();
	}

	@Override
	public final Koin getKoin() {
		return KoinProvider.GlobalKoinHolder.getGlobalKoin();
	}
}
