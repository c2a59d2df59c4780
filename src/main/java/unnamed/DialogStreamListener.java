/*
 * Defines a Binder callback for dialog streams, with three calls: one delivers a result, one asks
 * whether the listener is canceled, and one reports an error. The abstract Stub receives incoming
 * transactions and unpacks each parcel into a call on the matching method. It writes any return
 * value and the exception header into the reply. The transaction codes are offsets 0, 1 and 2 from
 * FIRST_CALL_TRANSACTION, for result, error and cancel in that order, so the remote sender must
 * use the same numbers.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.voicekit.dm.service.IDialogStreamResult;

/**
 * Binder listener that receives the results of a dialog stream.
 */
public interface DialogStreamListener extends IInterface {

    /**
     * Delivers a dialog stream result.
     *
     * @param result dmStreamResult
     * @throws RemoteException RemoteException
     */
    void onDmStreamResult(IDialogStreamResult result) throws RemoteException;

    /**
     * Checks whether the listener has been canceled.
     *
     * @return true if canceled
     * @throws RemoteException RemoteException
     */
    boolean isCanceled() throws RemoteException;

    /**
     * On Error.
     *
     * @param errorCode    error code
     * @param errorMessage error message
     * @throws RemoteException RemoteException
     */
    void onError(int errorCode, String errorMessage) throws RemoteException;

    abstract class Stub extends Binder implements DialogStreamListener {

        /**
         * The remote side writes this token into every parcel, and enforceInterface rejects a
         * parcel whose token differs.
         */
        private static final String DESCRIPTOR =
            "com.hihonor.voicekit.dm.service.IDialogStreamListener";

        private static final int TRANSACTION_OnDmStreamResult =
            android.os.IBinder.FIRST_CALL_TRANSACTION;

        private static final int TRANSACTION_isCanceled =
            android.os.IBinder.FIRST_CALL_TRANSACTION + 2;

        private static final int TRANSACTION_onError =
            android.os.IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under the descriptor so that an in-process queryLocalInterface
            // returns it directly instead of a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
            switch (code) {
                case TRANSACTION_OnDmStreamResult: {
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int acts as a presence flag: nonzero means a parcelled result
                    // follows, and zero delivers null to onDmStreamResult.
                    IDialogStreamResult dmStreamResult =
                        data.readInt() != 0 ? IDialogStreamResult.CREATOR.createFromParcel(data)
                            : null;
                    this.onDmStreamResult(dmStreamResult);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isCanceled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean canceled = this.isCanceled();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 or 0, after the no-exception header.
                    reply.writeInt(canceled ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    int errorCode = data.readInt();
                    // The code is read before the message, so the sender must write the int first
                    // and the string second.
                    String errorMessage = data.readString();
                    this.onError(errorCode, errorMessage);
                    reply.writeNoException();
                    return true;
                }
                case IBinder.INTERFACE_TRANSACTION:
                    // Answers the descriptor query without enforceInterface, because this
                    // transaction carries no interface token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes fall back to Binder's default handling, which covers system
                    // transactions and otherwise returns false.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }
    }
}
