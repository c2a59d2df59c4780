package unnamed;

public final class AppModuleDefinition
        extends LambdaImpl
        implements Transformer {
    public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

    public AppModuleDefinition() {
        super(1);
    }

    /**
     * Registers PermissionGate as a singleton under the root qualifier in the given registry, then
     * returns Unit.
     */
    @Override
    public Object apply(Object p1) {
        FactoryRegistry module = (FactoryRegistry) p1;
        Intrinsics.checkParameterIsNotNull(module, "$this$module");
        final BeanDefinition beanDefinition =
                new BeanDefinition<>(Qualifiers.rootQualifier, ClassRefs.of(PermissionGate.class),
                        SingleInstanceDefinition.INSTANCE,
                        BindingScope.Singleton);
        final SingleInstanceProvider declareSingle =
                DefinitionHelper.declareSingle(beanDefinition, module);
        // In strict mode the new provider is also queued in pendingKeys.
        if (module.strictMode) {
            module.pendingKeys.add(declareSingle);
        }
        return Unit.INSTANCE;
    }
}
