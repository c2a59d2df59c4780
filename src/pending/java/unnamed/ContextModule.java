package unnamed;

import android.content.Context;

public final class ContextModule extends b41 implements bd0 {
    public final Context $context;

    @Override
    public final Object o(Object obj) {
        dc1 module = (dc1) obj;
        tu0.h(module, "$this$module");
        // Binds the captured Context as a singleton for Context.class. The definition is added to
        // module.c only when module.a is set.
        k31 provider = new k31(this.$context);
        cb2 qualifier = x22.f;
        u21 kind = u21.Singleton;
        l62 beanDefinition = sh.a(new ve<>(qualifier, qv1.a(Context.class), provider, kind), module);
        if (module.a) {
            module.c.add(beanDefinition);
        }
        return fl2.a;
    }

    public ContextModule(Context context) {
        super(1);
        this.$context = context;
    }
}
