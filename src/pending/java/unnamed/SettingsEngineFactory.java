package unnamed;

/**
 * Supplies a new SettingsEngine for settingsEngine$delegate.
 */
public final class SettingsEngineFactory extends LambdaImpl implements NoArgFunction {
    public static final SettingsEngineFactory INSTANCE = new SettingsEngineFactory();

    public SettingsEngineFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new SettingsEngine();
    }
}
