// Stand-in for the Honor Awareness service's binder interface (IAwarenessService): the client sends
// its requests through it. Only the in-process (local) binder is supported.
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;

public interface IAwarenessService extends IInterface {
    void sendRequest(AwarenessRequest request) throws RemoteException;

    abstract class Stub extends Binder implements IAwarenessService {
        public static IAwarenessService fromSafeBinder(IBinder binder) {
            return binder instanceof IAwarenessService ? (IAwarenessService) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
