/*
 * Binds the PowerKit adapter service as soon as it is constructed and keeps the bound API in
 * service. On connect the binder is wrapped in an IPowerKitApi proxy, and on disconnect service is
 * cleared. Both updates happen under lock, and the caller's callback runs afterwards.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * PowerKit client: binds the PowerKit adapter service (IPowerKitApi) and keeps the listener
 * bookkeeping that PowerKitManager2/3 and the state sink change under {@link #lock}.
 */
public final class PowerKitManager {
    public final Object lock = new Object();
    /**
     * Null before the first connect and after each disconnect; the connection only writes it under
     * lock.
     */
    public IPowerKitApi service;
    public final ArrayList<AbnormalListener> sinks = new ArrayList<>();
    public final HashMap<AbnormalListener, ArrayList<Integer>> sinkStateTypes = new HashMap<>();
    public final ArrayList<Integer> stateTypes = new ArrayList<>();
    /**
     * One sink binder per manager, holding a reference back to it.
     */
    public final PowerKitStateSink sinkTransport = new PowerKitStateSink(this);

    public PowerKitManager(Context context, ServiceConnectionCallback callback) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                synchronized (lock) {
                    service = new IPowerKitApi.Stub.Proxy(binder);
                }
                // Called after the lock is released, so the callback can itself take lock without
                // deadlocking.
                callback.onServiceConnected();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                synchronized (lock) {
                    service = null;
                }
                callback.onServiceDisconnected();
            }
        };
        Intent intent = new Intent("com.hihonor.android.powerkit.adapter.IPowerKitApi").setPackage("com.hihonor.android.powerkit");
        // A refused bind is only logged: service stays null and no connection callback follows.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            Log.e("PowerKitApi", "bind PowerKit service fail.");
        }
    }

    /** The binder the service calls back on; it reaches the listeners through its manager. */
    public static final class PowerKitStateSink extends IStateSink.Stub {
        public final PowerKitManager manager;

        public PowerKitStateSink(PowerKitManager manager) {
            this.manager = manager;
        }
    }
}
