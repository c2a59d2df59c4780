/*
 * Wraps another personal-TTS service and forwards each call to it after method-specific null
 * checks. A null argument that is checked throws NullPointerException before the delegate is
 * reached. A RemoteException from the delegate is logged under TAG and swallowed, so callers see a
 * normal return. asBinder returns null, so this wrapper cannot serve as a binder itself.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.Map;
import java.util.Objects;

public final class PersonalTtsSdkProxy implements PersonTtsService2 {
    public static final String TAG = PersonalTtsSdkProxy.class.getSimpleName();
    public final PersonTtsService2 delegate;

    @Override
    public final IBinder asBinder() {
        return null;
    }

    public PersonalTtsSdkProxy(PersonTtsService2 personTtsService) {
        this.delegate = personTtsService;
    }

    @Override
    public final void destroyEngine() throws RemoteException {
        try {
            this.delegate.destroyEngine();
        } catch (RemoteException e) {
            // Logging and returning here means a failed remote destroy looks successful to the
            // caller.
            SdkLog.logError(TAG, "PERSONAL_TTS_SDK destroy engine exception:" + e.getMessage());
        }
    }

    @Override
    public final void setOptions(Map<String, String> map, PersonalTtsResultListener personalTtsResultListener) throws RemoteException {
        // Both map and listener must be non-null; if either is null, the delegate is skipped and
        // the throw below runs.
        if (map != null && personalTtsResultListener != null) {
            try {
                this.delegate.setOptions(map, personalTtsResultListener);
                return;
            } catch (RemoteException e) {
                SdkLog.logError(TAG, "PERSONAL_TTS_SDK init exception:" + e.getMessage());
                return;
            }
        }
        throw new NullPointerException("init parameters or listener is null");
    }

    @Override
    public final void startSynthesis(Bundle bundle, SynthesisListener synthesisListener) throws RemoteException {
        // Only the bundle is checked; a null listener is forwarded to the delegate as is.
        if (bundle != null) {
            try {
                this.delegate.startSynthesis(bundle, synthesisListener);
                return;
            } catch (RemoteException e) {
                SdkLog.logError(TAG, "PERSONAL_TTS_SDK start synthesis exception:" + e.getMessage());
                return;
            }
        }
        throw new NullPointerException("synthesis bundle or listener is null");
    }

    @Override
    public final void stopSynthesis(String appId) throws RemoteException {
        // Unlike the other checks, this one throws through requireNonNull before the try block.
        Objects.requireNonNull(appId, "stop synthesis appId is null");
        try {
            this.delegate.stopSynthesis(appId);
        } catch (RemoteException e) {
            SdkLog.logError(TAG, "PERSONAL_TTS_SDK stop synthesis exception:" + e.getMessage());
        }
    }

    @Override
    public final void synthesizeText(String appId, String text, String voiceName, SynthesisListener synthesisListener) throws RemoteException {
        // The three strings must be non-null; the listener is forwarded without a check.
        if (appId != null && text != null && voiceName != null) {
            try {
                this.delegate.synthesizeText(appId, text, voiceName, synthesisListener);
                return;
            } catch (RemoteException e) {
                SdkLog.logError(TAG, "PERSONAL_TTS_SDK start synthesis exception:" + e.getMessage());
                return;
            }
        }
        throw new NullPointerException("synthesis param is null");
    }

    @Override
    public final void updateConfig(Bundle bundle, SynthesisListener synthesisListener) throws RemoteException {
        // No argument checks here: nulls reach the delegate directly, and only a RemoteException
        // is absorbed.
        try {
            this.delegate.updateConfig(bundle, synthesisListener);
        } catch (RemoteException e) {
            SdkLog.logError(TAG, "PERSONAL_TTS_SDK start synthesis exception:" + e.getMessage());
        }
    }
}
