package unnamed;

/**
 * Lazy factory handed to i41.a. It yields the PushSender that receives pushIds that cannot be
 * delivered.
 */
public final class PushNotifierProvider extends b41 implements zc0 {
    public final h31 component;

    // Resolves the PushSender from the component's own scope, or else from the root scope.
    @Override
    public final Object c() {
        h31 holder = this.component;
        return (holder instanceof n31 ? ((n31) holder).d() : holder.getKoin().a.d)
                .b(qv1.a(PushSender.class), null, null);
    }

    public PushNotifierProvider(h31 component) {
        super(0);
        this.component = component;
    }
}
