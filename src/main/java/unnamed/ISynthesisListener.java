package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Objects;

public interface ISynthesisListener extends IInterface {

    /**
     * Every transaction casts this to WrapperAdapter, so a Stub subclass of any other type fails
     * with ClassCastException when called.
     */
    public static abstract class Stub extends Binder implements ISynthesisListener {
        @Override
        public final IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, "com.hihonor.aipluginengine.personaltts.service.ISynthesisListener");
        }

        /**
         * Codes: 1 start, 2 done, 3 error, 4 audio. Each call replies with no exception, even when
         * no callback is set.
         */
        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 4) {
                data.enforceInterface("com.hihonor.aipluginengine.personaltts.service.ISynthesisListener");
                String readString = data.readString();
                WrapperAdapter wrapperAdapter = (WrapperAdapter) this;
                // A null audio string throws here, after the interface check and before any
                // callback runs.
                Objects.requireNonNull(readString, "audio callback is null");
                SpeechCallback speechCallback = wrapperAdapter.delegate;
                // With no callback registered, the event is dropped silently but still
                // acknowledged.
                if (speechCallback != null) {
                    speechCallback.onAudioAvailable(readString);
                }
                reply.writeNoException();
                return true;
            } else if (code == 1) {
                data.enforceInterface("com.hihonor.aipluginengine.personaltts.service.ISynthesisListener");
                SpeechCallback speechCallback2 = ((WrapperAdapter) this).delegate;
                if (speechCallback2 != null) {
                    speechCallback2.onStart();
                }
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface("com.hihonor.aipluginengine.personaltts.service.ISynthesisListener");
                SpeechCallback speechCallback3 = ((WrapperAdapter) this).delegate;
                if (speechCallback3 != null) {
                    speechCallback3.onDone();
                }
                reply.writeNoException();
                return true;
            } else if (code != 3) {
                // For code 1598968902 only the descriptor is written back, with no interface
                // check. Any other unknown code goes to Binder.
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.hihonor.aipluginengine.personaltts.service.ISynthesisListener");
                return true;
            } else {
                data.enforceInterface("com.hihonor.aipluginengine.personaltts.service.ISynthesisListener");
                // The int is read before the string, so the sender must write the error code first
                // and the message second.
                int readInt = data.readInt();
                String readString2 = data.readString();
                SpeechCallback speechCallback4 = ((WrapperAdapter) this).delegate;
                if (speechCallback4 != null) {
                    speechCallback4.onError(readInt, readString2);
                }
                reply.writeNoException();
                return true;
            }
        }
    }
}
