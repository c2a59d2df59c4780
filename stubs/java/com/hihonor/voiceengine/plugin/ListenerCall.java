// Part of the voice engine plugin service stand-ins (com.hihonor.voiceengine, a device system app not served by
// any registry): the call of a listener or callback binder that the plugin stand-ins make (interface token,
// the arguments, transact, the reply's exception); nothing for a null binder.
package com.hihonor.voiceengine.plugin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ListenerCall {
    private ListenerCall() {
    }

    interface Args {
        void write(Parcel parcel);
    }

    static void call(IBinder listener, String descriptor, int code, Args args) throws RemoteException {
        if (listener == null) {
            return;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            if (args != null) {
                args.write(data);
            }
            listener.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
