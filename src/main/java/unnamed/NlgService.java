/*
 * Binder interface for text-generation calls. generate sends JSON data inline and generateFromFile
 * passes a file descriptor; each also carries options, headers and an optional callback binder,
 * and returns a string. Stub.Proxy is the calling side. It writes the interface token and then the
 * arguments into a Parcel in a fixed order, makes a blocking transact with the method's code,
 * rethrows any remote exception and reads the string reply.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.util.Map;

public interface NlgService extends IInterface {
    String generate(String format, String dataAsJson, String options, Map headers, NlgCallback callback) throws RemoteException;
    String generateFromFile(String format, ParcelFileDescriptor file, String options, Map headers, NlgCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements NlgService {
        public static final int NO_FLAGS;

        static {
            NO_FLAGS = 0;
        }

        public static final class Proxy implements NlgService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final String generate(String format, String dataAsJson, String options, Map headers, NlgCallback callback) throws RemoteException {
                Parcel s = Parcel.obtain();
                Parcel r = Parcel.obtain();
                String result;

                try {
                    // The token and the order of the writes must match what the receiving side
                    // reads, otherwise the arguments there are misread.
                    s.writeInterfaceToken("com.hihonor.voicekit.nlg.service.INLGService");
                    s.writeString(format);
                    s.writeString(dataAsJson);
                    s.writeString(options);
                    s.writeMap(headers);
                    // A non-null callback must be an NlgCallback.Stub, or this cast throws
                    // ClassCastException; null sends no binder.
                    s.writeStrongBinder(callback != null ? (NlgCallback.Stub) callback : null);

                    // Flags 0 make this a two-way call that blocks until the reply parcel is
                    // filled.
                    remote.transact(1, s, r, 0);
                    // Rethrows an exception that the remote side wrote into the reply, before any
                    // result is read.
                    r.readException();
                    result = r.readString();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    r.recycle();
                    s.recycle();
                }
                return result;
            }

            @Override
            public final String generateFromFile(String format, ParcelFileDescriptor file, String options, Map headers, NlgCallback callback) throws RemoteException {
                Parcel s = Parcel.obtain();
                Parcel r = Parcel.obtain();
                String result;

                try {
                    s.writeInterfaceToken("com.hihonor.voicekit.nlg.service.INLGService");
                    s.writeString(format);
                    if (file != null) {
                        // The 1/0 marker tells the reader whether a descriptor follows; a null
                        // file sends only the 0.
                        s.writeInt(1);
                        file.writeToParcel(s, 0);
                    } else {
                        s.writeInt(0);
                    }
                    s.writeString(options);
                    s.writeMap(headers);
                    s.writeStrongBinder(callback != null ? (NlgCallback.Stub) callback : null);

                    // Uses transaction code 4 instead of 1, so the receiver dispatches it to a
                    // different method than generate.
                    remote.transact(4, s, r, 0);
                    r.readException();
                    result = r.readString();
                } finally {
                    r.recycle();
                    s.recycle();
                }
                return result;
            }
        }

    }
}
