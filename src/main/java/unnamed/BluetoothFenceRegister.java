/*
 * Registers Bluetooth connect and disconnect awareness fences for the MAC addresses passed in a
 * Bundle under "bt_mac_list". For a non-empty list, apply marks the process active for
 * "earphone_state" and sets the "tag_bt_aware_fence" flag. It then merges the addresses into the
 * stored "bt_device" JSON and dispatches two fence requests per address; for an empty or missing
 * list it only logs. Either way it returns an empty Bundle.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.ArraysKt;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.app.Application;
import android.os.Bundle;

import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.sceneservice.core.earphonestate.BTDeviceInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class BluetoothFenceRegister implements ThrowingFunction, KoinComponent {
	@Override
	public final Object apply(Object args) {
		Bundle bundle = (Bundle) args;
		Lazy application$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationLookup(this));
		String[] addresses = bundle != null ? bundle.getStringArray("bt_mac_list") : null;

		// The lazy delegate is read here at once, so the Application lookup runs on every call.
		EarphoneStateNotifier notifier = EarphoneStateNotifier.getInstance((Application) application$delegate.getValue());
		List list = addresses != null ? ArraysKt.toList(addresses) : null;
		// This check runs before the list is tested, so a null notifier fails even when the list
		// is empty.
		Objects.requireNonNull(notifier);

		// A null bundle, a missing key and an empty array all land in the else branch.
		if (list != null && !list.isEmpty()) {
			ProcessController.setProcessActive(true, "earphone_state");
			PreferenceStore.INSTANCE.putBoolean("tag_bt_aware_fence", true);

			BTDeviceInfo info = new BTDeviceInfo();
			(info.macs = new HashSet<>()).addAll(list);
			Set<String> macs = info.macs;
			if (macs != null && !macs.isEmpty()) {
				// Merge the new addresses into the stored device list.
				synchronized (EarphoneStateNotifier.mLock) {
					PreferenceStore store = PreferenceStore.INSTANCE;
					BTDeviceInfo saved = JsonExtensions.fromJsonString(store.getString("bt_device", ""), BTDeviceInfo.class);
					Set<String> savedMacs;
					String json;
					// Stored {A} with new {A, B} saves {A, B}; with nothing stored, or an empty
					// stored set, the new info is written as is.
					if (saved != null && (savedMacs = saved.macs) != null && !savedMacs.isEmpty()) {
						saved.macs.addAll(macs);
						json = JsonExtensions.toJsonString(saved);
					} else {
						json = JsonExtensions.toJsonString(info);
					}
					store.putString("bt_device", json);
				}
			}

			for (String mac : (List<String>) list) {
				SceneLog.logDebug("BTAwarenessRegisterManager",
					(new StringBuilder()).append("register mac: ").append(KotlinIntrinsics.maskValue(mac)).toString());
				// Both fences use the "btStateChange" action and are keyed per MAC by btConnectKey
				// and btDisconnectKey; their callbacks only log the result.
				AwarenessFence fence = FenceBuilder.BlueToothConnectFence.connected(EarphoneStateNotifier.btConnectKey(mac), null, mac, null);
				AwarenessClientProxy factory = AwarenessClientProxy.INSTANCE;
				AwarenessRequest request = factory.createRequest(fence, "btStateChange", false);
				request.f(event -> SceneLog.logInfo("BTAwarenessRegisterManager", "register connect fence result = " + event.a()));
				AwarenessClient.getInstance(notifier.mAppContext).dispatchRequest(request);
				AwarenessRequest request1 = factory.createRequest(
					FenceBuilder.BlueToothConnectFence.disconnected(EarphoneStateNotifier.btDisconnectKey(mac), null, mac, null),
					"btStateChange", false);
				request1.f(event -> SceneLog.logInfo("BTAwarenessRegisterManager", "register disconnect fence result = " + event.a()));
				AwarenessClient.getInstance(notifier.mAppContext).dispatchRequest(request1);
			}
		} else {
			SceneLog.logDebug("BTAwarenessRegisterManager", "register mac empty ");
		}

		return new Bundle();
	}

	@Override
	public final Koin getKoin() {
		return GlobalContext.INSTANCE.get();
	}
}
