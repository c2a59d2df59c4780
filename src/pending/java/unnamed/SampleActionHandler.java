package unnamed;

@ActionType(type = "SampleAction")
public final class SampleActionHandler implements Handler2 {
    @Override
    public void handle(ActionEvent event) {
    }

    @Override
    public boolean canHandle(ActionEvent event) {
        return false;
    }

    @Override
    public String getName2(ActionEvent event) {
        return null;
    }

    @Override
    public boolean matches(ActionEvent event) {
        return false;
    }

    public static final Object resolveFromKoin(Class clazz, ValueSource valueSource, Function0 function0) {
        KotlinIntrinsics.checkParameterIsNotNull(clazz, "clazz");
        ClassReference kotlinClass = ClassRefs.kotlinClass(clazz);
        Koin koin = KoinApplication.koin;
        if (koin != null) {
            return koin.scopeRegistry.rootScope.get(kotlinClass, valueSource, function0);
        }
        throw new IllegalStateException("KoinApplication has not been started".toString());
    }

    public static Lazy lazyInject(Class clazz) {
        return LazyKt.createLazy(LazyThreadMode.SYNCHRONIZED, new LazyInstanceSupplier(clazz, null, null));
    }

    public static final boolean isWriteMethod(String str) {
        KotlinIntrinsics.checkParameterIsNotNull(str, "method");
        return !KotlinIntrinsics.areEqual(str, "GET") && !KotlinIntrinsics.areEqual(str, "HEAD");
    }
}
