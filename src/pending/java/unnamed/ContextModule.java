/*
 * A one-argument Kotlin lambda that, when invoked with a dc1 module, builds a singleton definition
 * for the Android Context it captured at construction and returns Unit.
 */
package unnamed;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

public final class ContextModule extends Lambda<Object> implements Function1<Object, Object> {
    public final Context $context;

    @Override
    public final Object invoke(Object obj) {
        // Any argument that is not a dc1 makes this cast throw ClassCastException.
        dc1 module = (dc1) obj;
        // A null argument is rejected here, before any definition is built.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // Binds the captured Context as a singleton for Context.class. The definition is added to
        // module.c only when module.a is set.
        k31 provider = new k31(this.$context);
        cb2 qualifier = x22.f;
        u21 kind = u21.Singleton;
        l62 beanDefinition = sh.a(new ve<>(qualifier, Reflection.getOrCreateKotlinClass(Context.class), provider, kind), module);
        if (module.a) {
            module.c.add(beanDefinition);
        }
        return Unit.INSTANCE;
    }

    public ContextModule(Context context) {
        // Passes 1 as the lambda's arity, matching Function1.
        super(1);
        this.$context = context;
    }
}
