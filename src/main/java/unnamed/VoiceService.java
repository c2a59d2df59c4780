/*
 * Binder IPC contract for a remote voice service. asInterface returns the local implementation
 * when the binder lives in this process, and otherwise wraps the binder in Proxy2. Proxy2's
 * methods marshal their arguments into a Parcel and send createVoiceControlImpl, destroy and
 * sendParamsWithCallback as transaction codes 3, 2 and 1.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface VoiceService extends IInterface {

    IVoiceControlInterface createVoiceControlImpl() throws RemoteException;

    void destroy() throws RemoteException;

    void sendParamsWithCallback(final Map<String, String> map, final VoiceServiceListener voiceServiceListener) throws RemoteException;

    /**
     * Binder base class; its static asInterface is how clients turn an IBinder into a
     * VoiceService.
     */
    public abstract static class VoiceServiceStub extends Binder implements VoiceService {
        public static final int DEFAULT_CODE = 0;

        /**
         * Client-side proxy: each call writes the interface descriptor, makes a synchronous
         * transact (flags 0) and then reads the reply.
         */
        public static final class Proxy2 implements VoiceService {
            public IBinder remote;

            public Proxy2(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final IVoiceControlInterface createVoiceControlImpl() throws RemoteException {
                IVoiceControlInterface controlInterface = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The descriptor lets the receiving stub check that the call targets this
                    // interface.
                    obtain.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.IVoiceService");
                    if (!this.remote.transact(3, obtain, obtain2, 0)) {
                        int defaultCode = VoiceServiceStub.DEFAULT_CODE;
                    }
                    // Rethrows any exception the remote side recorded in the reply, before the
                    // result is read.
                    obtain2.readException();
                    final IBinder strongBinder = obtain2.readStrongBinder();
                    int defaultCode = VoiceControlStub.DEFAULT_CODE;
                    // A null binder in the reply makes the method return null.
                    if (strongBinder != null) {
                        // A same-process object is used directly; any other binder is wrapped in a
                        // VoiceControlProxy.
                        final IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface");
                        controlInterface = queryLocalInterface != null && queryLocalInterface instanceof IVoiceControlInterface
                                ? (IVoiceControlInterface) queryLocalInterface
                                : new VoiceControlStub.VoiceControlProxy(strongBinder);
                    }
                    return controlInterface;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void destroy() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.IVoiceService");
                    if (!this.remote.transact(2, obtain, obtain2, 0)) {
                        int defaultCode = VoiceServiceStub.DEFAULT_CODE;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void sendParamsWithCallback(final Map<String, String> map, final VoiceServiceListener voiceServiceListener) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.voiceservice.remote.IVoiceService");
                    // A size of -1 marks a null map so the receiver can tell it apart from an
                    // empty one; otherwise the size comes before the entries written by
                    // StringPairWriter.
                    if (map == null) {
                        obtain.writeInt(-1);
                    } else {
                        obtain.writeInt(map.size());
                        map.forEach(new StringPairWriter(obtain, 1));
                    }
                    // A non-null listener must be a VoiceServiceListener.Stub, or the cast throws
                    // ClassCastException before anything is sent.
                    obtain.writeStrongBinder(voiceServiceListener != null ? (VoiceServiceListener.Stub) voiceServiceListener : null);
                    if (!this.remote.transact(1, obtain, obtain2, 0)) {
                        int defaultCode = VoiceServiceStub.DEFAULT_CODE;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        /**
         * A null binder gives null; a local VoiceService from queryLocalInterface is returned as
         * is, with no marshalling; any other binder becomes a Proxy2.
         */
        public static VoiceService asInterface(final IBinder binder) {
            final VoiceService voiceService;
            if (binder == null) {
                voiceService = null;
            } else {
                final IInterface queryLocalInterface = binder.queryLocalInterface("com.hihonor.voicekit.voiceservice.remote.IVoiceService");
                if (queryLocalInterface != null && queryLocalInterface instanceof VoiceService) {
                    voiceService = (VoiceService) queryLocalInterface;
                } else {
                    voiceService = new Proxy2(binder);
                }
            }
            return voiceService;
        }
    }
}
