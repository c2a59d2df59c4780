/*
 * Client-side binder plumbing for a remote voice service. asInterface returns the in-process
 * implementation when the binder has one under the interface descriptor, and otherwise wraps the
 * binder in a Proxy. Each Proxy method writes the descriptor token and then its arguments into a
 * pooled Parcel. It sends the parcel with a fixed transaction code: 1 for setParameters, 2 for
 * addKeywords, 3 for stopDetector, 4 for destroyEngine and 5 for configure. It then rethrows any
 * exception the reply carries and recycles both parcels in finally.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface VoiceAddService extends IInterface {

    public abstract class Stub extends Binder implements VoiceAddService {
        public static final int DEFAULT_CODE = 0;

        public static final class Proxy implements VoiceAddService {
            /**
             * The remote binder that every call goes through; asBinder returns it.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * The listener is cast to DetectorListener.DetectorListenerStub, so it must be that
             * stub type or null. Any other implementation throws ClassCastException before
             * anything is sent.
             */
            @Override
            public final void addKeywords(String keyword, float[] values, DetectorListener detectorListener) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcelObtain = Parcel.obtain();
                try {
                    // The token must come first so the receiver can check it with enforceInterface
                    // before reading the arguments.
                    parcel.writeInterfaceToken("com.hihonor.voicekit.voiceadd.service.IVoiceAdd");
                    parcel.writeString(keyword);
                    parcel.writeFloatArray(values);
                    parcel.writeStrongBinder((DetectorListener.DetectorListenerStub) detectorListener);
                    // A false return from transact does not stop the call; the reply is still
                    // passed to readException.
                    if (!this.mRemote.transact(2, parcel, parcelObtain, 0)) {
                        int i = Stub.DEFAULT_CODE;
                    }
                    // readException rethrows an exception written by the remote side. Nothing else
                    // is read from the reply.
                    parcelObtain.readException();
                } finally {
                    // Both parcels return to the pool even when transact or readException throws.
                    parcelObtain.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public final void configure(Bundle bundle, DetectorListener detectorListener) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcelObtain = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.hihonor.voicekit.voiceadd.service.IVoiceAdd");
                    // A nullable bundle is sent as an int flag, 1 followed by the bundle's
                    // contents or 0 for null, so the receiver can tell the two cases apart.
                    if (bundle != null) {
                        parcel.writeInt(1);
                        bundle.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    parcel.writeStrongBinder((DetectorListener.DetectorListenerStub) detectorListener);
                    if (!this.mRemote.transact(5, parcel, parcelObtain, 0)) {
                        int i = Stub.DEFAULT_CODE;
                    }
                    parcelObtain.readException();
                } finally {
                    parcelObtain.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public final void destroyEngine() throws RemoteException {
                // No arguments follow the token for this call.
                Parcel parcel = Parcel.obtain();
                Parcel parcelObtain = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.hihonor.voicekit.voiceadd.service.IVoiceAdd");
                    if (!this.mRemote.transact(4, parcel, parcelObtain, 0)) {
                        int i = Stub.DEFAULT_CODE;
                    }
                    parcelObtain.readException();
                } finally {
                    parcelObtain.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public final void setParameters(Map<String, String> map, IResultListener iResultListener) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcelObtain = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.hihonor.voicekit.voiceadd.service.IVoiceAdd");
                    // The map is sent as its size followed by its entries. -1 marks null, which
                    // keeps it distinct from an empty map of size 0. Each entry is handed to
                    // ParcelStringWriter3 together with this parcel.
                    if (map == null) {
                        parcel.writeInt(-1);
                    } else {
                        parcel.writeInt(map.size());
                        map.forEach(new ParcelStringWriter3(parcel, 1));
                    }
                    // A null listener writes a null binder. A non-null one must be an
                    // IResultListener.ResultListenerStub, or the cast throws.
                    parcel.writeStrongBinder(iResultListener != null ? (IResultListener.ResultListenerStub) iResultListener : null);
                    if (!this.mRemote.transact(1, parcel, parcelObtain, 0)) {
                        int i = Stub.DEFAULT_CODE;
                    }
                    parcelObtain.readException();
                } finally {
                    parcelObtain.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public final void stopDetector(String detector) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcelObtain = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.hihonor.voicekit.voiceadd.service.IVoiceAdd");
                    // The detector name is the only argument.
                    parcel.writeString(detector);
                    if (!this.mRemote.transact(3, parcel, parcelObtain, 0)) {
                        int i = Stub.DEFAULT_CODE;
                    }
                    parcelObtain.readException();
                } finally {
                    parcelObtain.recycle();
                    parcel.recycle();
                }
            }
        }

        public static VoiceAddService asInterface(IBinder iBinder) {
            // A null binder gives null rather than a proxy.
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface finds an implementation only when the binder object lives in
            // this process, so local calls skip parceling.
            IInterface localInterface = iBinder.queryLocalInterface("com.hihonor.voicekit.voiceadd.service.IVoiceAdd");
            // The instanceof test also rejects null, so a local interface of any other type gets a
            // Proxy too.
            return (localInterface == null || !(localInterface instanceof VoiceAddService)) ? new Proxy(iBinder) : (VoiceAddService) localInterface;
        }
    }

    public void addKeywords(String keyword, float[] values, DetectorListener detectorListener) throws RemoteException;

    public void configure(Bundle bundle, DetectorListener detectorListener) throws RemoteException;

    public void destroyEngine() throws RemoteException;

    public void setParameters(Map<String, String> map, IResultListener iResultListener) throws RemoteException;

    public void stopDetector(String detector) throws RemoteException;
}
