package unnamed;

import android.app.Application;

public final class ApplicationHolder extends LambdaImpl implements Function0 {
    public final KoinProvider koinProvider;

    public ApplicationHolder(KoinProvider koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        // Backs VoiceKitHelper.applicationLazy. It resolves the Application from the provider's
        // scope if present, otherwise from the global root scope.
        KoinScope k = koinProvider instanceof ScopeHolder
                ? ((ScopeHolder) koinProvider).getScope()
                : koinProvider.getKoin().instanceRegistry.rootScope;
        return k.resolve(ClassRefs.of(Application.class), null, null);
    }
}
