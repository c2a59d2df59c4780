/*
 * Keeps track of which account uid is active and reacts when it changes. init restores the last
 * uid from the preference store, or once from the encrypted store. It then registers this
 * controller with AccountRepo, which reports account info through accept, and replays a login that
 * is already present. A non-blank uid goes to onLoginIn, which refreshes cloud-config parameters
 * and starts a background coroutine of login work, but only when the uid differs from currentUid.
 * A blank or null uid is a logout that clears the stored uid and, if an account was held, the
 * scene data.
 */
package unnamed;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudConfigParam;
import com.hihonor.magichome.cloudcontrolconfig.manager.ParamBuilder;
import com.hihonor.sceneservice.core.honorId.AccountRepo;

import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

public final class AccountAccessController implements KoinComponent, ValueConsumer {
    /**
     * Shared factory; create rejects a null Context and builds a new controller around it.
     */
    public static final Factory FACTORY = new Factory();
    /**
     * Set once, under the instance lock in init, so repo registration and init run only on the
     * first call that gets past the check.
     */
    public boolean initialized;
    public final Context context;
    /**
     * Uid of the account last handled; starts as "" and is compared with each login's uid to tell
     * a real switch from a repeat.
     */
    public String currentUid;
    public final AccountRepo accountRepo;

    public AccountAccessController(Context context) {
        this.context = context;
        this.currentUid = "";
        this.accountRepo = AccountRepo.accountRepoFactory.getInstance(this.context);
    }

    public static final class Factory extends AccountRepoCompanion<AccountAccessController, Context> {
        @Override
        public final AccountAccessController create(Context param) {
            Context context = param;
            KotlinIntrinsics.checkParameterIsNotNull(context, "param");
            return new AccountAccessController(context);
        }
    }

    /**
     * Takes effect once per instance, and later calls only log and return. reset true clears the
     * repo's initialized flag before accountRepo.init() runs. The login replay at the end happens
     * only on the call that did the setup.
     */
    public final void init(boolean reset) {
        SceneLog.logInfo("AccountAccessController", TextUtils2.newBuilder("init: ").append(initialized).toString());
        // Unlocked fast check; the check is repeated under the lock so two racing callers run the
        // body once.
        if (initialized) {
            return;
        }
        synchronized (this) {
            if (initialized) {
                return;
            }
            initialized = true;
            PreferenceStore store = PreferenceStore.INSTANCE;
            // "default" marks that the preference store holds no uid yet.
            String uid = store.getString("account_uid_key", "default");
            if (uid == null) {
                uid = "default";
            }
            currentUid = uid;
            // Migrate the uid from the encrypted store when none was saved yet
            if (KotlinIntrinsics.areEqual(uid, "default")) {
                // The value is written back, so after one migration, even of "", the preference
                // store no longer returns "default" and the encrypted store is not read again.
                store.putString("account_uid_key", currentUid = EncryptedSpUtil.INSTANCE.getString("account_uid_key", ""));
            }
            if (reset) {
                AccountRepo repo = this.accountRepo;
                // The flag is cleared while holding the repo's own lock, before init() below is
                // called.
                synchronized (repo) {
                    if (repo.getInitialized()) {
                        repo.setInitialized(false);
                    }
                }
            }
            // The controller is already an observer when the repo is initialized.
            this.accountRepo.addObserver(this);
            this.accountRepo.init();
        }
        // Replays an existing sign-in so cloud config and currentUid catch up, as if the repo had
        // reported it.
        if (this.accountRepo.hasLogin()) {
            onLoginIn(this.accountRepo.getLocalInfo(false));
        }
    }

    /**
     * Reached from init and from accept with a non-blank uid. The cloud step runs on every call
     * that has a uid and a configured base URL, while the switch work runs only when the uid
     * differs from currentUid. A null uid skips the cloud step and leaves currentUid as "".
     */
    public final void onLoginIn(AccountRepo.LocalHonorIdInfo localHonorIdInfo) {
        boolean empty = TextUtils.isEmpty(localHonorIdInfo.getUid());
        if (!empty && !TextUtils.isEmpty(CloudConfigParam.getInstance().getOperatingBaseUrl())) {
            SceneLog.logInfo("AccountAccessController", "onLoginIn: onAccountChanged");
            ParamBuilder paramBuilder = new ParamBuilder();
            paramBuilder.setUserId(localHonorIdInfo.getUid());
            paramBuilder.setToken(localHonorIdInfo.getAccessToken());
            PreferenceStore store = PreferenceStore.INSTANCE;
            // Key id created once and then reused: "sceneservice-" plus a lowercase random UUID,
            // 13 + 36 = 49 chars, saved under "my_uuid".
            String retString = store.getString("my_uuid", null);
            if (retString == null) {
                StringBuilder prefix = TextUtils2.newBuilder("sceneservice-");
                String uuid = UUID.randomUUID().toString();
                String lowerUuid = uuid.toLowerCase(Locale.ROOT);
                retString = prefix.append(lowerUuid).toString();
                store.putString("my_uuid", retString);
            }
            paramBuilder.setKeyId(retString == null ? "" : retString);
            // Throws NullPointerException if the SDK has no instance, before any parameters are
            // set.
            Objects.requireNonNull(CloudConfigSdk.getInstance());
            CloudConfigParam.getInstance().setBuilderParams(paramBuilder);
            // Parameters are set first so the fetch carries this account's id, token and key id.
            CloudConfigManager.getInstance().fetchCloudConfig();
        }
        SceneLog.logInfo("AccountAccessController", TextUtils2.newBuilder("onLoginIn: needChange:")
                .append(!KotlinIntrinsics.areEqual(this.currentUid, localHonorIdInfo.getUid())).toString());
        // Same uid as before, such as a startup replay of the stored account, so nothing below is
        // redone.
        if (KotlinIntrinsics.areEqual(this.currentUid, localHonorIdInfo.getUid())) {
            return;
        }
        String uid = localHonorIdInfo.getUid();
        this.currentUid = uid != null ? uid : "";
        // Marks scene state as not synced and turns analytics on for the new account; logout
        // reverses both.
        PreferenceStore.INSTANCE.putBoolean("key_sync_scene_state", false);
        HiAnalyticsUtils.isEnabled = true;
        // The remaining login work runs off the calling thread via launchIO.
        CoroutinesExtendKt.launchIO(new OnLoginInCoroutine(null));
    }

    /**
     * Suspend lambda for the login work; invoke builds a fresh instance and runs invokeSuspend
     * directly on the current thread, ignoring the scope.
     */
    final class OnLoginInCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        public OnLoginInCoroutine(Continuation<? super OnLoginInCoroutine> completion) {
            super(2, (Continuation) completion);
        }

        @Override
        public final Object invoke(Object scope, Object completion) {
            OnLoginInCoroutine coroutine = new OnLoginInCoroutine((Continuation) completion);
            Unit unit = Unit.INSTANCE;
            coroutine.invokeSuspend(unit);
            return unit;
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // Rethrows if resumed with a failure. The code below makes a new synchronized lazy on
            // each run and reads it at once, so ContextBridge is resolved through KoinResolver
            // every time.
            ResultKt.throwOnFailure(result);
            ((ContextBridge) LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new KoinResolver(AccountAccessController.this))
                    .getValue()).getPushToken(AccountAccessController.this.context);
            // Neither the push-token call nor this start is guarded, so an exception in either
            // ends the coroutine before the steps below.
            UserDataSync.INSTANCE.start(AccountAccessController.this.context);
            // Each later step has its own try/catch, so one failure is logged and the next step
            // still runs.
            try {
                new LoginUseCase().execute(AccountAccessController.this.context);
            } catch (Throwable e) {
                CryptoProviderUtil.logError("onLoginIn() called:", e, "AccountAccessController");
            }
            try {
                boolean initResult = SceneInitManager.INSTANCE.initScenes("login_suc");
                SceneLog.logInfo("AccountAccessController",
                        new StringBuilder().append("onLoginIn: init result = ").append(initResult).toString());
            } catch (Throwable e) {
                CryptoProviderUtil.logError("onLoginIn: throwable = ", e, "AccountAccessController");
            }
            try {
                AutoPushHelper.INSTANCE.syncAutoPush(true);
                SceneLog.logInfo("AccountAccessController", "onLoginIn: syncAutoPush result");
            } catch (Throwable e) {
                CryptoProviderUtil.logError("onLoginIn: syncAutoPush throwable = ", e, "AccountAccessController");
            }
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            // Builds a fresh instance from the completion alone; the value argument is ignored.
            return (Continuation<Unit>) (Continuation) new OnLoginInCoroutine((Continuation) completion);
        }
    }

    @Override
    public final void accept(Object value) {
        // Any value that is not account info fails here with ClassCastException.
        AccountRepo.LocalHonorIdInfo localHonorIdInfo = (AccountRepo.LocalHonorIdInfo) value;
        KotlinIntrinsics.checkParameterIsNotNull(localHonorIdInfo, "localHonorIdInfo");
        SceneLog.logInfo("AccountAccessController", "account change login: " + LogTextUtils.getSession(localHonorIdInfo.getUid()) + " " + KotlinIntrinsics.maskValue(localHonorIdInfo.getUid()));
        PreferenceStore store = PreferenceStore.INSTANCE;
        // These four timestamps are reset to 0 on every account event, login or logout.
        store.putLong("last_version_update_time", 0L);
        store.putLong("last_updated_version_code", 0L);
        store.putLong("last_push_token_upload_time", 0L);
        store.putLong("last_push_token_upload_device_cloud_time", 0L);
        String uid = localHonorIdInfo.getUid();
        // A blank uid such as " " also counts as logout.
        if (uid == null || StringsKt.isBlank(uid)) {
            SceneLog.logInfo("AccountAccessController", TextUtils2.newBuilder("onLoginOut: lastAccount ")
                    .append(this.currentUid.length() == 0).append(' ').append(KotlinIntrinsics.maskValue(this.currentUid))
                    .toString());
            // The logout coroutine and the clearing of both stored uids run on every logout event.
            CoroutinesExtendKt.launchIO(new OnLoginOutCoroutine(this, null));
            EncryptedSpUtil.INSTANCE.putString("account_uid_key", "");
            store.putString("account_uid_key", "");
            // The heavier cleanup runs only when an account was held, so a repeated logout with
            // currentUid already "" skips it.
            if (!StringsKt.isBlank(this.currentUid)) {
                this.currentUid = "";
                store.putBoolean("key_sync_scene_state", false);
                SceneManager.INSTANCE.unsubscribeAllScene();
                ((SceneRepository3) KoinJavaComponent.inject(SceneRepository3.class).getValue()).clear();
                ((KeyValueStore) KoinJavaComponent.inject(KeyValueStore.class).getValue()).clear();
                ((DelayActionDao) KoinJavaComponent.inject(DelayActionDao.class).getValue()).clearAll();
                ((ActionExeRepository) KoinJavaComponent.inject(ActionExeRepository.class).getValue()).clear();
                ((GeoFenceStore) KoinJavaComponent.inject(GeoFenceStore.class).getValue()).clear();
                // Turns analytics off, the counterpart of the login path.
                HiAnalyticsUtils.isEnabled = false;
            }
        } else {
            onLoginIn(localHonorIdInfo);
        }
    }

    /**
     * Global Koin instance; KoinResolver uses its root scope, since this class is not a
     * KoinScopeComponent.
     */
    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
