package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.hihonor.sceneservice.core.honorId.AccountRepo;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * MagicHome told the account it is signed in with: when that uid is not the one held here, the
 * local account is dropped and signed in again, so both apps act for the same user.
 */
public final class UidSyncTask extends SuspendLambda implements Function2<Object, Object, Object> {
    private final String uid;
    private final Lazy application;

    public UidSyncTask(String uid, Lazy application, Continuation continuation) {
        super(2, continuation);
        this.uid = uid;
        this.application = application;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return new UidSyncTask(uid, application, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new UidSyncTask(uid, application, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        AccountRepo repo = AccountRepo.accountRepoFactory.getInstance((Application) application.getValue());
        String localUid = repo.getLocalInfo(false).getUid();
        boolean changed = !TextUtils.equals(uid == null ? "" : uid, localUid == null ? "" : localUid);
        SceneLog.logInfo("UidSyncHandler", "notifyAccount: changed = " + changed);
        if (changed) {
            repo.clearUserInfoAndSignIn("notify_account");
        }
        return Unit.INSTANCE;
    }
}
