package unnamed;

import com.hihonor.sceneservice.core.domain.repository.PrivacyRepo;

/**
 * Coroutine body that marks privacy as agreed when at least one scene is already stored.
 */
@DebugMetadata(c = "com.hihonor.sceneservice.core.domain.repository.PrivacyRepo$queryPrivacyStateAsync$1", f = "PrivacyRepo.kt", l = {}, m = "invokeSuspend")
public final class PrivacyStateQueryContinuation extends SuspendLambda implements Function2 {
    public final PrivacyRepo privacyRepo;

    public PrivacyStateQueryContinuation(PrivacyRepo privacyRepo, Continuation<? super PrivacyStateQueryContinuation> privacyStateQueryContinuation) {
        super(privacyStateQueryContinuation);
        this.privacyRepo = privacyRepo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PrivacyStateQueryContinuation(privacyRepo, (Continuation) continuation);
    }

    // Builds a fresh instance and runs its body directly, always returning Unit without
    // suspending.
    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        PrivacyStateQueryContinuation privacyStateQuery = new PrivacyStateQueryContinuation(privacyRepo, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        privacyStateQuery.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        DnsDao.throwOnFailure(obj);
        PrivacyRepo repo = privacyRepo;
        // A new lazy holder is made on every run, so the repository lookup is never cached between
        // runs.
        int count = ((SceneRepository) LazyKt.lazy(LazyMode.SYNCHRONIZED, new SceneRepositoryGetter(repo)).getValue()).getCount();
        LogUtil2.logWithValue("init scene count ", count, "PrivacyRepo");
        // A count of zero leaves the agreed flag alone; this path never sets it back to false.
        if (count > 0) {
            privacyRepo.setAgreed2(true);
        }
        return Unit.INSTANCE;
    }

    // Resolves the SceneRepository from the component's scope, or from the root scope otherwise.
    public static final class SceneRepositoryGetter extends Lambda implements Function0 {
        public final KoinComponent component;

        public SceneRepositoryGetter(KoinComponent component) {
            super(0);
            this.component = component;
        }

        @Override
        public final Object invoke() {
            KoinComponent koinComponent = component;
            return (koinComponent instanceof ScopeHolder ? ((ScopeHolder) koinComponent).d() : koinComponent.getKoin().a.d).b(ClassRef.forClass(SceneRepository.class), null, null);
        }
    }
}
