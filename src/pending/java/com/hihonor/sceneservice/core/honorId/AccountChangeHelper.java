package com.hihonor.sceneservice.core.honorId;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.awareness.client.serviceInterface.FenceEvent;

import java.util.Objects;

import unnamed.AccountObservable;
import unnamed.AccountRepoCompanion;
import unnamed.AwarenessClientProxy;
import unnamed.CoroutinesExtendKt;
import unnamed.ErrorLogger;
import unnamed.FenceManager;
import unnamed.MiscUtils;
import unnamed.PreferenceStore;
import unnamed.SceneLog;
import unnamed.e31;
import unnamed.e41;
import unnamed.fl2;
import unnamed.fv;
import unnamed.h31;
import unnamed.i41;
import unnamed.jc2;
import unnamed.l41;
import unnamed.pd0;
import unnamed.st;
import unnamed.tt;
import unnamed.tu0;
import unnamed.tv;
import unnamed.ur;
import unnamed.yl1;

public final class AccountChangeHelper extends AccountObservable implements h31 {

  public static final AccountChangeHelperFactory factory = new AccountChangeHelperFactory();

  public volatile boolean initialized;

  public AccountStateReceiver receiver;

  public final Context context;

  public final boolean handleFenceChange(AwarenessFence awarenessFence) {
    boolean equals = tu0.b(awarenessFence != null ? awarenessFence.a() : null, "sceneservice_userchange");
    if (equals) {
      Objects.requireNonNull(awarenessFence);
      final boolean isLogin = new FenceEvent(awarenessFence).a().getBoolean("isLogin", true);
      SceneLog.logInfo("AccountChangeHelper", "handleFenceChange : " + isLogin);
      CoroutinesExtendKt.launchIO(new HandleFenceChangeContinuation(isLogin, null));
    }
    return equals;
  }

  @tv(c = "com.hihonor.sceneservice.core.honorId.AccountChangeHelper$handleFenceChange$1", f = "AccountChangeHelper.kt", l = {}, m = "invokeSuspend")
  public final class HandleFenceChangeContinuation extends jc2 implements pd0 {

    private final boolean isLogin;

    public HandleFenceChangeContinuation(boolean isLogin, ur<? super HandleFenceChangeContinuation> continuation) {
      super(continuation);
      this.isLogin = isLogin;
    }

    @Override
    public final ur<fl2> s(Object obj, ur<?> continuation) {
      HandleFenceChangeContinuation handleFenceChangeContinuation = new HandleFenceChangeContinuation(isLogin, (ur) continuation);
      return (ur<fl2>) (ur) handleFenceChangeContinuation;
    }

    @Override
    public final Object r(Object obj, Object obj2) {
      st coroutineScope = (st) obj;
      ur continuation = (ur) obj2;
      HandleFenceChangeContinuation handleFenceChangeContinuation = new HandleFenceChangeContinuation(isLogin, continuation);
      fl2 unit = fl2.a;
      handleFenceChangeContinuation.v(unit);
      return unit;
    }

    @Override
    public final Object v(Object obj) {
      tt coroutineSingletons = tt.COROUTINE_SUSPENDED;
      fv.r(obj);
      AccountRepo.AccountRepoFactory accountRepoFactory = AccountRepo.accountRepoFactory;
      AccountRepo.loginSource = "fence";
      AccountChangeHelper accountChangeHelper = AccountChangeHelper.this;
      dispatchLoginState(accountChangeHelper, isLogin ? 1 : 2);
      return fl2.a;
    }
  }

  public final void onFenceRemoved() {
    PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
    boolean hasRegister = preferenceStore.getBoolean("account_fence_register", false);
    MiscUtils.logDebug("onFenceRmv hasRegister: ", hasRegister, "AccountChangeHelper");
    if (!hasRegister) {
      return;
    }
    final e41 lazy = i41.a(l41.SYNCHRONIZED, new ApplicationProvider(this));
    Context application = (Application) lazy.getValue();
    long versionCode = 0L;
    try {
      versionCode = application.getPackageManager().getPackageInfo("com.hihonor.magichome", 128).getLongVersionCode();
    } catch (Throwable throwable) {
      // version code stays 0 when it cannot be read
    }
    Context application1 = (Application) lazy.getValue();
    String versionName;
    try {
      versionName = application1.getPackageManager().getPackageInfo("com.hihonor.magichome", 0).versionName;
    } catch (Throwable throwable) {
      ErrorLogger.logThrowable("getVersionName: throw throwable, ", throwable, "PackageUtil");
      versionName = "";
    }
    boolean isBeta;
    if (versionName != null) {
      isBeta = versionName.endsWith("_Beta");
    } else {
      isBeta = false;
    }
    // release and beta builds of MagicHome use different minimum version codes
    if ((!isBeta && versionCode < 96004133L) || (isBeta && versionCode < 896004133L)) {
      preferenceStore.putBoolean("account_fence_register", false);
      synchronized (this) {
        if (initialized) {
          if (!((Boolean) registerFence().a).booleanValue()) {
            if (receiver == null) {
              receiver = new AccountStateReceiver();
              AccountStateReceiver accountStateReceiver = receiver;
              if (accountStateReceiver != null) {
                accountStateReceiver.register((Application) lazy.getValue());
              }
            }
          }
          AccountRepo.AccountRepoFactory accountRepoFactory = AccountRepo.accountRepoFactory;
          AccountRepo.loginSource = "fence_rmv";
          notifyLoginState(1);
        }
      }
    } else if (!((Boolean) registerFence().a).booleanValue()) {
      preferenceStore.putBoolean("account_fence_register", false);
      if (receiver == null) {
        receiver = new AccountStateReceiver();
        AccountStateReceiver accountStateReceiver = receiver;
        if (accountStateReceiver != null) {
          accountStateReceiver.register((Application) lazy.getValue());
        }
      }
    }
  }

  public final synchronized boolean init() {
    SceneLog.logInfo("AccountChangeHelper", "init: " + this.initialized);
    if (this.initialized) {
      return false;
    }
    boolean hasRegister = PreferenceStore.INSTANCE.getBoolean("account_fence_register", false);
    this.initialized = true;
    return !hasRegister;
  }

  @Override
  public final void registerAccountListener() {
    if (PreferenceStore.INSTANCE.getBoolean("account_fence_register", false)) {
      return;
    }
    if (!((Boolean) registerFence().a).booleanValue()) {
      if (this.receiver == null) {
        this.receiver = new AccountStateReceiver();
        AccountStateReceiver accountStateReceiver = this.receiver;
        if (accountStateReceiver != null) {
          accountStateReceiver.register(this.context);
        }
      }
    }
  }

  @Override
  public final void unregisterAccountListener() {
    PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
    if (preferenceStore.getBoolean("account_fence_register", false)) {
      FenceManager.INSTANCE.unregisterFence(AwarenessClientProxy.INSTANCE, "sceneservice_userchange", "sceneservice_userchange", false, 4, null);
      preferenceStore.putBoolean("account_fence_register", false);
      return;
    }
    AccountStateReceiver accountStateReceiver = this.receiver;
    if (accountStateReceiver != null) {
      Context context = this.context;
      synchronized (accountStateReceiver) {
        tu0.h(context, "context");
        context.getApplicationContext().unregisterReceiver(accountStateReceiver);
      }
    }
  }

  public final yl1<Boolean, Integer> registerFence() {
    SceneLog.logInfo("AccountChangeHelper", "registerFence ");
    AwarenessClientProxy awarenessClientProxy = AwarenessClientProxy.INSTANCE;
    Bundle bundle = new Bundle();
    bundle.putString("action", "accountChange");
    yl1 result = awarenessClientProxy.dispatchRequest(awarenessClientProxy.createRequest(new AwarenessFence("sceneservice_userchange", "UserAccountFence", bundle), "sceneservice_userchange", false), 2, "sceneservice_userchange");
    if ((Boolean) result.a) {
      AccountStateReceiver accountStateReceiver = this.receiver;
      if (accountStateReceiver != null) {
        Context context = this.context;
        synchronized (accountStateReceiver) {
          tu0.h(context, "context");
          context.getApplicationContext().unregisterReceiver(accountStateReceiver);
        }
      }
      PreferenceStore.INSTANCE.putBoolean("account_fence_register", true);
    }
    SceneLog.logInfo("AccountChangeHelper", "register: " + result);
    return result;
  }

  public AccountChangeHelper(Context context) {
    super(1);
    this.context = context;
  }

  public static final void dispatchLoginState(AccountChangeHelper accountChangeHelper, int state) {
    accountChangeHelper.notifyLoginState(state);
  }

  @Override
  public final e31 getKoin() {
    return h31.a.a();
  }

  public final class AccountStateReceiver extends BroadcastReceiver {

    public final void register(Context context) {
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.hihonor.id.loginSuccess.anonymous");
      filter.addAction("com.hihonor.id.ACTION_REMOVE_ACCOUNT");
      int sdkInt = Build.VERSION.SDK_INT;
      Context applicationContext = context.getApplicationContext();
      if (sdkInt >= 33) {
        // 2 is Context.RECEIVER_EXPORTED
        applicationContext.registerReceiver(this, filter, 2);
      } else {
        applicationContext.registerReceiver(this, filter);
      }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
      if (context != null && intent != null) {
        String action = intent.getAction();
        SceneLog.logInfo("AccountChangeHelper", "onReceive: action = " + action);
        CoroutinesExtendKt.launchIO(new AccountReceiveContinuation(action, AccountChangeHelper.this, null));
        return;
      }
      SceneLog.logWarn("AccountChangeHelper", "onReceive: context is null or intent is null.");
    }
  }

  public static final class AccountChangeHelperFactory extends AccountRepoCompanion {
    @Override
    public final Object a(Object param) {
      Context context = (Context) param;
      tu0.h(context, "param");
      return new AccountChangeHelper(context);
    }
  }
}
