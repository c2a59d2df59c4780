/*
 * Client-side proxy that sends a DataBuffer to a remote callback binder as a one-way transaction
 * with code 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.hmf.orb.aidl.communicate.DataBuffer;

/**
 * aidl回调接口的代理.
 */
public final class AidlCallbackProxy implements AidlCallback {

    public IBinder remote;

    /**
     * 构造函数.
     * @param mRemote binder
     */
    public AidlCallbackProxy(IBinder mRemote) {
        this.remote = mRemote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void sendBuffer(DataBuffer buffer) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.hihonor.hmf.orb.aidl.IAIDLCallback");
            // The 1 marks a non-null parcelable ahead of its fields, which the receiving side
            // reads first.
            _data.writeInt(1);
            buffer.writeToParcel(_data, 0);
            // transaction code 1: deliver the buffer
            remote.transact(1, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // Recycled in finally so the parcel is released even when transact throws; a one-way
            // call has no reply parcel.
            _data.recycle();
        }

    }

}
