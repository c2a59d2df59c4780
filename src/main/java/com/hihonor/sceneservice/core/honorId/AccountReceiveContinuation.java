/*
 * Coroutine body launched by AccountStateReceiver.onReceive that turns an account broadcast action
 * into a login state. The remove-account action becomes 2 and the anonymous login-success action
 * becomes 1. Any other action, including null, ends with no notification. Before dispatching, it
 * sets AccountRepo's login reason to "cast" and calls AccountChangeHelper.dispatchLoginState. The
 * body never suspends, so invoke returns Unit right after running it.
 */
package com.hihonor.sceneservice.core.honorId;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.internal.Intrinsics;


@DebugMetadata(c = "com.hihonor.sceneservice.core.honorId.AccountChangeHelper$AccountStateReceiver$onReceive$1", f = "AccountChangeHelper.kt", l = {}, m = "invokeSuspend")
public final class AccountReceiveContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

  // Holds the CoroutineScope passed to create or invoke; invokeSuspend reads it but does nothing
  // further with it.
  public Object scope;

  public final String action;

  public final AccountChangeHelper accountChangeHelper;

  public AccountReceiveContinuation(String action, AccountChangeHelper accountChangeHelper, Continuation<? super AccountReceiveContinuation> continuation) {
    super(2, (Continuation) continuation);
    this.action = action;
    this.accountChangeHelper = accountChangeHelper;
  }

  @Override
  public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
    // Copies the action and the helper into the new instance, so each run works on its own object.
    AccountReceiveContinuation accountReceiveContinuation = new AccountReceiveContinuation(action, accountChangeHelper, (Continuation) continuation);
    accountReceiveContinuation.scope = obj;
    return (Continuation<Unit>) (Continuation) accountReceiveContinuation;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    CoroutineScope coroutineScope = (CoroutineScope) obj;
    Continuation continuation = (Continuation) obj2;
    AccountReceiveContinuation accountReceiveContinuation = new AccountReceiveContinuation(action, accountChangeHelper, continuation);
    accountReceiveContinuation.scope = coroutineScope;
    Unit unit = Unit.INSTANCE;
    accountReceiveContinuation.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    // Rethrows a failed result before the action is examined.
    ResultKt.throwOnFailure(obj);
    CoroutineScope coroutineScope = (CoroutineScope) this.scope;
    String action = this.action;
    AccountChangeHelper accountChangeHelper;
    int state;
    if (Intrinsics.areEqual(action, "com.hihonor.id.ACTION_REMOVE_ACCOUNT")) {
      accountChangeHelper = this.accountChangeHelper;
      state = 2;
      AccountRepo.AccountRepoFactory accountRepoFactory = AccountRepo.accountRepoFactory;
      AccountRepo.Companion.setLoginReason("cast");
    } else {
      // An unrecognised action returns early, before a reason is set, so observers hear nothing.
      if (!Intrinsics.areEqual(action, "com.hihonor.id.loginSuccess.anonymous"))
        return Unit.INSTANCE;
      accountChangeHelper = this.accountChangeHelper;
      state = 1;
      AccountRepo.AccountRepoFactory accountRepoFactory2 = AccountRepo.accountRepoFactory;
      AccountRepo.Companion.setLoginReason("cast");
    }
    // Both branches end here with the chosen state.
    AccountChangeHelper.dispatchLoginState(accountChangeHelper, state);
    return Unit.INSTANCE;
  }
}
