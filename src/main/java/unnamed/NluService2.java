/*
 * Client side of a binder interface with two calls: a text query that returns a string, and a
 * contact call that passes and receives an optional file descriptor. NluServiceProxy wraps a
 * remote IBinder. Each method writes the interface token and its arguments into a pooled Parcel,
 * sends them with a transaction code (1 for the query, 3 for the contact call), rethrows any
 * remote exception found in the reply, then reads the result. Both parcels are recycled in finally
 * blocks, so they return to the pool even when the call throws.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.util.Map;

public interface NluService2 extends IInterface {
    ParcelFileDescriptor participleContact(ParcelFileDescriptor descriptor, String text, Map params) throws RemoteException;

    String nluQuery(String first, String second, String third, Map params) throws RemoteException;

    abstract class NluServiceStub extends Binder implements NluService2 {
        public static final int TRANSACT_FALLBACK = 0;

        public static final class NluServiceProxy implements NluService2 {

            /**
             * Binder of the remote service; every proxy call transacts on it, and asBinder hands
             * it back.
             */
            public IBinder remote;

            public NluServiceProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final String nluQuery(String first, String second, String third, Map params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Arguments follow the token in a fixed order, and the receiving side has to
                    // read them back in that same order.
                    data.writeInterfaceToken("com.hihonor.voicekit.nlu.service.INLUService");
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    data.writeMap(params);
                    // Flag 0 makes this a blocking two-way call; a false return is not treated as
                    // an error, and the reply is still read.
                    if (!this.remote.transact(1, data, reply, 0)) {
                        // only touches the stub class when the call was not handled
                        int fallback = NluServiceStub.TRANSACT_FALLBACK;
                    }
                    // Rethrows an exception that the remote side wrote into the reply; this has to
                    // happen before the result is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final ParcelFileDescriptor participleContact(ParcelFileDescriptor descriptor, String text, Map params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.voicekit.nlu.service.INLUService");
                    // A fixed string goes in front of the descriptor, so this request layout
                    // differs from the query's.
                    data.writeString("PARTICIPLE_CONTACT");
                    ParcelFileDescriptor result = null;
                    // A leading int of 1 or 0 tells the reader whether a ParcelFileDescriptor
                    // follows, so a null descriptor is sent as just 0.
                    if (descriptor != null) {
                        data.writeInt(1);
                        descriptor.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(text);
                    data.writeMap(params);
                    if (!this.remote.transact(3, data, reply, 0)) {
                        // only touches the stub class when the call was not handled
                        int fallback = NluServiceStub.TRANSACT_FALLBACK;
                    }
                    reply.readException();
                    // Mirrors the request layout: a nonzero int means a descriptor follows;
                    // otherwise the method returns null.
                    if (reply.readInt() != 0) {
                        result = ParcelFileDescriptor.CREATOR.createFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
