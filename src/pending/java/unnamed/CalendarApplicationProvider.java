package unnamed;

import android.app.Application;

public final class CalendarApplicationProvider extends LambdaImpl implements Function0 {
    public final KoinProvider koinProvider;

    @Override // unnamed.Function0
    public final Object invoke() {
        Scope scope;
        KoinProvider koinProvider = this.koinProvider;
        if (koinProvider instanceof ScopeHolder) {
            scope = ((ScopeHolder) koinProvider).getScope();
        } else {
            scope = koinProvider.getKoin().registry.rootScope;
        }
        return scope.resolve(ClassRefs.getClassRef(Application.class), null, null);
    }

    public CalendarApplicationProvider(KoinProvider koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }
}
