/*
 * Predicate over delay actions that returns a Boolean telling whether an element's action id
 * equals the id given at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import com.hihonor.sceneservice.core.domain.action.DelayActionData;

public final class ActionIdPredicate extends Lambda<Object> implements Function1<Object, Object> {
    public final String actionId;

    public ActionIdPredicate(String actionId) {
        super(1);
        this.actionId = actionId;
    }

    @Override
    public final Object invoke(Object o) {
        DelayActionData it = (DelayActionData) o;
        // The comparison is null-safe, so two null ids count as equal.
        return Intrinsics.areEqual(it.getActionId(), this.actionId);
    }
}
