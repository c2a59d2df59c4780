/*
 * Declares the scene queries an implementation provides: all scenes, scenes by id list or by type,
 * a presence check, and removal driven by cleanup data; only getAllScenes declares checked
 * failures.
 */
package unnamed;

import android.accounts.NetworkErrorException;

import com.hihonor.sceneservice.core.domain.entity.Scene;
import com.hihonor.sceneservice.core.domain.push.CleanSceneData;

import java.util.List;

public interface SceneQueryService {
    List<Scene> getAllScenes() throws NetworkErrorException, MessageException;

    List<Scene> getScenesByIds(List<String> sceneIds);

    List<Scene> getScenesByType(String sceneType);

    boolean hasScenes();

    boolean removeScene(CleanSceneData payload);
}
