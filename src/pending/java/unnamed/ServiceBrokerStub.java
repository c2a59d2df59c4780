/*
 * Binder stub for IRemoteServiceBroker. Transaction 1 reads an optional GetServiceRequest and a
 * callback binder, then answers through the callback's onBinderReceived. The concrete stub must
 * also be a SessionHolder, and the reply is written only after the callback returns.
 */
package unnamed;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.hmf.orb.aidl.impl.GetServiceRequest;

import java.util.Objects;

public abstract class ServiceBrokerStub extends Binder implements IInterface {
    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            data.enforceInterface("com.hihonor.hmf.orb.aidl.IRemoteServiceBroker");
            // A nonzero int means a GetServiceRequest parcelable follows, while zero gives a null
            // request.
            GetServiceRequest request = data.readInt() != 0 ? GetServiceRequest.CREATOR.createFromParcel(data) : null;
            IBinder strongBinder = data.readStrongBinder();
            RemoteServiceCallbacks remoteServiceCallbacks;
            // A null binder leaves the callbacks null, so the onBinderReceived calls below then
            // throw NullPointerException.
            if (strongBinder == null) {
                remoteServiceCallbacks = null;
            } else {
                IInterface localInterface = strongBinder.queryLocalInterface("com.hihonor.hmf.orb.aidl.IRemoteServiceCallbacks");
                // An in-process caller's callbacks object is used directly, and any other binder
                // is wrapped in BinderCallbackProxy.
                if (localInterface != null && localInterface instanceof RemoteServiceCallbacks) {
                    remoteServiceCallbacks = (RemoteServiceCallbacks) localInterface;
                } else {
                    remoteServiceCallbacks = new BinderCallbackProxy(strongBinder);
                }
            }
            // Throws ClassCastException unless the concrete stub also extends SessionHolder.
            SessionHolder serviceTokenGetter = (SessionHolder) this;
            // Only a request with code 0 and an intent goes on to decode the header, and any other
            // request gets 207135000 with a null binder.
            if (request != null && request.getCode() == 0 && request.getIntent() != null) {
                Intent intent = request.getIntent();
                // The header bundle is read from the intent under the RequestHeader key and
                // decoded into a new RequestHeader, and a null decode result throws
                // NullPointerException.
                Bundle bundle = new LatchHolder(intent).getBundle("com.hihonor.hmf.orb.aidl.communicate.RequestHeader");
                Objects.requireNonNull(new ZenModeSwitchAction().decode2(bundle, new RequestHeader()));

                if (!TextUtils.isEmpty(null)) {
                    Session session = serviceTokenGetter.session;
                    Objects.requireNonNull(session);
                    remoteServiceCallbacks.onBinderReceived(0, serviceTokenGetter.store);
                } else {
                    remoteServiceCallbacks.onBinderReceived(207135000, null);
                }
            } else {
                remoteServiceCallbacks.onBinderReceived(207135000, null);
            }
            // This is reached only after the callback returns, so an exception from reading or
            // decoding propagates without a reply.
            reply.writeNoException();
            return true;
        } else if (code == 1598968902) {
            // Answers Binder's INTERFACE_TRANSACTION query with the descriptor.
            reply.writeString("com.hihonor.hmf.orb.aidl.IRemoteServiceBroker");
            return true;
        } else {
            return super.onTransact(code, data, reply, flags);
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public ServiceBrokerStub() {
        // attachInterface lets queryLocalInterface return this stub itself within the same
        // process.
        attachInterface(this, "com.hihonor.hmf.orb.aidl.IRemoteServiceBroker");
    }
}
