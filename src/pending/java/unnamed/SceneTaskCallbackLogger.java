package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Wraps a SceneTaskService, logs each call, then forwards it. A RemoteException from the delegate
 * is logged and swallowed, so callers never see it.
 */
public final class SceneTaskCallbackLogger implements SceneTaskService {
  public static final String TAG = SceneTaskCallbackLogger.class.getName();
  public SceneTaskService delegate;

  public SceneTaskCallbackLogger(SceneTaskService delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void start(Bundle params) {
    SdkCommonUtil.logAiVoiceInfo(TAG, "start, params: " + params);

    try {
      this.delegate.start(params);
    } catch (RemoteException e) {
      SdkCommonUtil.logAiVoiceErrorTagged(TAG, e);
    }
  }

  @Override
  public final void init(Bundle params, MultilingualTranslationListener listener) {
    SdkCommonUtil.logAiVoiceInfo(TAG, "init, params: " + params + "listener: " + listener);

    try {
      this.delegate.init(params, listener);
    } catch (RemoteException e) {
      SdkCommonUtil.logAiVoiceErrorTagged(TAG, e);
    }
  }

  @Override
  public final void cancel(Bundle params) {
    SdkCommonUtil.logAiVoiceInfo(TAG, "cancel, params: " + params);

    try {
      this.delegate.cancel(params);
    } catch (RemoteException e) {
      SdkCommonUtil.logAiVoiceErrorTagged(TAG, e);
    }
  }

  @Override
  public final void update(Bundle params) {
    SdkCommonUtil.logAiVoiceInfo(TAG, "update, params: " + params);

    try {
      this.delegate.update(params);
    } catch (RemoteException e) {
      SdkCommonUtil.logAiVoiceErrorTagged(TAG, e);
    }
  }

  @Override
  public final void write(Bundle params, byte[] data) {
    // Only params are logged; the data bytes are passed on but never logged.
    SdkCommonUtil.logAiVoiceInfo(TAG, "write, params: " + params);

    try {
      this.delegate.write(params, data);
    } catch (RemoteException e) {
      SdkCommonUtil.logAiVoiceErrorTagged(TAG, e);
    }
  }

  @Override
  public final void stop(Bundle params) {
    SdkCommonUtil.logAiVoiceInfo(TAG, "stop, params: " + params);

    try {
      this.delegate.stop(params);
    } catch (RemoteException e) {
      SdkCommonUtil.logAiVoiceErrorTagged(TAG, e);
    }
  }

  @Override
  public final void destroy(Bundle params) {
    SdkCommonUtil.logAiVoiceInfo(TAG, "destroy, params: " + params);

    try {
      this.delegate.destroy(params);
    } catch (RemoteException e) {
      SdkCommonUtil.logAiVoiceErrorTagged(TAG, e);
    }
  }

  /**
   * Hands out the delegate's binder, so remote callers talk to the delegate directly and skip this
   * logging wrapper.
   */
  @Override
  public final IBinder asBinder() {
    return this.delegate.asBinder();
  }
}
