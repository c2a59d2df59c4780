/*
 * Coroutine body that counts stored scenes and marks privacy as agreed when any exist. invoke
 * builds a fresh instance and runs invokeSuspend directly with Unit. invokeSuspend resolves a
 * SceneRepository through Koin with SceneRepositoryGetter, logs the count and, when it is above
 * zero, calls setAgreed2(true) on the repo. The body contains no suspension point, so it runs to
 * completion in one step.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinComponent;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinScopeComponent;

import com.hihonor.sceneservice.core.domain.repository.PrivacyRepo;

@DebugMetadata(c = "com.hihonor.sceneservice.core.domain.repository.PrivacyRepo$queryPrivacyStateAsync$1", f = "PrivacyRepo.kt", l = {}, m = "invokeSuspend")
public final class PrivacyStateQueryContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PrivacyRepo privacyRepo;

    public PrivacyStateQueryContinuation(PrivacyRepo privacyRepo, Continuation<? super PrivacyStateQueryContinuation> privacyStateQueryContinuation) {
        // Arity 2 matches the scope and continuation arguments that invoke receives.
        super(2, (Continuation) privacyStateQueryContinuation);
        this.privacyRepo = privacyRepo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PrivacyStateQueryContinuation(privacyRepo, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // A new instance per call keeps coroutine state separate; the result of invokeSuspend is
        // discarded and Unit is returned.
        PrivacyStateQueryContinuation privacyStateQuery = new PrivacyStateQueryContinuation(privacyRepo, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        privacyStateQuery.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure, before any work is done.
        ResultKt.throwOnFailure(obj);
        PrivacyRepo repo = privacyRepo;
        // A new lazy holder is built and read at once, so the lookup runs on every call, resolving
        // through the repo as a KoinComponent.
        int count = ((SceneRepository) LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SceneRepositoryGetter(repo)).getValue()).getCount();
        SceneLog.logInfo("PrivacyRepo", "init scene count " + count);
        // A count of zero or less leaves the agreed state untouched; false is never written here.
        if (count > 0) {
            privacyRepo.setAgreed2(true);
        }
        return Unit.INSTANCE;
    }

    // Resolves the SceneRepository from the component's scope, or from the root scope otherwise.
    public static final class SceneRepositoryGetter extends Lambda<Object> implements Function0<Object> {
        public final KoinComponent component;

        public SceneRepositoryGetter(KoinComponent component) {
            super(0);
            this.component = component;
        }

        @Override
        public final Object invoke() {
            KoinComponent koinComponent = component;
            // A scope component uses its own scope; any other component uses the root scope from
            // the Koin scope registry. No qualifier or parameters are passed.
            return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(SceneRepository.class), null, null);
        }
    }
}
