/*
 * Contract for resolving, sending and updating scenes, plus a static helper that calls send with a
 * fixed last argument.
 */
package unnamed;

import com.hihonor.sceneservice.core.domain.entity.Scene;

public interface SceneService {

    /**
     * The i2, i3 and obj parameters are not read; only str, str2 and i reach send.
     */
    final class DefaultImpls {
        // always passes 10 as the last argument
        public static void send$default(SceneService sceneService, String str, String str2, int i, int i2, int i3, Object obj) {
            sceneService.send(str, str2, i, 10);
        }
    }

    String resolve(String str, String str2, int i);

    void send(String str, String str2, int i, int i2);

    void update(Scene scene, int i);
}
