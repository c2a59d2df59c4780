/*
 * Holds a PowerKitManager built from the given context and callback, and turns off state type 50
 * for a listener. Under the manager's lock, disableStateEvent removes 50 from that listener's type
 * list and drops the listener once its list is empty. It unregisters the shared sink transport
 * when no listeners remain. It then removes 50 from the manager's state types and returns the
 * service's support flag.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

public final class PowerKitManager3 {
    public static volatile PowerKitManager3 instance;

    public Context context;
    public PowerKitManager server = null;

    public PowerKitManager3(Context context, ServiceConnectionCallback callback) {
        this.context = context;
        server = new PowerKitManager(context, callback);
    }

    public final boolean disableStateEvent(AbnormalListener abnormalListener) throws RemoteException {
        // Holding server.lock makes the checks and removals below one step with respect to any
        // other code that locks the same object.
        synchronized (server.lock) {
            // With no bound service nothing is changed and the caller gets a RemoteException.
            if (server.service == null) {
                throw new RemoteException("PowerKit server is not found");
            }
            ArrayList<Integer> arrayList = server.sinkStateTypes.get(abnormalListener);
            if (arrayList != null) {
                arrayList.remove(Integer.valueOf(50));
                if (arrayList.size() == 0) {
                    server.sinkStateTypes.remove(abnormalListener);
                    server.sinks.remove(abnormalListener);
                    if (server.sinks.size() == 0) {
                        try {
                            // A failed unregister is only logged, so the local removals stand and
                            // the method goes on.
                            server.service.unregisterCallback(server.sinkTransport);
                        } catch (RemoteException unused) {
                            Log.e("PowerKitApi", "unregister sink transport fail.");
                        }
                    }
                }
            }
            // Runs whether or not the listener had a list, so 50 leaves the shared set even for an
            // unknown listener.
            server.stateTypes.remove(Integer.valueOf(50));
            Log.i("PowerKitApi", "Disable state event, stateType: 50");
            return server.service.isSupported();
        }
    }
}
