package unnamed;

/**
 * Supplies a new SettingsCallback for settingsCallback$delegate.
 */
public final class SettingsCallbackFactory extends LambdaImpl implements NoArgFunction {
    public static final SettingsCallbackFactory INSTANCE = new SettingsCallbackFactory();

    public SettingsCallbackFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new SettingsCallback();
    }
}
