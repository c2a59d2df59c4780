/*
 * Client side of a binder interface for a remote speech-synthesis service. Stub.asInterface turns
 * an IBinder into a PersonTtsService, and Proxy2 marshals each call into a Parcel sent through
 * IBinder.transact. Every proxy call writes the same interface token first, then its arguments in
 * a fixed order, under its own transaction code, so the remote side must read fields in exactly
 * that order. Listener arguments travel as binder objects so the service can call back into this
 * process, and exceptions raised remotely come back in the reply and are rethrown here.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface PersonTtsService extends IInterface {
    void destroyEngine() throws RemoteException;

    void playWithBundle(Bundle bundle, ISynthesisListener iSynthesisListener) throws RemoteException;

    void setConfig(Map<String, String> map, ResultListener resultListener) throws RemoteException;

    void stopSynthesis(String str) throws RemoteException;

    void synthesize(String str, String str2, String str3, ISynthesisListener iSynthesisListener) throws RemoteException;

    void synthesizeWithBundle(Bundle bundle, ISynthesisListener iSynthesisListener) throws RemoteException;

    public static abstract class Stub extends Binder implements PersonTtsService {
        public static final int DEFAULT_RESULT = 0;

        /**
         * Returns null for a null binder; if the binder is local and its registered interface
         * already implements PersonTtsService, that object is used directly, otherwise a new
         * Proxy2 wraps the binder for cross-process calls.
         */
        public static PersonTtsService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.hihonor.aipluginengine.personaltts.service.IPersonTts");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof PersonTtsService)) {
                return new Proxy2(iBinder);
            }
            return (PersonTtsService) queryLocalInterface;
        }

        /**
         * Marshals every interface method into a transaction on the wrapped binder; the binder is
         * its only state, and asBinder hands it back.
         */
        public static final class Proxy2 implements PersonTtsService {
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // unnamed.PersonTtsService
            public final void synthesize(String str, String str2, String str3, ISynthesisListener iSynthesisListener) throws RemoteException {
                // Request and reply parcels come from the platform pool and are recycled in the
                // finally block, so they are released even when transact or readException throws;
                // neither may be touched afterwards.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The token must be written first so the receiver's interface check can match
                    // it against its descriptor.
                    obtain.writeInterfaceToken("com.hihonor.aipluginengine.personaltts.service.IPersonTts");
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    obtain.writeString(str3);
                    // The listener must be an ISynthesisListener.Stub or null; any other
                    // implementation fails this cast with ClassCastException before anything is
                    // sent.
                    obtain.writeStrongBinder((ISynthesisListener.Stub) iSynthesisListener);
                    // Code 2 selects synthesize on the remote side, which reads the three strings
                    // back in the order written.
                    if (!this.remote.transact(2, obtain, obtain2, 0)) {
                        int i = Stub.DEFAULT_RESULT;
                    }
                    // Rethrows any exception the service recorded in the reply; flags 0 makes the
                    // call synchronous, so this runs after the remote method has finished.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // unnamed.PersonTtsService
            public final void synthesizeWithBundle(Bundle bundle, ISynthesisListener iSynthesisListener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.aipluginengine.personaltts.service.IPersonTts");
                    // A leading 1 means a Bundle follows and 0 means null, telling the receiver
                    // whether to unparcel one; playWithBundle uses the same scheme.
                    if (bundle != null) {
                        obtain.writeInt(1);
                        bundle.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    obtain.writeStrongBinder((ISynthesisListener.Stub) iSynthesisListener);
                    // Code 5 identifies synthesizeWithBundle; playWithBundle sends an identical
                    // payload under code 6, so only the code tells them apart.
                    if (!this.remote.transact(5, obtain, obtain2, 0)) {
                        int i = Stub.DEFAULT_RESULT;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // unnamed.PersonTtsService
            public final void playWithBundle(Bundle bundle, ISynthesisListener iSynthesisListener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.aipluginengine.personaltts.service.IPersonTts");
                    if (bundle != null) {
                        obtain.writeInt(1);
                        bundle.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    obtain.writeStrongBinder((ISynthesisListener.Stub) iSynthesisListener);
                    if (!this.remote.transact(6, obtain, obtain2, 0)) {
                        int i = Stub.DEFAULT_RESULT;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // unnamed.PersonTtsService
            public final void destroyEngine() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.aipluginengine.personaltts.service.IPersonTts");
                    // destroyEngine sends just the interface token, under code 4.
                    if (!this.remote.transact(4, obtain, obtain2, 0)) {
                        int i = Stub.DEFAULT_RESULT;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // unnamed.PersonTtsService
            public final void setConfig(Map<String, String> map, ResultListener resultListener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.aipluginengine.personaltts.service.IPersonTts");
                    // Maps go out as a count followed by key/value string pairs, with -1 meaning
                    // null: {"speed"="5"} becomes 1, "speed", "5", and an empty map sends only 0.
                    // Pairs follow the map's own iteration order.
                    if (map == null) {
                        obtain.writeInt(-1);
                    } else {
                        obtain.writeInt(map.size());
                        map.forEach((key, value) -> {
                            obtain.writeString(key);
                            obtain.writeString(value);
                        });
                    }
                    // A null listener is written as a null binder; a non-null one must be a
                    // ResultListener.Stub or the cast fails.
                    obtain.writeStrongBinder(resultListener != null ? (ResultListener.Stub) resultListener : null);
                    // Code 1 identifies setConfig.
                    if (!this.remote.transact(1, obtain, obtain2, 0)) {
                        int i = Stub.DEFAULT_RESULT;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // unnamed.PersonTtsService
            public final void stopSynthesis(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.aipluginengine.personaltts.service.IPersonTts");
                    obtain.writeString(str);
                    // Code 3 identifies stopSynthesis, carrying only the string argument.
                    if (!this.remote.transact(3, obtain, obtain2, 0)) {
                        int i = Stub.DEFAULT_RESULT;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
