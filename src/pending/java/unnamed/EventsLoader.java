package unnamed;

public final class EventsLoader extends LambdaImpl implements Function0 {
    public final KoinProvider koinComponent;

    @Override
    public final Object c() {
        KoinProvider koinProvider = koinComponent;
        // Uses the holder's own scope when it has one. Otherwise it uses the scope reached through
        // getKoin().
        Scope scope = koinProvider instanceof ScopeHolder ?
                ((ScopeHolder) koinProvider).getScope() :
                koinProvider.getKoin().a.d;
        return scope.b(ClassRefs.forClass(CalendarDataSource.class), null, null);
    }

    public EventsLoader(KoinProvider koinComponent) {
        // Zero is the arity of this no-argument function.
        super(0);
        this.koinComponent = koinComponent;
    }
}
