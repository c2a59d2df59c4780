/*
 * Receives binder transactions from a remote translation service and turns each numbered call into
 * a method call on a TranslationListener2. onTransact checks the interface token, reads the
 * arguments in the order the sender wrote them, and then invokes the matching callback. A missing
 * listener still gets an acknowledged reply. Codes 1 to 11 map to the lifecycle, speech-boundary,
 * result, error and update callbacks. The interface-descriptor query is answered with the
 * descriptor string, and every other code goes to Binder's default handling. The stub reads its
 * listener from the ListenerBinder subclass, so instances must be of that type.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.voicekit.multilingualtranslation.remote.Result;

public interface MultilingualTranslationListener extends IInterface {

    /**
     * Stub that decodes incoming transactions and forwards each to the TranslationListener2 held by
     * this object.
     */
    abstract class ListenerStub extends Binder implements MultilingualTranslationListener {

        /**
         * Registering the descriptor lets queryLocalInterface return this object when a caller in
         * the same process asks for the interface, so no parcel round trip is needed.
         */
        public ListenerStub() {
            attachInterface(this, "com.hihonor.voicekit.multilingualtranslation.remote" +
                    ".IMultilingualTranslationListener");
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query; it is answered in the
            // else branch with the descriptor string and handled before the numbered codes.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                // _arg0 is shared by codes 6 and 7 and stays null unless the parcel flags that a
                // Result follows.
                Result _arg0 = null;
                switch (code) {
                    case 1: {
                        // enforceInterface reads the interface token from the parcel and throws if
                        // it differs from this descriptor, so a mismatched caller never reaches a
                        // callback.
                        data.enforceInterface("com.hihonor.voicekit.multilingualtranslation.remote" +
                                ".IMultilingualTranslationListener");
                        // The listener is read fresh on every transaction, so replacing or
                        // clearing it takes effect on the next call; this cast requires the stub
                        // to be a ListenerBinder.
                        TranslationListener2 callback = ((ListenerBinder) this).listener;
                        if (callback != null) {
                            callback.onInited();
                        }
                        // The reply records success even when no listener was set, so the caller
                        // cannot tell whether a callback ran.
                        reply.writeNoException();
                        return true;
                    }
                    case 2: {
                        data.enforceInterface("com.hihonor.voicekit.multilingualtranslation.remote" +
                                ".IMultilingualTranslationListener");
                        TranslationListener2 callback = ((ListenerBinder) this).listener;
                        if (callback != null) {
                            callback.onStarted();
                        }
                        reply.writeNoException();
                        return true;
                    }
                    case 3: {
                        data.enforceInterface("com.hihonor.voicekit.multilingualtranslation.remote" +
                                ".IMultilingualTranslationListener");
                        // Parcel fields have no names, so the string must be read before the int
                        // to match the sender's write order; swapping them would misread both
                        // values.
                        String language = data.readString();
                        int languageValue = data.readInt();
                        TranslationListener2 callback = ((ListenerBinder) this).listener;
                        if (callback != null) {
                            callback.onLanguageIdentification(language, languageValue);
                        }
                        reply.writeNoException();
                        return true;
                    }
                    case 4: {
                        data.enforceInterface("com.hihonor.voicekit.multilingualtranslation.remote" +
                                ".IMultilingualTranslationListener");
                        // Both ints are read before the listener is checked, keeping parcel
                        // position consistent whether or not a callback runs.
                        int first = data.readInt();
                        int second = data.readInt();
                        TranslationListener2 callback = ((ListenerBinder) this).listener;
                        if (callback != null) {
                            callback.onBeginningOfSpeech(first, second);
                        }
                        reply.writeNoException();
                        return true;
                    }
                    case 5: {
                        data.enforceInterface("com.hihonor.voicekit.multilingualtranslation.remote" +
                                ".IMultilingualTranslationListener");
                        int first = data.readInt();
                        int second = data.readInt();
                        TranslationListener2 callback = ((ListenerBinder) this).listener;
                        if (callback != null) {
                            callback.onEndofSpeech(first, second);
                        }
                        reply.writeNoException();
                        return true;
                    }
                    case 6: {
                        data.enforceInterface("com.hihonor.voicekit.multilingualtranslation.remote" +
                                ".IMultilingualTranslationListener");
                        // A leading int acts as a presence flag: zero means the sender wrote no
                        // Result and onAsrResult receives null, and any non-zero value means a
                        // Result parcel follows and is built by its CREATOR.
                        if (data.readInt() != 0) {
                            _arg0 = Result.CREATOR.createFromParcel(data);
                        }
                        TranslationListener2 callback = ((ListenerBinder) this).listener;
                        if (callback != null) {
                            callback.onAsrResult(_arg0);
                        }
                        reply.writeNoException();
                        return true;
                    }
                    case 7: {
                        data.enforceInterface("com.hihonor.voicekit.multilingualtranslation.remote" +
                                ".IMultilingualTranslationListener");
                        // The same presence-flag rule as code 6 applies here, so onAstResult may
                        // also receive null.
                        if (data.readInt() != 0) {
                            _arg0 = Result.CREATOR.createFromParcel(data);
                        }
                        TranslationListener2 callback = ((ListenerBinder) this).listener;
                        if (callback != null) {
                            callback.onAstResult(_arg0);
                        }
                        reply.writeNoException();
                        return true;
                    }
                    case 8: {
                        data.enforceInterface("com.hihonor.voicekit.multilingualtranslation.remote" +
                                ".IMultilingualTranslationListener");
                        TranslationListener2 callback = ((ListenerBinder) this).listener;
                        if (callback != null) {
                            callback.onStop();
                        }
                        reply.writeNoException();
                        return true;
                    }
                    case 9: {
                        data.enforceInterface("com.hihonor.voicekit.multilingualtranslation.remote" +
                                ".IMultilingualTranslationListener");
                        TranslationListener2 callback = ((ListenerBinder) this).listener;
                        if (callback != null) {
                            callback.onCancel();
                        }
                        reply.writeNoException();
                        return true;
                    }
                    case 10: {
                        data.enforceInterface("com.hihonor.voicekit.multilingualtranslation.remote" +
                                ".IMultilingualTranslationListener");
                        // The error code is read before the detail string; the detail can be null
                        // if the sender wrote a null string.
                        int errorCode = data.readInt();
                        String errorDetail = data.readString();
                        TranslationListener2 callback = ((ListenerBinder) this).listener;
                        if (callback != null) {
                            callback.onError(errorCode, errorDetail);
                        }
                        reply.writeNoException();
                        return true;
                    }
                    case 11: {
                        data.enforceInterface("com.hihonor.voicekit.multilingualtranslation.remote" +
                                ".IMultilingualTranslationListener");
                        TranslationListener2 callback = ((ListenerBinder) this).listener;
                        if (callback != null) {
                            callback.onUpdated();
                        }
                        reply.writeNoException();
                        return true;
                    }
                    // Codes outside 1 to 11 go to Binder.onTransact, which handles the framework's
                    // own transaction codes and returns false for unknown ones.
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                // Interface descriptor query
                reply.writeString("com.hihonor.voicekit.multilingualtranslation.remote" +
                        ".IMultilingualTranslationListener");
                return true;
            }
        }
    }
}
