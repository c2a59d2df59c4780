/*
 * Declares storage for delayed-action records, looked up and checked by string key.
 */
package unnamed;

import com.hihonor.sceneservice.core.domain.action.DelayActionData;

public interface DelayActionDao {
    boolean insert(DelayActionData delayActionData);

    DelayActionData find(String str);

    boolean contains(String str);

    void clearAll();

    boolean isEmpty();
}
