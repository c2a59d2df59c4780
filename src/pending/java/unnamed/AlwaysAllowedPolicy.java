package unnamed;

public final class AlwaysAllowedPolicy extends  AccessControlPolicy.DefaultAccessControlPolicy {
    private static final long serialVersionUID = 1L;
    public static final AlwaysAllowedPolicy INSTANCE;

    public AlwaysAllowedPolicy() {
    }

    @Override
    public final AccessControlPolicy.AccessDecision evaluate(TypeDescriptor type) {
        return AccessControlPolicy.AccessDecision.INDETERMINATE;
    }

    @Override
    public final AccessControlPolicy.AccessDecision getPermission() {
        return AccessControlPolicy.AccessDecision.ALLOWED;
    }

    @Override
    public final AccessControlPolicy.AccessDecision getFallbackPermission() {
        return AccessControlPolicy.AccessDecision.ALLOWED;
    }

    static {
        INSTANCE = new AlwaysAllowedPolicy();
    }
}
