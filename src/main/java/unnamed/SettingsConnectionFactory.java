/*
 * A no-argument Kotlin lambda that builds a new SettingServiceConnection. The manager creates it
 * lazily and binds it in connect().
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SettingsConnectionFactory extends Lambda<Object> implements Function0<Object> {
    public static final SettingsConnectionFactory INSTANCE = new SettingsConnectionFactory();

    public SettingsConnectionFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new SettingServiceConnection();
    }
}
