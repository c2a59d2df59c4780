package unnamed;

/**
 * Passes the registration outcome to setFenceEnabled: true when a new fence was dispatched, false
 * when the fence already had subscribers.
 */
public final class RegisterCallback extends LambdaBase implements Transformer {
    public final AwarenessFenceManager $fenceManager;
    public final TriggerParam $triggerParam;

    public RegisterCallback(AwarenessFenceManager awarenessFenceManager, TriggerParam triggerParam) {
        super(1);
        this.$fenceManager = awarenessFenceManager;
        this.$triggerParam = triggerParam;
    }

    @Override
    public final Object apply(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        this.$fenceManager.setFenceEnabled(this.$triggerParam, booleanValue);
        return KotlinUnit.INSTANCE;
    }
}
