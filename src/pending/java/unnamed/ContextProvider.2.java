package unnamed;

import android.content.Context;

/**
 * Lazy factory handed to i41.a. It yields the Context that canHandle uses for package lookups.
 */
public final class ContextProvider extends b41 implements zc0 {
    public final h31 component;

    // Resolves the Context from the component's own scope, or else from the root scope.
    @Override
    public final Object c() {
        h31 holder = this.component;
        return (holder instanceof n31 ? ((n31) holder).d() : holder.getKoin().a.d)
                .b(qv1.a(Context.class), null, null);
    }

    public ContextProvider(h31 component) {
        super(0);
        this.component = component;
    }
}
