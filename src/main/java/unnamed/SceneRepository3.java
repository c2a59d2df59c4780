/*
 * Storage contract for Scene entities: lookup by id, by a list of ids or by group, bulk save,
 * removal, reload and clearing.
 */
package unnamed;

import com.hihonor.sceneservice.core.domain.entity.Scene;

import java.util.List;

public interface SceneRepository3 {
    Scene find(String sceneId);

    List<Scene> findScenesByIds(List<String> list);

    List<Scene> findScenesByType(String groupId);

    List<Scene> getScenes();

    void reload();

    boolean remove(String sceneId);

    boolean saveAll(List<Scene> list);

    void clear();
}
