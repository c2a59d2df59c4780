/*
 * Contract for a handler that matches, applies and rolls back one rule type.
 */
package unnamed;

import com.hihonor.sceneservice.core.recovery.base.rule.BaseRuleInfo;

public interface RecoveryRuleHandler<T extends BaseRuleInfo> {

    boolean matches(T t);

    void apply(T t);

    void rollback(T t);
}
