package com.hihonor.sceneservice.core.honorId;

import unnamed.fl2;
import unnamed.fv;
import unnamed.jc2;
import unnamed.pd0;
import unnamed.st;
import unnamed.tt;
import unnamed.tu0;
import unnamed.tv;
import unnamed.ur;

@tv(c = "com.hihonor.sceneservice.core.honorId.AccountChangeHelper$AccountStateReceiver$onReceive$1", f = "AccountChangeHelper.kt", l = {}, m = "invokeSuspend")
public final class AccountReceiveContinuation extends jc2 implements pd0 {

  public Object scope;

  public final String action;

  public final AccountChangeHelper accountChangeHelper;

  public AccountReceiveContinuation(String str, AccountChangeHelper accountChangeHelper, ur<? super AccountReceiveContinuation> continuation) {
    super(continuation);
    this.action = str;
    this.accountChangeHelper = accountChangeHelper;
  }

  @Override
  public final ur<fl2> s(Object obj, ur<?> continuation) {
    AccountReceiveContinuation accountReceiveContinuation = new AccountReceiveContinuation(action, accountChangeHelper, (ur) continuation);
    accountReceiveContinuation.scope = obj;
    return (ur<fl2>) (ur) accountReceiveContinuation;
  }

  @Override
  public final Object r(Object obj, Object obj2) {
    st coroutineScope = (st) obj;
    ur continuation = (ur) obj2;
    AccountReceiveContinuation accountReceiveContinuation = new AccountReceiveContinuation(action, accountChangeHelper, continuation);
    accountReceiveContinuation.scope = coroutineScope;
    fl2 unit = fl2.a;
    accountReceiveContinuation.v(unit);
    return unit;
  }

  @Override
  public final Object v(Object obj) {
    tt coroutineSingletons = tt.COROUTINE_SUSPENDED;
    fv.r(obj);
    st coroutineScope = (st) this.scope;
    String str = this.action;
    AccountChangeHelper accountChangeHelper;
    int i;
    if (tu0.b(str, "com.hihonor.id.ACTION_REMOVE_ACCOUNT")) {
      accountChangeHelper = this.accountChangeHelper;
      i = 2;
      AccountRepo.AccountRepoFactory accountRepoFactory = AccountRepo.accountRepoFactory;
      AccountRepo.loginSource = "cast";
    } else {
      if (!tu0.b(str, "com.hihonor.id.loginSuccess.anonymous"))
        return fl2.a;
      accountChangeHelper = this.accountChangeHelper;
      i = 1;
      AccountRepo.AccountRepoFactory accountRepoFactory2 = AccountRepo.accountRepoFactory;
      AccountRepo.loginSource = "cast";
    }
    AccountChangeHelper.dispatchLoginState(accountChangeHelper, i);
    return fl2.a;
  }
}
