/*
 * Decorator for SceneTaskService that logs each call with its params and then forwards it to the
 * wrapped delegate. A RemoteException from the delegate is logged and swallowed, so callers of
 * start, init, cancel, update, write, stop and destroy never see it; other exceptions still
 * propagate. asBinder passes straight through without logging.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.intelligent.util.LogUtil;

public final class SceneTaskCallbackLogger implements SceneTaskService {
  /**
   * The tag is the fully qualified class name.
   */
  public static final String TAG = SceneTaskCallbackLogger.class.getName();
  /**
   * This field is public and non-final, so it can be replaced after construction; each call reads
   * its current value.
   */
  public SceneTaskService delegate;

  public SceneTaskCallbackLogger(SceneTaskService delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void start(Bundle params) {
    LogUtil.info(TAG, "start, params: " + params);

    try {
      this.delegate.start(params);
    } catch (RemoteException e) {
      LogUtil.error(TAG, e);
    }
  }

  @Override
  public final void init(Bundle params, MultilingualTranslationListener listener) {
    LogUtil.info(TAG, "init, params: " + params + "listener: " + listener);

    try {
      this.delegate.init(params, listener);
    } catch (RemoteException e) {
      LogUtil.error(TAG, e);
    }
  }

  @Override
  public final void cancel(Bundle params) {
    LogUtil.info(TAG, "cancel, params: " + params);

    try {
      this.delegate.cancel(params);
    } catch (RemoteException e) {
      LogUtil.error(TAG, e);
    }
  }

  @Override
  public final void update(Bundle params) {
    LogUtil.info(TAG, "update, params: " + params);

    try {
      this.delegate.update(params);
    } catch (RemoteException e) {
      LogUtil.error(TAG, e);
    }
  }

  @Override
  public final void write(Bundle params, byte[] data) {
    // Only params are logged; the byte payload is left out of the log.
    LogUtil.info(TAG, "write, params: " + params);

    try {
      this.delegate.write(params, data);
    } catch (RemoteException e) {
      LogUtil.error(TAG, e);
    }
  }

  @Override
  public final void stop(Bundle params) {
    LogUtil.info(TAG, "stop, params: " + params);

    try {
      this.delegate.stop(params);
    } catch (RemoteException e) {
      LogUtil.error(TAG, e);
    }
  }

  @Override
  public final void destroy(Bundle params) {
    LogUtil.info(TAG, "destroy, params: " + params);

    try {
      this.delegate.destroy(params);
    } catch (RemoteException e) {
      LogUtil.error(TAG, e);
    }
  }

  @Override
  public final IBinder asBinder() {
    // Returns the delegate's binder rather than one of its own, so remote callers reach the
    // delegate directly.
    return this.delegate.asBinder();
  }
}
