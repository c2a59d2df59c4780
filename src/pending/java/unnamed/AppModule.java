package unnamed;

public final class AppModule {

    public static final FactoryRegistry appModule;

    static {
        AppModuleDefinition definition = AppModuleDefinition.INSTANCE;
        // Filled once, at class load, by AppModuleDefinition.INSTANCE.
        FactoryRegistry module = new FactoryRegistry(false);
        definition.apply(module);
        appModule = module;
    }
}
