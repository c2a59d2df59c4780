/*
 * Tracks account login and logout and passes the state to registered observers as 1 for login or 2
 * for logout. It first tries an awareness fence named "sceneservice_userchange". On success,
 * registerFence drops any broadcast receiver and stores "account_fence_register" as true in
 * PreferenceStore; if the fence cannot be registered, an AccountStateReceiver listening for
 * account broadcasts is used instead. The first observer starts this setup, and the last observer
 * tears down whichever mechanism the stored flag names. Fence events and broadcasts both set a
 * login reason on AccountRepo and dispatch on an IO coroutine.
 */
package com.hihonor.sceneservice.core.honorId;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.CoroutineScope;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.awareness.client.serviceInterface.FenceEvent;

import java.util.Objects;

import unnamed.ObserverRegistry;
import unnamed.AccountRepoCompanion;
import unnamed.AwarenessClientProxy;
import unnamed.CoroutinesExtendKt;
import unnamed.CryptoProviderUtil;
import unnamed.MiscUtils;
import unnamed.PreferenceStore;
import unnamed.SceneLog;

public final class AccountChangeHelper extends ObserverRegistry implements KoinComponent {

  public static final AccountChangeHelperFactory factory = new AccountChangeHelperFactory();

  /**
   * Set once by init. onFenceRemoved reads it under the monitor to decide whether to retry
   * registration and send a login notification.
   */
  public volatile boolean initialized;

  /**
   * Non-null only while the broadcast fallback is active; registerFence and onLastObserver
   * unregister it and reset it to null.
   */
  public AccountStateReceiver receiver;

  public final Context context;

  /**
   * Returns true only when the fence's a() value equals "sceneservice_userchange", so a null fence
   * or a different fence returns false. isLogin defaults to true, so an event bundle without the
   * key counts as a login.
   */
  public final boolean handleFenceChange(AwarenessFence awarenessFence) {
    boolean equals = Intrinsics.areEqual(awarenessFence != null ? awarenessFence.a() : null, "sceneservice_userchange");
    if (equals) {
      Objects.requireNonNull(awarenessFence);
      final boolean isLogin = new FenceEvent(awarenessFence).a().getBoolean("isLogin", true);
      SceneLog.logInfo("AccountChangeHelper", "handleFenceChange : " + isLogin);
      CoroutinesExtendKt.launchIO(new HandleFenceChangeContinuation(isLogin, null));
    }
    return equals;
  }

  /**
   * Coroutine body for handleFenceChange. It captures isLogin and, when run, sets the login reason
   * to "fence" and notifies observers with 1 or 2.
   */
  @DebugMetadata(c = "com.hihonor.sceneservice.core.honorId.AccountChangeHelper$handleFenceChange$1", f = "AccountChangeHelper.kt", l = {}, m = "invokeSuspend")
  public final class HandleFenceChangeContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    private final boolean isLogin;

    public HandleFenceChangeContinuation(boolean isLogin, Continuation<? super HandleFenceChangeContinuation> continuation) {
      super(2, (Continuation) continuation);
      this.isLogin = isLogin;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
      HandleFenceChangeContinuation handleFenceChangeContinuation = new HandleFenceChangeContinuation(isLogin, (Continuation) continuation);
      return (Continuation<Unit>) (Continuation) handleFenceChangeContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
      CoroutineScope coroutineScope = (CoroutineScope) obj;
      Continuation continuation = (Continuation) obj2;
      HandleFenceChangeContinuation handleFenceChangeContinuation = new HandleFenceChangeContinuation(isLogin, continuation);
      Unit unit = Unit.INSTANCE;
      handleFenceChangeContinuation.invokeSuspend(unit);
      return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
      CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows a failed result before any work is done.
      ResultKt.throwOnFailure(obj);
      AccountRepo.AccountRepoFactory accountRepoFactory = AccountRepo.accountRepoFactory;
      AccountRepo.Companion.setLoginReason("fence");
      AccountChangeHelper accountChangeHelper = AccountChangeHelper.this;
      dispatchLoginState(accountChangeHelper, isLogin ? 1 : 2);
      return Unit.INSTANCE;
    }
  }

  /**
   * Runs after the account fence is removed and does nothing unless the stored flag says a fence
   * was registered. It reads the version code and version name of another installed package. A
   * failed lookup leaves the code at 0 and the name at "", which makes the code below the
   * threshold and the name non-beta.
   */
  public final void onFenceRemoved() {
    PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
    boolean hasRegister = preferenceStore.getBoolean("account_fence_register", false);
    MiscUtils.logDebug("onFenceRmv hasRegister: ", hasRegister, "AccountChangeHelper");
    if (!hasRegister) {
      return;
    }
    // The Application is resolved lazily from Koin through ApplicationProvider and reused for both
    // package lookups and for registering the receiver.
    final Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationProvider(this));
    Context application = (Application) lazy.getValue();
    long versionCode = 0L;
    try {
      versionCode = application.getPackageManager().getPackageInfo("com.hihonor.magichome", PackageManager.GET_META_DATA).getLongVersionCode();
    } catch (Throwable throwable) {
      // version code stays 0 when it cannot be read
    }
    Context application1 = (Application) lazy.getValue();
    String versionName;
    try {
      versionName = application1.getPackageManager().getPackageInfo("com.hihonor.magichome", 0).versionName;
    } catch (Throwable throwable) {
      CryptoProviderUtil.logError("getVersionName: throw throwable, ", throwable, "PackageUtil");
      versionName = "";
    }
    boolean isBeta;
    if (versionName != null) {
      // A version name ending in "_Beta" selects the larger threshold below.
      isBeta = versionName.endsWith("_Beta");
    } else {
      isBeta = false;
    }
    // release and beta builds of MagicHome use different minimum version codes
    if ((!isBeta && versionCode < 96004133L) || (isBeta && versionCode < 896004133L)) {
      preferenceStore.putBoolean("account_fence_register", false);
      // Below the threshold the flag is cleared first. Then, only if init has run, the code
      // retries the fence (falling back to the receiver), sets the reason to "fence_rmv" and
      // notifies login state 1. It holds the same monitor as init so the initialized check cannot
      // interleave with it.
      synchronized (this) {
        if (initialized) {
          if (!registerFence().getFirst().booleanValue()) {
            // The null check keeps a second receiver from being registered.
            if (receiver == null) {
              receiver = new AccountStateReceiver();
              AccountStateReceiver accountStateReceiver = receiver;
              if (accountStateReceiver != null) {
                accountStateReceiver.register((Application) lazy.getValue());
              }
            }
          }
          AccountRepo.AccountRepoFactory accountRepoFactory = AccountRepo.accountRepoFactory;
          AccountRepo.Companion.setLoginReason("fence_rmv");
          notifyObservers(1);
        }
      }
    } else if (!registerFence().getFirst().booleanValue()) {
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

  /**
   * Returns true only on the first call, and only when no fence registration is stored. Later
   * calls return false and change nothing. Example: a first call with the flag false gives true,
   * and a second call gives false.
   */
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
  public final void onFirstObserver() {
    if (PreferenceStore.INSTANCE.getBoolean("account_fence_register", false)) {
      return;
    }
    if (!registerFence().getFirst().booleanValue()) {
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
  public final void onLastObserver() {
    PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
    if (preferenceStore.getBoolean("account_fence_register", false)) {
      AwarenessClientProxy.INSTANCE.unregisterFence("sceneservice_userchange", "sceneservice_userchange", false);
      preferenceStore.putBoolean("account_fence_register", false);
      return;
    }
    AccountStateReceiver accountStateReceiver = this.receiver;
    if (accountStateReceiver != null) {
      Context context = this.context;
      // Locks on the receiver object, the same lock registerFence takes before it unregisters.
      synchronized (accountStateReceiver) {
        Intrinsics.checkNotNullParameter(context, "context");
        context.getApplicationContext().unregisterReceiver(accountStateReceiver);
      }
      this.receiver = null;
    }
  }

  /**
   * Requests the fence with action "accountChange". The first element of the returned pair reports
   * success. On success the fence becomes the only source: the receiver is unregistered and
   * nulled, and the flag is stored as true. The pair is logged and returned unchanged.
   */
  public final Pair<Boolean, Integer> registerFence() {
    SceneLog.logInfo("AccountChangeHelper", "registerFence ");
    AwarenessClientProxy awarenessClientProxy = AwarenessClientProxy.INSTANCE;
    Bundle bundle = new Bundle();
    bundle.putString("action", "accountChange");
    Pair result = awarenessClientProxy.dispatchRequest(awarenessClientProxy.createRequest(new AwarenessFence("sceneservice_userchange", "UserAccountFence", bundle), "sceneservice_userchange", false), 2, "sceneservice_userchange");
    if ((Boolean) result.getFirst()) {
      AccountStateReceiver accountStateReceiver = this.receiver;
      if (accountStateReceiver != null) {
        Context context = this.context;
        synchronized (accountStateReceiver) {
          Intrinsics.checkNotNullParameter(context, "context");
          context.getApplicationContext().unregisterReceiver(accountStateReceiver);
        }
        this.receiver = null;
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

  /**
   * Static bridge that the coroutine bodies use to reach notifyObservers.
   */
  public static final void dispatchLoginState(AccountChangeHelper accountChangeHelper, int state) {
    accountChangeHelper.notifyObservers(state);
  }

  @Override
  public final Koin getKoin() {
    return KoinComponent.DefaultImpls.getKoin(this);
  }

  public final class AccountStateReceiver extends BroadcastReceiver {

    /**
     * Registers on the application context for the anonymous-login and remove-account actions. The
     * overload that takes the export flag is called only from API 33 (TIRAMISU) onward.
     */
    public final void register(Context context) {
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.hihonor.id.loginSuccess.anonymous");
      filter.addAction("com.hihonor.id.ACTION_REMOVE_ACCOUNT");
      int sdkInt = Build.VERSION.SDK_INT;
      Context applicationContext = context.getApplicationContext();
      if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
        applicationContext.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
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

  /**
   * Builds a helper from a Context param and throws if that param is null.
   */
  public static final class AccountChangeHelperFactory extends AccountRepoCompanion {
    @Override
    public final Object create(Object param) {
      Context context = (Context) param;
      Intrinsics.checkNotNullParameter(context, "param");
      return new AccountChangeHelper(context);
    }
  }
}
