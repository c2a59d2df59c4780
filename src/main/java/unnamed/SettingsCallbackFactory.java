/*
 * A no-argument Kotlin lambda that builds a new SettingsCallback. The manager wraps it in a lazy,
 * so it runs on first access.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SettingsCallbackFactory extends Lambda<Object> implements Function0<Object> {
    public static final SettingsCallbackFactory INSTANCE = new SettingsCallbackFactory();

    public SettingsCallbackFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new SettingsCallback();
    }
}
