/*
 * Wraps another VoiceAddService and forwards each call to it. Before forwarding, it adds null
 * checks on several arguments. A RemoteException from the delegate is logged under TAG with its
 * message and not rethrown, so remote failures never reach the caller. Argument checks still throw
 * NullPointerException to the caller before the delegate is reached.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.Map;
import java.util.Objects;

public final class VoiceEngineWrapper implements VoiceAddService {
    public static final String TAG = VoiceEngineWrapper.class.getSimpleName();
    public final VoiceAddService delegate;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return null;
    }

    public VoiceEngineWrapper(VoiceAddService delegate) {
        this.delegate = delegate;
    }

    @Override // unnamed.VoiceAddService
    public final void destroyEngine() throws RemoteException {
        // The catch swallows the RemoteException, so callers return normally despite the throws
        // clause. Every forwarding method here follows this pattern.
        try {
            this.delegate.destroyEngine();
        } catch (RemoteException e) {
            SdkLog.logError(TAG, new StringBuilder("VOICE_ADD_SDK destroy engine exception:").append(e.getMessage()).toString());
        }
    }

    @Override // unnamed.VoiceAddService
    public final void addKeywords(String phrase, float[] thresholds, DetectorListener listener) throws RemoteException {
        // Only phrase and thresholds are checked; listener is passed through as given. The
        // NullPointerException is thrown outside the try, so it reaches the caller.
        if (phrase == null || thresholds == null) {
            throw new NullPointerException("detector param is null");
        }
        try {
            this.delegate.addKeywords(phrase, thresholds, listener);
        } catch (RemoteException e) {
            SdkLog.logError(TAG, new StringBuilder("VOICE_ADD_SDK start detector exception:").append(e.getMessage()).toString());
        }
    }

    @Override // unnamed.VoiceAddService
    public final void configure(Bundle config, DetectorListener listener) throws RemoteException {
        // No argument checks here; config and listener go to the delegate unchanged.
        try {
            this.delegate.configure(config, listener);
        } catch (RemoteException e) {
            SdkLog.logError(TAG, new StringBuilder("VOICE_ADD_SDK start detector exception:").append(e.getMessage()).toString());
        }
    }

    @Override // unnamed.VoiceAddService
    public final void setParameters(Map<String, String> parameters, IResultListener listener) throws RemoteException {
        // Both parameters and listener must be non-null before anything is forwarded.
        if (parameters == null || listener == null) {
            throw new NullPointerException("init parameters or listener is null");
        }
        try {
            this.delegate.setParameters(parameters, listener);
        } catch (RemoteException e) {
            SdkLog.logError(TAG, new StringBuilder("VOICE_ADD_SDK init exception:").append(e.getMessage()).toString());
        }
    }

    @Override // unnamed.VoiceAddService
    public final void stopDetector(String appId) throws RemoteException {
        // A null appId throws NullPointerException with this message, before the delegate is
        // called.
        Objects.requireNonNull(appId, "stop detector appId is null");
        try {
            this.delegate.stopDetector(appId);
        } catch (RemoteException e) {
            SdkLog.logError(TAG, new StringBuilder("VOICE_ADD_SDK stop detector exception:").append(e.getMessage()).toString());
        }
    }
}
