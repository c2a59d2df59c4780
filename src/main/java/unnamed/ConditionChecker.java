package unnamed;

import com.google.gson.JsonObject;

import kotlin.jvm.internal.Reflection;

import org.koin.core.context.GlobalContext;

/** A check on a scene condition's parameters (KotlinIntrinsics is the one that is always false). */
public interface ConditionChecker {
    boolean isEnabled(ConditionParam param);

    /**
     * Checks a scene condition of the given type (condition from the ConditionCreator in Koin).
     * Throws UnsupportedOperationException for a type without a condition.
     */
    static boolean check(String type, JsonObject param) {
        ConditionCreator creator = (ConditionCreator) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(ConditionCreator.class), null, null);
        Condition condition = creator.create(type);
        if (condition == null) {
            throw new UnsupportedOperationException("condition is not support, " + type);
        }
        return condition.check(new ConditionParam(type, param));
    }
}
