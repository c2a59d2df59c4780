/*
 * Read access to scenes: the full list, a lookup by a string key, and the number of scenes.
 */
package unnamed;

import com.hihonor.sceneservice.core.domain.entity.Scene;

import java.util.List;

public interface SceneRepository {
    List<Scene> getScenes();

    Scene find(String str);

    int getCount();
}
