/*
 * Koin definition function that checks the scope receiver and the parameters holder are non-null,
 * then returns the captured Context cast to Application.
 */
package unnamed;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.content.Context;
import kotlin.jvm.internal.Lambda;

public final class ApplicationDefinition extends Lambda implements Function2 {
    public final Context $context;
    public ApplicationDefinition(Context $context) {
        super(2);
        this.$context = $context;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        Intrinsics.checkNotNullParameter(((Scope)p1), "$this$single");
        Intrinsics.checkNotNullParameter(((ParametersHolder)p2), "it");
        // Throws ClassCastException if the captured context is not an Application instance.
        return ((Application)this.$context);
    }
}
