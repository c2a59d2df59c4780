/*
 * Client side of a Binder interface for a capability engine. asInterface turns an IBinder into a
 * CapabilityEngine: it returns the in-process implementation when the binder has one, and
 * otherwise wraps the binder in CapabilityEngineProxy. Each proxy method packs a request, an
 * optional Bundle and a callback binder into a Parcel under one interface token. It then sends the
 * Parcel with its own transaction code and waits for the reply.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.voiceengine.base.request.CheckCapabilityStatusRequest;
import com.hihonor.voiceengine.base.request.UpdateCapabilityResRequest;

public interface CapabilityEngine extends IInterface {
    void checkCapabilityStatus(CheckCapabilityStatusRequest checkCapabilityStatusRequest, Bundle extras, CheckCapabilityCallback callback) throws RemoteException;
    void updateCapabilityRes(UpdateCapabilityResRequest updateCapabilityResRequest, Bundle extras, UpdateCallback updateCallback) throws RemoteException;

    public static abstract class CapabilityEngineStub extends Binder implements CapabilityEngine {
        public static final int FLAG_NONE = 0;

        /**
         * A null binder gives null. queryLocalInterface finds an object only when one was
         * registered in this process under the same descriptor string. If that object is not a
         * CapabilityEngine, calls go through a new proxy instead.
         */
        public static CapabilityEngine asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface existingInterface = obj.queryLocalInterface("com.hihonor.voiceengine.base.interfaces.ICapabilityEngine");
            return (existingInterface != null && existingInterface instanceof CapabilityEngine)
                    ? (CapabilityEngine)existingInterface
                    : new CapabilityEngineProxy(obj);
        }

        public static final class CapabilityEngineProxy implements CapabilityEngine {
            public IBinder remote;

            public CapabilityEngineProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void checkCapabilityStatus(CheckCapabilityStatusRequest request, Bundle extras, CheckCapabilityCallback callback) throws RemoteException {
                // Both parcels come from the platform pool and are given back in the finally
                // block, even when transact or readException throws.
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken("com.hihonor.voiceengine.base.interfaces.ICapabilityEngine");
                    // Each nullable parcelable is preceded by a presence int: 1 followed by its
                    // contents, or 0 alone. The receiver must read the request, the extras and the
                    // callback in this same order.
                    if (request != null) {
                        parcel.writeInt(1);
                        request.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    if (extras != null) {
                        parcel.writeInt(1);
                        extras.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    // A non-null callback must be a CheckCapabilityCallbackStub, because it is
                    // cast to that type before being written; any other implementation throws
                    // ClassCastException.
                    parcel.writeStrongBinder(callback != null ? (CheckCapabilityCallback.CheckCapabilityCallbackStub)callback : null);
                    // Transaction code 1 selects this method, and flag 0 makes the call block
                    // until the remote side replies.
                    if (!this.remote.transact(1, parcel, reply, 0)) {
                        int flags = CapabilityEngineStub.FLAG_NONE;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }

            }

            @Override
            public final void updateCapabilityRes(UpdateCapabilityResRequest request, Bundle extras, UpdateCallback callback) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken("com.hihonor.voiceengine.base.interfaces.ICapabilityEngine");
                    if (request != null) {
                        parcel.writeInt(1);
                        request.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    if (extras != null) {
                        parcel.writeInt(1);
                        extras.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    parcel.writeStrongBinder(callback != null ? (UpdateCallback.UpdateCallbackStub)callback : null);
                    // Same layout as checkCapabilityStatus, but with code 2, and a non-null
                    // callback must be an UpdateCallbackStub.
                    if (!this.remote.transact(2, parcel, reply, 0)) {
                        int flags = CapabilityEngineStub.FLAG_NONE;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }

            }
        }
    }
}
