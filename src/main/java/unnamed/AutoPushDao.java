/*
 * Declares reading all AutoPushPo records, bulk inserting them, clearing them, and lookup or
 * deletion by string id.
 */
package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.AutoPushPo;

import java.util.List;

public interface AutoPushDao {
    List<AutoPushPo> findAll();

    List<Long> insertAll(List<AutoPushPo> pushes);

    int clear();

    int delete(String id);

    AutoPushPo query(String id);
}
