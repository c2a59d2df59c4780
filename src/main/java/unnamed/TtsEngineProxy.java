/*
 * Wraps another PersonTtsService and forwards each call to it after argument checks. Missing
 * required arguments throw NullPointerException before the delegate is reached, while a
 * RemoteException from the delegate is logged under TAG and swallowed, so callers see a normal
 * return. asBinder returns null rather than a binder.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.Map;
import java.util.Objects;

public final class TtsEngineProxy implements PersonTtsService {
    public static final String TAG = TtsEngineProxy.class.getSimpleName();

    public final PersonTtsService delegate;

    @Override
    public final IBinder asBinder() {
        return null;
    }

    public TtsEngineProxy(PersonTtsService personTtsService) {
        this.delegate = personTtsService;
    }

    @Override
    public final void synthesize(String text, String voiceType, String appInfo, ISynthesisListener synthesisListener)
            throws RemoteException {
        // The listener is not checked; only the three strings must be non-null.
        if (text == null || voiceType == null || appInfo == null) {
            throw new NullPointerException("synthesis param is null");
        }
        // Only RemoteException is caught; any other exception from the delegate propagates, and on
        // failure this wrapper sends the listener no callback.
        try {
            this.delegate.synthesize(text, voiceType, appInfo, synthesisListener);
        } catch (RemoteException remoteException) {
            String tag = TAG;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("PERSONAL_TTS_SDK start synthesis exception:");
            stringBuilder.append(remoteException.getMessage());
            SdkLog.logError(tag, stringBuilder.toString());
        }
    }

    @Override
    public final void synthesizeWithBundle(Bundle bundle, ISynthesisListener iSynthesisListener) throws RemoteException {
        // Only the bundle is checked here; a null listener is forwarded as is.
        if (bundle == null) {
            throw new NullPointerException("synthesis bundle or listener is null");
        }
        try {
            this.delegate.synthesizeWithBundle(bundle, iSynthesisListener);
        } catch (RemoteException remoteException) {
            String tag = TAG;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("PERSONAL_TTS_SDK start synthesis exception:");
            stringBuilder.append(remoteException.getMessage());
            SdkLog.logError(tag, stringBuilder.toString());
        }
    }

    @Override
    public final void playWithBundle(Bundle bundle, ISynthesisListener iSynthesisListener) throws RemoteException {
        try {
            this.delegate.playWithBundle(bundle, iSynthesisListener);
        } catch (RemoteException remoteException) {
            String tag = TAG;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("PERSONAL_TTS_SDK start synthesis exception:");
            stringBuilder.append(remoteException.getMessage());
            SdkLog.logError(tag, stringBuilder.toString());
        }
    }

    @Override
    public final void destroyEngine() throws RemoteException {
        try {
            this.delegate.destroyEngine();
        } catch (RemoteException remoteException) {
            String tag = TAG;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("PERSONAL_TTS_SDK destroy engine exception:");
            stringBuilder.append(remoteException.getMessage());
            SdkLog.logError(tag, stringBuilder.toString());
        }
    }

    @Override
    public final void setConfig(Map<String, String> map, ResultListener resultListener) throws RemoteException {
        // Both the config map and the listener are required here.
        if (map == null || resultListener == null) {
            throw new NullPointerException("init parameters or listener is null");
        }
        try {
            this.delegate.setConfig(map, resultListener);
        } catch (RemoteException remoteException) {
            String tag = TAG;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("PERSONAL_TTS_SDK init exception:");
            stringBuilder.append(remoteException.getMessage());
            SdkLog.logError(tag, stringBuilder.toString());
        }
    }

    @Override
    public final void stopSynthesis(String appId) throws RemoteException {
        // A null appId throws NullPointerException with this message before the delegate is
        // called.
        Objects.requireNonNull(appId, "stop synthesis appId is null");
        try {
            this.delegate.stopSynthesis(appId);
        } catch (RemoteException remoteException) {
            String tag = TAG;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("PERSONAL_TTS_SDK stop synthesis exception:");
            stringBuilder.append(remoteException.getMessage());
            SdkLog.logError(tag, stringBuilder.toString());
        }
    }
}
