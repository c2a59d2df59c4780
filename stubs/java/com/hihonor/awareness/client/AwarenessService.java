// Stand-in for the Honor Awareness system service (package com.hihonor.awareness) that the app binds
// to with "com.hihonor.awareness.connect": it keeps the fences registered through it and, when one
// fires (fire(), a broadcast a BroadcastReceivedFence listens for, or its Bluetooth device connecting), sends the fence back to the
// app as the service does: through the registered PendingIntent, or as a broadcast to the registered
// receiver component with data sceneservice://TYPE, the fence in the extra "awareness_fence". It refuses a
// GeoFence while its own package (com.hihonor.awareness) lacks the location permission.
package com.hihonor.awareness.client;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.awareness.client.serviceInterface.FenceState;
import com.hihonor.awareness.client.serviceInterface.IResultListener;
import com.hihonor.awareness.client.serviceInterface.WorkingEvent;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.IAwarenessService;

public class AwarenessService extends IAwarenessService.Stub {
    public static final int RESULT_SUCCESS = 10000;
    public static final int RESULT_NO_LOCATION_PERMISSION = -4;
    private static final String TAG = "AwarenessServiceStub";

    private final Context context;
    private final Map<String, Registration> fences = new LinkedHashMap<>();

    private static final class Registration {
        final AwarenessFence fence;
        final Bundle data;
        final String messageType;
        BroadcastReceiver receiver;

        Registration(AwarenessFence fence, Bundle data, String messageType) {
            this.fence = fence;
            this.data = data;
            this.messageType = messageType;
        }
    }

    public AwarenessService(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void sendRequest(AwarenessRequest request) throws RemoteException {
        String key = request.b();
        Bundle data = request.a();
        String type = request.c();
        Log.i(TAG, "sendRequest: type=" + type + ", key=" + key);
        int result;
        if ("unregister_fence".equals(type)) {
            result = unregister(key) ? RESULT_SUCCESS : -2;
        } else {
            AwarenessFence fence = data.getParcelable("context_awareness_fence");
            if (fence == null || key == null) {
                result = -3;
            } else if ("GeoFence".equals(fence.d()) && context.getPackageManager().checkPermission(
                    "android.permission.ACCESS_FINE_LOCATION", "com.hihonor.awareness") != PackageManager.PERMISSION_GRANTED) {
                // A geofence needs the service's own location permission.
                result = RESULT_NO_LOCATION_PERMISSION;
            } else {
                unregister(key);
                Registration registration = new Registration(fence, data, type);
                synchronized (fences) {
                    fences.put(key, registration);
                }
                listenForBroadcasts(key, registration);
                result = RESULT_SUCCESS;
            }
        }
        IResultListener listener = request.getListener();
        if (listener != null) {
            listener.onResult(new WorkingEvent(key, result));
        }
    }

    /** Keys of the fences registered now. */
    public java.util.Set<String> getFenceKeys() {
        synchronized (fences) {
            return new java.util.LinkedHashSet<>(fences.keySet());
        }
    }

    /** The registered fence under the key, or null. */
    public AwarenessFence getFence(String key) {
        synchronized (fences) {
            Registration registration = fences.get(key);
            return registration == null ? null : registration.fence;
        }
    }

    /**
     * Fires the fence registered under the key with the given state data. Returns false when no
     * such fence is registered or it could not be delivered.
     */
    public boolean fire(String key, Bundle state) {
        Registration registration;
        synchronized (fences) {
            registration = fences.get(key);
        }
        if (registration == null) {
            Log.w(TAG, "fire: no fence " + key);
            return false;
        }
        AwarenessFence fired = registration.fence.withState(new FenceState(state == null ? new Bundle() : state));
        Bundle parameters = registration.fence.b();
        String triggerType = parameters == null ? null : parameters.getString("scene_trigger_type");
        try {
            PendingIntent pendingIntent = registration.data.getParcelable("pending_operation");
            if (pendingIntent != null) {
                pendingIntent.send(context, 0, new Intent().putExtra("awareness_fence", fired));
                return true;
            }
            String component = registration.data.getString("broadcast_component");
            Intent intent = new Intent();
            if (component != null) {
                intent.setComponent(new ComponentName(context.getPackageName(), component));
            } else {
                String action = registration.data.getString("broadcast_action");
                if (action == null) {
                    return false;
                }
                intent.setAction(action).setPackage(context.getPackageName());
            }
            if (triggerType != null) {
                intent.setData(Uri.parse("sceneservice://" + triggerType));
            }
            intent.putExtra("awareness_fence", fired);
            context.sendBroadcast(intent);
            return true;
        } catch (PendingIntent.CanceledException e) {
            Log.w(TAG, "fire: " + e);
            return false;
        }
    }

    private boolean unregister(String key) {
        Registration registration;
        synchronized (fences) {
            registration = fences.remove(key);
        }
        if (registration != null && registration.receiver != null) {
            context.unregisterReceiver(registration.receiver);
        }
        return registration != null;
    }

    /**
     * A BroadcastReceivedFence fires when one of its actions is broadcast; the state carries "intent". A
     * BlueToothConnectFence fires when the Bluetooth device of its address or name connects (ACTION_ACL_CONNECTED).
     */
    private void listenForBroadcasts(final String key, Registration registration) {
        Bundle parameters = registration.fence.b();
        if ("BlueToothConnectFence".equals(registration.fence.d()) && parameters != null) {
            final String address = parameters.getString("address");
            final String name = parameters.getString("name");
            registration.receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    android.bluetooth.BluetoothDevice device = intent.getParcelableExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE);
                    if (device != null && (device.getAddress().equals(address) || name != null && name.equals(device.getName()))) {
                        Bundle state = new Bundle();
                        state.putParcelable("intent", intent);
                        fire(key, state);
                    }
                }
            };
            context.registerReceiver(registration.receiver,
                    new IntentFilter(android.bluetooth.BluetoothDevice.ACTION_ACL_CONNECTED), Context.RECEIVER_EXPORTED);
            return;
        }
        String[] actions = parameters == null ? null : parameters.getStringArray("actions");
        if (!"BroadcastReceivedFence".equals(registration.fence.d()) || actions == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        registration.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                Bundle state = new Bundle();
                state.putParcelable("intent", intent);
                fire(key, state);
            }
        };
        context.registerReceiver(registration.receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
