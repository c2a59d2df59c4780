package com.hihonor.sceneservice.core.honorId;

import unnamed.c71;

public final class CallbackWrapper implements c71 {

  public final c71 callback;

  public CallbackWrapper(c71 callback2) {
    this.callback = callback2;
  }

  @Override
  public final void a(boolean z, int i) {
    this.callback.a(z, i);
  }

  @Override
  public final void timeout() {
    this.callback.timeout();
  }
}
