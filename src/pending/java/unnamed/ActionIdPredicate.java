package unnamed;

import com.hihonor.sceneservice.core.domain.action.DelayActionData;

/**
 * Matches actions by id using null-safe equality, so a null id matches entries whose id is null.
 */
public final class ActionIdPredicate extends Lambda implements Function1 {
    public final String actionId;

    public ActionIdPredicate(String actionId) {
        super(1);
        this.actionId = actionId;
    }

    @Override
    public final Object invoke(Object o) {
        DelayActionData it = (DelayActionData) o;
        return Intrinsics.areEqual(it.getActionId(), this.actionId);
    }
}
