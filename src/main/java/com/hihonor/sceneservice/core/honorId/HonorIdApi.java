/*
 * Wraps a login check and a blocking silent sign-in. The constructor reads the app id and a
 * numeric login channel from string resources. silentSignIn builds the request bundle with ww0.a
 * and starts it with ww0.d and a SignInCallback. It then blocks the calling thread on a one-count
 * latch for up to 8 seconds while the callback fills a shared HeaderInfo and counts down.
 * Analytics events mark the start and the end of every sign-in, including failed ones.
 */
package com.hihonor.sceneservice.core.honorId;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.sceneservice.R;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.AccountRepoCompanion;
import unnamed.HeaderInfo;
import unnamed.HiAnalyticsUtils;
import unnamed.KotlinIntrinsics;
import unnamed.PowerKitManager2;
import unnamed.SceneLog;
import unnamed.SignInCheckCallback;
import unnamed.SignInResultEvent;
import unnamed.SignInStartEvent;
import unnamed.b71;
import unnamed.sm;
import unnamed.ww0;

public final class HonorIdApi {

  public final String appId;

  public final int loginChannel;

  public Context context;

  public static final HonorIdApiFactory factory = new HonorIdApiFactory();

  /**
   * If ww0.b throws, the message is logged and not rethrown.
   */
  public final void checkLogin(Context context, SignInCheckCallback callback) {
    Intrinsics.checkNotNullParameter(context, "context");
    try {
      ww0.b(context, new CallbackWrapper(callback));
    } catch (Exception e) {
      StringBuilder sb = new StringBuilder();
      sb.append("isLogin error ");
      sb.append(e.getMessage());
      SceneLog.logInfo("HonorIdApi", sb.toString());
    }
  }

  /**
   * Unless source is "fence_rmv", it first calls PowerKitManager2.matchesPackage for the account
   * package. InterruptedException from the latch wait propagates to the caller.
   */
  public final HeaderInfo silentSignIn(String packageName, String source) throws InterruptedException {
    Intrinsics.checkNotNullParameter(source, "source");
    if (!Intrinsics.areEqual(source, "fence_rmv")) {
      SceneLog.logInfo("HonorIdApi", "apply powerkit");
      PowerKitManager2.INSTANCE.matchesPackage(this.context, "com.hihonor.id");
    }
    long elapsedRealtime = SystemClock.elapsedRealtime();
    // The main-thread flag only goes into analytics; a call on the main thread still blocks it for
    // up to 8 seconds.
    boolean mainThread = Intrinsics.areEqual(Looper.getMainLooper().getThread(), Thread.currentThread());
    HiAnalyticsUtils.INSTANCE.report("033000403", "start_signin", new SignInStartEvent(source, mainThread));
    // The package name is masked before it is logged.
    SceneLog.logVerbose("HonorIdApi", "oldSilentSignIn: appId: " + this.appId + "---loginChannel:" + this.loginChannel + "---packageName:" + KotlinIntrinsics.maskValueOrNullString(packageName));
    // A count of 1 means the first countDown from either callback path releases the wait.
    CountDownLatch countDownLatch = new CountDownLatch(1);
    HeaderInfo headerInfo = new HeaderInfo();

    try {
      ArrayList<String> scopes = CollectionsKt.arrayListOf("profile");
      scopes.add("openid");
      Bundle bundle = ww0.a(this.appId, this.loginChannel, scopes);
      ww0.d(this.context, packageName, bundle, new SignInCallback(countDownLatch, headerInfo));
    } catch (Throwable e) {
      SceneLog.logError("HonorIdApi", "oldSilentSignIn:build silent sign in params fail " + e);
    } finally {
      // On timeout the result is marked failed with errorStatus -1, which differs from the -2 the
      // callback stores for a null error status.
      if (!HonorIdApiFactory.latchAwait2(countDownLatch)) {
        headerInfo.isSuc = false;
        headerInfo.errorStatus = -1;
      }
    }
    // The result event gets the start time taken above, so it can cover the whole call including
    // the wait.
    HiAnalyticsUtils.INSTANCE.report("033000404", "signin_suc", new SignInResultEvent(elapsedRealtime, headerInfo, source, mainThread));
    return headerInfo;
  }

  /**
   * Receives the sign-in outcome into the caller's HeaderInfo; every path in both methods counts
   * the latch down once.
   */
  public static final class SignInCallback implements b71 {

    public final CountDownLatch latch;

    public final HeaderInfo result;

    public SignInCallback(CountDownLatch countDownLatch, HeaderInfo headerInfo2) {
      this.latch = countDownLatch;
      this.result = headerInfo2;
    }

    @Override
    public final void b(ErrorStatus errorStatus) {
      boolean notLogin = false;
      if ((errorStatus == null || errorStatus.c() != 31 ? false : true) == false) {
        this.result.isSuc = false;
      }
      HeaderInfo headerInfo = this.result;
      headerInfo.errorStatus = errorStatus != null ? errorStatus.c() : -2;
      this.latch.countDown();
      StringBuilder sb = new StringBuilder();
      sb.append("onError: ");
      sb.append(errorStatus);
      sb.append(" is not login: ");
      if (errorStatus != null && errorStatus.c() == 31) {
        notLogin = true;
      }
      sb.append(notLogin);
      SceneLog.logError("HonorIdApi", sb.toString());
    }

    @Override
    public final void a(sm[] accounts, int i) {
      if (accounts == null) {
        this.result.isSuc = false;
        this.latch.countDown();
        SceneLog.logError("HonorIdApi", "onLogin:aidl login, mAccounts = null");
        return;
      }
      if (accounts.length == 0) {
        this.result.isSuc = false;
        this.latch.countDown();
        SceneLog.logError("HonorIdApi", "onLogin:aidl login, mAccounts is invalid ");
        return;
      }
      if (i == -1) {
        this.result.isSuc = false;
        this.latch.countDown();
        SceneLog.logError("HonorIdApi", "onLogin:aidl login, wrong index:" + i);
        return;
      }
      sm account = accounts[i];
      this.result.uid = account.a().k0();
      this.result.authorization = account.a().h();
      this.result.serverAuthCode = account.a().O();
      SceneLog.logDebug("HonorIdApi", "onLogin: ");
      this.latch.countDown();
    }
  }

  /**
   * Integer.parseInt throws NumberFormatException if the login_channel resource is not an integer.
   */
  public HonorIdApi(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;
    String appId = context.getString(R.string.app_id);
    Intrinsics.checkNotNullExpressionValue(appId, "context.getString(R.string.app_id)");
    this.appId = appId;
    String loginChannel = this.context.getString(R.string.login_channel);
    Intrinsics.checkNotNullExpressionValue(loginChannel, "context.getString(R.string.login_channel)");
    this.loginChannel = Integer.parseInt(loginChannel);
  }

  public static final class HonorIdApiFactory extends AccountRepoCompanion {
    /**
     * Waits at most 8000 ms and returns true if the latch reached zero in time, false on timeout.
     * The result is logged at error level either way.
     */
    public static final boolean latchAwait2(CountDownLatch countDownLatch) throws InterruptedException {
      boolean await = countDownLatch.await(8000L, TimeUnit.MILLISECONDS);
      SceneLog.logError("HonorIdApi", "latchAwait() called with: countDownLatch result = " + await);
      return await;
    }

    @Override
    public final Object create(Object param) {
      Context context = (Context) param;
      Intrinsics.checkNotNullParameter(context, "param");
      return new HonorIdApi(context);
    }
  }
}
