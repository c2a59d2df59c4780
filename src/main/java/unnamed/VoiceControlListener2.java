/*
 * Binder stub for the voice-control listener interface. onTransact checks the interface token for
 * each incoming transaction code, reads any arguments from the parcel, and forwards the event to
 * the VoiceKitListener held by the TestListener that this stub must be. Codes 1 to 15 each map to
 * one listener callback. INTERFACE_TRANSACTION answers with the descriptor, and any other code
 * goes to Binder's default handling. Each handled code writes a no-exception reply, even when no
 * listener is set.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.aipluginengine.voiceservice.common.RecognizeReportEvent;
import com.hihonor.aipluginengine.voiceservice.common.VoiceKitMessage;

import java.util.ArrayList;

public interface VoiceControlListener2 extends IInterface {

    /**
     * Concrete subclasses must be TestListener, because each of codes 1 to 15 casts this to
     * TestListener to reach its listener field; any other subclass fails with ClassCastException
     * on those codes.
     */
    abstract class Stub extends Binder implements VoiceControlListener2 {

        public Stub() {
            // Registers this object as the local implementation for the descriptor, so a
            // same-process queryLocalInterface with that descriptor can return it without a parcel
            // round trip.
            attachInterface(this, "com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlListener");
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor query is answered without checking an interface token, as the binder
            // framework expects.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlListener");
                return true;
            } else if (code == 1) {
                // enforceInterface throws SecurityException when the parcel was written for a
                // different descriptor, so a mismatched caller never reaches the listener.
                data.enforceInterface("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlListener");
                TestListener testListener = (TestListener) this;
                // Code 1 is the only case that changes stub state: inited is set before the
                // listener check, so it becomes true even when no listener is attached.
                testListener.inited = true;
                VoiceKitListener voiceKitListener = testListener.listener;
                // A missing listener silently drops the event, and the remote caller still gets a
                // successful reply.
                if (voiceKitListener != null) {
                    voiceKitListener.onInited();
                }
                // The reply carries only the no-exception marker; none of these callbacks returns
                // a value to the caller.
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlListener");
                VoiceKitListener voiceKitListener = ((TestListener) this).listener;
                if (voiceKitListener != null) {
                    voiceKitListener.startRecord();
                }
                reply.writeNoException();
                return true;
            } else if (code == 3) {
                data.enforceInterface("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlListener");
                VoiceKitListener voiceKitListener = ((TestListener) this).listener;
                if (voiceKitListener != null) {
                    voiceKitListener.stopRecord();
                }
                reply.writeNoException();
                return true;
            } else if (code == 4) {
                data.enforceInterface("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlListener");
                VoiceKitListener voiceKitListener = ((TestListener) this).listener;
                if (voiceKitListener != null) {
                    voiceKitListener.onSpeechStart();
                }
                reply.writeNoException();
                return true;
            } else if (code == 5) {
                data.enforceInterface("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlListener");
                // Code 5 carries one int, which is passed to onRmsChanged.
                int arg0 = data.readInt();
                VoiceKitListener voiceKitListener = ((TestListener) this).listener;
                if (voiceKitListener != null) {
                    voiceKitListener.onRmsChanged(arg0);
                }
                reply.writeNoException();
                return true;
            } else if (code == 6) {
                data.enforceInterface("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlListener");
                VoiceKitListener voiceKitListener = ((TestListener) this).listener;
                if (voiceKitListener != null) {
                    voiceKitListener.onSpeechEnd();
                }
                reply.writeNoException();
                return true;
            } else if (code == 7) {
                data.enforceInterface("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlListener");
                VoiceKitMessage voiceKitMessage;
                // A leading int flags whether a VoiceKitMessage follows: 0 means null, and any
                // other value means the message is unparcelled through its CREATOR, so the sender
                // must write the same layout.
                if (data.readInt() != 0) {
                    voiceKitMessage = VoiceKitMessage.CREATOR.createFromParcel(data);
                } else {
                    voiceKitMessage = null;
                }
                VoiceKitListener voiceKitListener = ((TestListener) this).listener;
                if (voiceKitListener != null) {
                    voiceKitListener.onPartialResult(voiceKitMessage);
                }
                reply.writeNoException();
                return true;
            } else if (code == 8) {
                data.enforceInterface("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlListener");
                VoiceKitMessage voiceKitMessage;
                // Same flag-then-message layout as code 7, delivered to onResult.
                if (data.readInt() != 0) {
                    voiceKitMessage = VoiceKitMessage.CREATOR.createFromParcel(data);
                } else {
                    voiceKitMessage = null;
                }
                VoiceKitListener voiceKitListener = ((TestListener) this).listener;
                if (voiceKitListener != null) {
                    voiceKitListener.onResult(voiceKitMessage);
                }
                reply.writeNoException();
                return true;
            } else if (code == 9) {
                data.enforceInterface("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlListener");
                VoiceKitMessage voiceKitMessage;
                // Same flag-then-message layout as code 7, delivered to onUiResult.
                if (data.readInt() != 0) {
                    voiceKitMessage = VoiceKitMessage.CREATOR.createFromParcel(data);
                } else {
                    voiceKitMessage = null;
                }
                VoiceKitListener voiceKitListener = ((TestListener) this).listener;
                if (voiceKitListener != null) {
                    voiceKitListener.onUiResult(voiceKitMessage);
                }
                reply.writeNoException();
                return true;
            } else if (code == 10) {
                data.enforceInterface("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlListener");
                VoiceKitListener voiceKitListener = ((TestListener) this).listener;
                if (voiceKitListener != null) {
                    voiceKitListener.onBusinessAbort();
                }
                reply.writeNoException();
                return true;
            } else if (code == 11) {
                data.enforceInterface("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlListener");
                // Arguments are read in the order the sender wrote them: an int first, then a
                // string that may be null.
                int arg0 = data.readInt();
                String arg1 = data.readString();
                VoiceKitListener voiceKitListener = ((TestListener) this).listener;
                if (voiceKitListener != null) {
                    voiceKitListener.onError(arg0, arg1);
                }
                reply.writeNoException();
                return true;
            } else if (code == 12) {
                data.enforceInterface("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlListener");
                // createTypedArrayList reads a length-prefixed list of RecognizeReportEvent; a
                // negative length yields null, which is passed on unchanged.
                ArrayList<RecognizeReportEvent> list = data.createTypedArrayList(RecognizeReportEvent.CREATOR);
                VoiceKitListener voiceKitListener = ((TestListener) this).listener;
                if (voiceKitListener != null) {
                    voiceKitListener.onReportUpload(list);
                }
                reply.writeNoException();
                return true;
            } else if (code == 13) {
                data.enforceInterface("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlListener");
                VoiceKitListener voiceKitListener = ((TestListener) this).listener;
                if (voiceKitListener != null) {
                    voiceKitListener.onDmInited();
                }
                reply.writeNoException();
                return true;
            } else if (code == 14) {
                data.enforceInterface("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlListener");
                // The single string argument may be null and is forwarded unchanged to
                // onNluResult.
                String str = data.readString();
                VoiceKitListener voiceKitListener = ((TestListener) this).listener;
                if (voiceKitListener != null) {
                    voiceKitListener.onNluResult(str);
                }
                reply.writeNoException();
                return true;
            } else if (code == 15) {
                data.enforceInterface("com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlListener");
                VoiceKitListener voiceKitListener = ((TestListener) this).listener;
                if (voiceKitListener != null) {
                    voiceKitListener.onServiceConnected();
                }
                reply.writeNoException();
                return true;
            } else {
                // Unknown codes fall through to Binder.onTransact, which handles framework
                // transactions such as dump and otherwise returns false.
                return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public final IBinder asBinder() {
            // Returns the stub itself, since it is both the interface implementation and the
            // binder.
            return this;
        }
    }
}
