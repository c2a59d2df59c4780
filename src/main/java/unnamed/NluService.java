package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * The interface for NLU AIDL service
 */
public interface NluService extends IInterface {
    /**
     * Query NLU information
     *
     * @param packageName the package name for request
     *
     * @param fullQuery the payload for NLU
     *
     * @param queryMetadata the meta data when sending the request query
     *
     * @param responses map written to the request parcel
     *
     * @return NLU information strings.
     *
     * @throws RemoteException if remote communication error happens
     */
    String queryNlu(String packageName, String fullQuery, String queryMetadata, Map responses) throws RemoteException;

    /**
     * The binder stub class for NLU AIDL service
     */
    public abstract class NluServiceStub extends Binder implements NluService {
        public static final int NO_FLAGS = 0;

        /**
         * Client-side proxy that forwards calls to the remote binder
         */
        public static final class NluServiceProxy implements NluService {
            public IBinder remote;

            public NluServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String queryNlu(String packageName, String fullQuery, String queryMetadata, Map responses)
                    throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    // The token must match the interface descriptor the remote side checks, or the
                    // call is rejected.
                    data.writeInterfaceToken("com.hihonor.aipluginengine.nlu.service.INLUService");
                    // Write order must match the remote read order: package, query, metadata, then
                    // map.
                    data.writeString(packageName);
                    data.writeString(fullQuery);
                    data.writeString(queryMetadata);
                    data.writeMap(responses);
                    // 16 identifies this method on the remote side. Flags of 0 make the call
                    // synchronous, so it blocks until the reply arrives.
                    boolean status = this.remote.transact(16, data, reply, NO_FLAGS);
                    if (!status) {
                        int flags = NO_FLAGS;
                    }

                    // Rethrows any exception the remote side wrote, before the result string is
                    // read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
