/*
 * Declares a scene-change callback together with string key-value storage and lookup of scene
 * state.
 */
package unnamed;

import com.hihonor.sceneservice.core.domain.entity.Scene;

public interface ValueStore2 {
  /**
   * sceneChange
   */
  void onSceneChanged(Scene sceneInfo);

  /**
   * 存储场景状态
   */
  void setValue(String key, String value);

  /**
   * 获取场景状态
   */
  String getValue2(String key, String size);
}
