package unnamed;

/**
 * Supplies the SettingServiceConnection that connect() binds with.
 */
public final class SettingsConnectionFactory extends LambdaImpl implements NoArgFunction {
    public static final SettingsConnectionFactory INSTANCE = new SettingsConnectionFactory();

    public SettingsConnectionFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new SettingServiceConnection();
    }
}
