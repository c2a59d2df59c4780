/*
 * Forwards onResult and timeout unchanged to the wrapped callback; HonorIdApi.checkLogin passes
 * this wrapper to ww0.b.
 */
package com.hihonor.sceneservice.core.honorId;

import unnamed.SignInCheckCallback;

public final class CallbackWrapper implements SignInCheckCallback {

  public final SignInCheckCallback callback;

  public CallbackWrapper(SignInCheckCallback callback2) {
    this.callback = callback2;
  }

  @Override
  public final void onResult(boolean z, int i) {
    this.callback.onResult(z, i);
  }

  @Override
  public final void timeout() {
    this.callback.timeout();
  }
}
