package com.hihonor.sceneservice.core.honorId;

import android.app.Application;

import unnamed.b41;
import unnamed.h31;
import unnamed.n31;
import unnamed.qv1;
import unnamed.zc0;

public final class ApplicationProvider extends b41 implements zc0 {

  public final h31 koinProvider;

  public ApplicationProvider(h31 koinProvider) {
    super(0);
    this.koinProvider = koinProvider;
  }

  @Override
  public final Object c() {
    h31 koinProvider = this.koinProvider;
    return (koinProvider instanceof n31 ? ((n31) koinProvider).d() : koinProvider.getKoin().a.d).b(qv1.a(Application.class), null, null);
  }
}
