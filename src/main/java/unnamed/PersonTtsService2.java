/*
 * Client side of a Binder interface for a personal text-to-speech service. asInterface turns an
 * IBinder into a PersonTtsService2: it uses a local object in the same process when one is
 * registered under the interface descriptor, and otherwise wraps the binder in Proxy2. Each Proxy2
 * method writes the descriptor token and its arguments into a fresh Parcel and sends a blocking
 * transaction under its own code (1 setOptions, 2 synthesizeText, 3 stopSynthesis, 4
 * destroyEngine, 5 startSynthesis, 6 updateConfig). It then rethrows any exception the service
 * wrote into the reply and recycles both parcels. The service must read the arguments in the same
 * order they are written here.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface PersonTtsService2 extends IInterface {

    public static abstract class Stub extends Binder implements PersonTtsService2 {
        public static final int DEFAULT_CODE = 0;

        public Stub() {
        }

        /**
         * Returns null for a null binder. The instanceof check is needed because
         * queryLocalInterface may return an object registered under this descriptor that does not
         * implement the interface; such a binder is wrapped in a proxy instead.
         */
        public static PersonTtsService2 asInterface(IBinder iBinder) {
            IInterface iInterface;
            PersonTtsService2 stub;
            if (iBinder == null) {
                return null;
            }
            iInterface = iBinder.queryLocalInterface("com.hihonor.voicekit.personaltts.service.IPersonTts");
            if (iInterface != null && (iInterface instanceof PersonTtsService2)) {
                return (PersonTtsService2) iInterface;
            }
            // A remote binder gets a new proxy on every call, because no proxy is cached.
            stub = new Proxy2(iBinder);
            return stub;
        }


        /**
         * Holds the binder it was built with. Every call uses transact with flags 0, so the caller
         * waits for the service's reply.
         */
        public static final class Proxy2 implements unnamed.PersonTtsService2 {
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public final void startSynthesis(Bundle bundle, SynthesisListener synthesisListener) throws RemoteException {
                // obtain carries the request and obtain2 receives the reply. Both come from the
                // Parcel pool and are returned to it in the finally block, even when transact or
                // readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The token lets the receiving side check with enforceInterface that the call
                    // is meant for this descriptor.
                    obtain.writeInterfaceToken("com.hihonor.voicekit.personaltts.service.IPersonTts");
                    // A leading 1 or 0 tells the service whether a Bundle follows, so a null
                    // bundle is sent as a bare 0 with no body.
                    if (bundle != null) {
                        obtain.writeInt(1);
                        bundle.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // The cast requires the listener to be a SynthesisListenerStub. Any other
                    // implementation fails with ClassCastException before anything is sent, while
                    // a null listener passes the cast and is written as a null binder.
                    obtain.writeStrongBinder((SynthesisListener.SynthesisListenerStub)synthesisListener);
                    if (!remote.transact(5, obtain, obtain2, 0)) {
                        int defaultCode = Stub.DEFAULT_CODE;
                    }
                    // Rethrows on this thread any exception the service reported in the reply.
                    // Nothing else is read, because the method returns void.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void destroyEngine() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.personaltts.service.IPersonTts");
                    // No arguments follow the token.
                    if (!remote.transact(4, obtain, obtain2, 0)) {
                        int defaultCode = Stub.DEFAULT_CODE;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void updateConfig(Bundle bundle, SynthesisListener synthesisListener) throws RemoteException {
                // Writes the same parcel layout as startSynthesis, but sends it under transaction
                // code 6.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.personaltts.service.IPersonTts");
                    if (bundle != null) {
                        obtain.writeInt(1);
                        bundle.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    obtain.writeStrongBinder((SynthesisListener.SynthesisListenerStub)synthesisListener);
                    if (!remote.transact(6, obtain, obtain2, 0)) {
                        int defaultCode = Stub.DEFAULT_CODE;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void setOptions(Map<String, String> map, PersonalTtsResultListener personalTtsResultListener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.personaltts.service.IPersonTts");
                    // A map is written as its size, followed by alternating key and value strings
                    // in the map's own iteration order. A size of -1 marks a null map, which keeps
                    // it distinct from an empty map (size 0). For example, {"a":"1"} is written as
                    // 1, "a", "1".
                    if (map == null) {
                        obtain.writeInt(-1);
                    } else {
                        obtain.writeInt(map.size());
                        map.forEach((key, value) -> {
                            obtain.writeString(key);
                            obtain.writeString(value);
                        });
                    }
                    // Unlike the synthesis listeners, a null result listener skips the cast. A
                    // non-null one must be a PersonalTtsResultListener.Stub.
                    IBinder obj = null;
                    if (personalTtsResultListener != null) {
                        obj = (PersonalTtsResultListener.Stub)personalTtsResultListener;
                    }
                    obtain.writeStrongBinder(obj);
                    if (!remote.transact(1, obtain, obtain2, 0)) {
                        int defaultCode = Stub.DEFAULT_CODE;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void stopSynthesis(String appId) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.personaltts.service.IPersonTts");
                    // The appId is the only argument after the token.
                    obtain.writeString(appId);
                    if (!remote.transact(3, obtain, obtain2, 0)) {
                        int defaultCode = Stub.DEFAULT_CODE;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void synthesizeText(String appId, String text, String voiceName, SynthesisListener synthesisListener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.personaltts.service.IPersonTts");
                    // The order on the wire is appId, text, voiceName, then the listener binder.
                    obtain.writeString(appId);
                    obtain.writeString(text);
                    obtain.writeString(voiceName);
                    obtain.writeStrongBinder((SynthesisListener.SynthesisListenerStub)synthesisListener);
                    if (!remote.transact(2, obtain, obtain2, 0)) {
                        int defaultCode = Stub.DEFAULT_CODE;
                    }
                    obtain2.readException();
                    return;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    void startSynthesis(Bundle bundle, SynthesisListener synthesisListener) throws RemoteException;

    void destroyEngine() throws RemoteException;

    void updateConfig(Bundle bundle, SynthesisListener synthesisListener) throws RemoteException;

    void setOptions(Map<String, String> map, PersonalTtsResultListener personalTtsResultListener) throws RemoteException;

    void stopSynthesis(String appId) throws RemoteException;

    void synthesizeText(String appId, String text, String voiceName, SynthesisListener synthesisListener) throws RemoteException;
}
