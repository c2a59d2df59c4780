/*
 * Declares a binder interface for a remote dialog service and a client-side proxy that marshals
 * each call into parcels. Each proxy method writes the interface token and then its arguments, and
 * calls transact with a fixed code: 1 registers a listener, 2 runs a dialog, 3 sends text with a
 * callback and 4 destroys. It then rethrows any remote exception from the reply, reads a string
 * result where the method returns one, and recycles both parcels in finally. The remote side must
 * use the same codes and the same argument order.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 对话管理服务接口
 */
public interface DialogService extends IInterface {

    /**
     * 发起对话
     */
    String doDialog(String intent) throws RemoteException;

    /**
     * 发送文本执行并通过回调接收结果
     */
    String sendTextWithCallback(String text, DialogStreamListener callback) throws RemoteException;

    /**
     * 注册接收对话消息监听
     */
    void registerListener(DialogCallback callback) throws RemoteException;

    /**
     * 销毁
     */
    void destroy() throws RemoteException;

    /**
     * Holds the transact flag constant and the nested client proxy Proxy2.
     */
    abstract class Stub extends Binder implements DialogService{

        /**
         * Passed as the transact flags argument; zero makes a synchronous call that waits for the
         * reply.
         */
        public static final int DEFAULT_CODE = 0;

        public static final class Proxy2 implements DialogService{

            /**
             * Binder of the remote service; every proxy call is sent through it.
             */
            public IBinder remote;
            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            /**
             * callback is cast to DialogCallback.Stub before it is written as a strong binder, so
             * any other implementation throws ClassCastException before transact is reached.
             */
            @Override
            public final void registerListener(DialogCallback callback) throws RemoteException {
                // Both parcels come from Parcel's pool, and the finally block returns them even if
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    //写入token
                    data.writeInterfaceToken("com.hihonor.voicekit.dm.service.IDialogInterface");
                    //写入参数
                    data.writeStrongBinder((DialogCallback.Stub) callback);
                    //跨进程调用
                    if (!remote.transact(1, data, reply, DEFAULT_CODE)) {
                        int defaultCode = Stub.DEFAULT_CODE;
                    }
                    //调用时如有异常则重新抛出
                    reply.readException();
                } finally{
                    //释放资源
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void destroy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.voicekit.dm.service.IDialogInterface");
                    if (!remote.transact(4, data, reply, DEFAULT_CODE)) {
                        int defaultCode = Stub.DEFAULT_CODE;
                    }
                    reply.readException();
                }finally{
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String doDialog(String intent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken("com.hihonor.voicekit.dm.service.IDialogInterface");
                    data.writeString(intent);
                    if(!remote.transact(2,data,reply,DEFAULT_CODE)){
                        int defaultCode = Stub.DEFAULT_CODE;
                    }
                    reply.readException();
                    // Read only after readException returns normally, because the reply carries
                    // the exception header ahead of the result.
                    result = reply.readString();
                } finally{
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final String sendTextWithCallback(String text, DialogStreamListener callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken("com.hihonor.voicekit.dm.service.IDialogInterface");
                    data.writeString(text);
                    // Unlike registerListener, the callback is written through asBinder, so any
                    // implementation works; a null callback throws here.
                    data.writeStrongBinder(callback.asBinder());
                    if (!remote.transact(3, data, reply, DEFAULT_CODE)) {
                        int defaultCode = Stub.DEFAULT_CODE;
                    }
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}
