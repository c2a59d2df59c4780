/*
 * Turns the outcome flag from TriggerManager.tryRegisterFence into a setFenceEnabled call on the
 * fence manager. The call is bound to the TriggerParam built in subscribe2.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class RegisterCallback extends Lambda implements Transformer {
    public final AwarenessFenceManager $fenceManager;
    public final TriggerParam $triggerParam;

    public RegisterCallback(AwarenessFenceManager awarenessFenceManager, TriggerParam triggerParam) {
        super(1);
        this.$fenceManager = awarenessFenceManager;
        this.$triggerParam = triggerParam;
    }

    @Override
    public final Object apply(Object obj) {
        // tryRegisterFence passes TRUE after any dispatch attempt, whether it succeeded or not. It
        // passes FALSE when the fence already had registrants.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        this.$fenceManager.setFenceEnabled(this.$triggerParam, booleanValue);
        return Unit.INSTANCE;
    }
}
