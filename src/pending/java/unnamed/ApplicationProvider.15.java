/*
 * Supplies a value on invoke by resolving a scope from the stored ComponentCallbacks with
 * BiReportUtils.resolveScope and calling b on it with the Application Kotlin class and two null
 * arguments.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Reflection;

import android.app.Application;
import android.content.ComponentCallbacks;

/**
 * android应用程序提供器
 *
 */
public final class ApplicationProvider extends Lambda<Object> implements Function0<Object> {
    public final ComponentCallbacks component;

    /**
     * Constructor
     *
     * @param component application extension
     */
    public ApplicationProvider(ComponentCallbacks component) {
        // Arity 0 matches the no-argument invoke.
        super(0);
        this.component = component;
    }

    @Override
    public final Object invoke() {
        return BiReportUtils.resolveScope(component).b(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
}
