/*
 * A no-argument Kotlin lambda that builds a new SettingsEngine. The manager wraps it in a lazy, so
 * it runs on first access.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SettingsEngineFactory extends Lambda<Object> implements Function0<Object> {
    public static final SettingsEngineFactory INSTANCE = new SettingsEngineFactory();

    public SettingsEngineFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new SettingsEngine();
    }
}
