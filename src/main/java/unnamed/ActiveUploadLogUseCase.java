/*
 * Handles a Bundle request by first running recovery work and then uploading logs, and answers
 * with a response Bundle. The Application is resolved once through a lazy Koin lookup and shared
 * by the RecoveryManager lookups and both upload use cases. Recovery makes two passes over the
 * stored rules: the first gathers the actions that matching rules request, the operations for
 * those actions are run, and the second applies each rule whose actions all succeeded. Online and
 * offline uploads then run in turn, and their counts are summed into an OK response, or
 * ServerInternalError when both fail.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.app.Application;
import android.os.Bundle;

import com.hihonor.sceneservice.client.domain.SceneResponseEnum;
import com.hihonor.sceneservice.core.recovery.base.rule.BaseRuleInfo;

import java.util.HashSet;

import kotlin.text.StringsKt;

public final class ActiveUploadLogUseCase implements ThrowingFunction, KoinComponent {
    @Override
    public final Object apply(Object obj) {
        Bundle bundle = (Bundle) obj;
        // SYNCHRONIZED lazy resolves the Application at most once, even though getValue is called
        // for both manager lookups and both uploads.
        final Lazy createLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationLookup(this));
        RecoveryManager recoveryManager = (RecoveryManager) RecoveryManager.Companion.getInstance((Application) createLazy.getValue());
        // The user-operation log is written on an IO coroutine, so this call does not wait for it.
        if (recoveryManager.recoveryCount) {
            SceneLog.logInfo("RecoveryManager", "record userOp log");
            CoroutinesExtendKt.launchIO(new RecoveryLogTask(recoveryManager, "log", null));
        }
        RecoveryManager recoveryManager2 = (RecoveryManager) RecoveryManager.Companion.getInstance((Application) createLazy.getValue());
        if (recoveryManager2.recoveryCount) {
            SceneLog.logInfo("RecoveryManager", "trigger recovery");
            // Recovery runs only when this config flag is on; otherwise the method goes straight
            // to the uploads.
            if (((AppConfig) AppConfig.FACTORY.getInstance(recoveryManager2.context)).getBoolean("sceneservice_recoveryEnable")) {
                // Actions requested by every rule whose handler matches it
                HashSet<String> requestedActions = new HashSet<>();
                RecoveryRuleStore ruleStore = (RecoveryRuleStore) RecoveryRuleStore.CREATOR.getInstance(recoveryManager2.context);
                ruleStore.loadRules();
                for (BaseRuleInfo ruleInfo : ruleStore.rules) {
                    RecoveryRuleHandler handler = (RecoveryRuleHandler) recoveryManager2.handlers.get(ruleInfo.getType());
                    if (handler != null && handler.matches(ruleInfo)) {
                        String action = ruleInfo.getAction();
                        if (action != null) {
                            // An action may name several steps joined by '|', e.g.
                            // "clear_sync|push" adds both clear_sync and push to the requested
                            // set.
                            for (Object part : StringsKt.split(action, new String[]{"|"}, false, 0)) {
                                requestedActions.add((String) part);
                            }
                        }
                    }
                }
                HashSet<String> allowedActions = new HashSet<>();
                // clear_sync takes precedence: when requested, sync is not run on its own, and a
                // successful clear_sync also allows sync; if clear_sync fails, neither is allowed.
                // push is decided independently below.
                if (requestedActions.contains("clear_sync")) {
                    if (recoveryManager2.runOperation("clear_sync")) {
                        allowedActions.add("clear_sync");
                        allowedActions.add("sync");
                    }
                } else if (requestedActions.contains("sync") && recoveryManager2.runOperation("sync")) {
                    allowedActions.add("sync");
                }
                if (requestedActions.contains("push") && recoveryManager2.runOperation("push")) {
                    allowedActions.add("push");
                }
                // Rules run only when all of their actions are allowed
                HashSet<BaseRuleInfo> rulesToRun = new HashSet<>();
                RecoveryRuleStore ruleStore2 = (RecoveryRuleStore) RecoveryRuleStore.CREATOR.getInstance(recoveryManager2.context);
                // Rules are reloaded from the store rather than reused from the first pass; a rule
                // with a null action is never run.
                ruleStore2.loadRules();
                for (BaseRuleInfo ruleInfo : ruleStore2.rules) {
                    String action = ruleInfo.getAction();
                    if (action != null) {
                        boolean allAllowed = true;
                        for (Object part : StringsKt.split(action, new String[]{"|"}, false, 0)) {
                            if (!allowedActions.contains((String) part)) {
                                allAllowed = false;
                                break;
                            }
                        }
                        // Example: with allowed {clear_sync, sync}, a rule with action "sync"
                        // runs, while "sync|push" runs only if push also succeeded.
                        if (allAllowed) {
                            rulesToRun.add(ruleInfo);
                        }
                    }
                }
                // Collected rules are applied only when a handler exists for their type; the
                // first-pass matches check is not repeated.
                for (BaseRuleInfo ruleInfo : rulesToRun) {
                    RecoveryRuleHandler handler = (RecoveryRuleHandler) recoveryManager2.handlers.get(ruleInfo.getType());
                    if (handler != null) {
                        handler.apply(ruleInfo);
                    }
                }
            }
        }
        UploadOnlineLogUseCase onlineLogUploadUseCase = new UploadOnlineLogUseCase();
        // -1 marks an upload that threw; each failure is logged and does not stop the other
        // upload.
        int onlineResult = -1;
        try {
            onlineResult = onlineLogUploadUseCase.apply((Application) createLazy.getValue());
        } catch (Throwable th) {
            CryptoProviderUtil.logError("execute: throwable = ", th, "ActiveUploadLogUseCase");
        }
        OfflineLogUploadUseCase offlineLogUploadUseCase = new OfflineLogUploadUseCase();
        int offlineResult = -1;
        try {
            offlineResult = offlineLogUploadUseCase.apply((Application) createLazy.getValue());
        } catch (Throwable th2) {
            CryptoProviderUtil.logError("execute: throwable = ", th2, "ActiveUploadLogUseCase");
        }
        SceneLog.logDebug("ActiveUploadLogUseCase", "execute: result = ".concat(String.valueOf(onlineResult)));
        // A negative side is ignored unless both are negative: online 2 and offline -1 give 2;
        // online -1 and offline 3 give 3; both -1 give -1 and the error response.
        int result = onlineResult >= 0 ? 0 + onlineResult : -1;
        if (offlineResult >= 0) {
            result = (result != -1 ? result : 0) + offlineResult;
        }
        if (result >= 0) {
            Bundle build = SceneResponseEnum.build(SceneResponseEnum.OK, null, String.valueOf(result));
            KotlinIntrinsics.checkNotNullExpressionValue(build, "{\n            SceneRespo…ult.toString())\n        }");
            return build;
        }
        SceneLog.logWarn("ActiveUploadLogUseCase", "execute: upload failed.");
        Bundle build2 = SceneResponseEnum.build(SceneResponseEnum.ServerInternalError);
        KotlinIntrinsics.checkNotNullExpressionValue(build2, "{\n            Logger.w(T…rInternalError)\n        }");
        return build2;
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
